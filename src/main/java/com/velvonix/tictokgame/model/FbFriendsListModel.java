/*
 * Gson response wrapper that exposes the FB_FRIENDS array, read under fb_chat_frndsResult, as
 * UserDetails entries through public fields.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FbFriendsListModel implements Serializable {
    @SerializedName("fb_chat_frndsResult")
    public Model mModel;

    public class Model implements Serializable {
        @SerializedName("FB_FRIENDS")
        public ArrayList<UserDetails> friendsList;
    }
}
