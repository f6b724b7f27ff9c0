/*
 * Wraps the USER_BASIC block so User.updateDetails can read it through getBaseModel.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseConfigModel implements Serializable {

    @SerializedName("USER_BASIC")
    BaseModel baseModel;

    public BaseModel getBaseModel()
    {
        return baseModel;
    }

}
