/*
 * Parses an announcement made of one image URL and a list of buttons from the BUTTON key.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnnouncementModel {
    @SerializedName("IMAGE_URL")
    String imageUrl;
    /**
     * Gson leaves this null when BUTTON is absent, so callers need to check before iterating.
     */
    @SerializedName("BUTTON")
    ArrayList<Actions> actions;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<Actions> getActions() {
        return actions;
    }

    public void setActions(ArrayList<Actions> actions) {
        this.actions = actions;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance. Each button has a
     * title, a color string, a numeric ACTION_TYPE and a META_INFO string.
     */
    public static class Actions {
        @SerializedName("ACTION_TITLE")
        String title;
        @SerializedName("COLOR")
        String color;
        /**
         * An int code whose meaning is decided by the code that handles the button; META_INFO
         * travels with it as an extra payload.
         */
        @SerializedName("ACTION_TYPE")
        int type;
        @SerializedName("META_INFO")
        String info;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
