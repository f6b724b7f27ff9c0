/*
 * Request body that wraps one app-names string, which Gson serializes as AppNames.APP_NAMES.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppNamesRequest implements Serializable {
    public AppNamesRequest(String appName) {
        // This works because the field initializer creates model before the constructor body runs.
        model.appNames = appName;
    }

    @SerializedName("AppNames")
    public Model model = new Model();

    public class Model implements Serializable {
        @SerializedName("APP_NAMES")
        String appNames;
    }
}
