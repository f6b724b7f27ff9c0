/*
 * Pairs a title with a video URL as read from JSON, plus a video id that is set separately.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoEntry implements Serializable {

    @SerializedName("TITLE")
    private String text;
    private String videoId;

    @SerializedName("VIDEO_URL")
    private String videoUrl;

    public VideoEntry(String text, String videoUrl) {
        this.text = text;
        this.videoUrl = videoUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
