/*
 * Gson target for the video list reply. It reads the get_videosResult object and, inside it, the
 * VIDEO_URLS array as VideoEntry items.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetVideosResponse implements Serializable{

    /**
     * Stays null if the reply has no get_videosResult key.
     */
    @SerializedName("get_videosResult")
    private Model model;


    public class Model implements Serializable{
        @SerializedName("VIDEO_URLS")
        private List<VideoEntry> videos;

        public List<VideoEntry> getVideos() {
            return videos;
        }
    }

    public Model getModel() {
        return model;
    }
}
