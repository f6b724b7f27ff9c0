/*
 * Gson model for one in-app notification row. Each field maps to the upper-case JSON key in its
 * annotation, and there is a plain getter and setter per field.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InAppNotification implements Serializable {

    @SerializedName("INNOTID")
    private String id;

    @SerializedName("NOTDATE")
    private long date;

    /**
     * The title is read from the NOTID key, not from a title key. The id comes from INNOTID.
     */
    @SerializedName("NOTID")
    private String title;

    @SerializedName("NOTIFICATION")
    private String body;

    /**
     * Kept as the raw string the server sends.
     */
    @SerializedName("NOTTYPE")
    private String type;

    @SerializedName("ICON")
    private String iconUrl;

    /**
     * Read from the READ boolean; it stays false when the key is absent.
     */
    @SerializedName("READ")
    private boolean readStatus;

    /**
     * Raw deep link string from DEEP_LINK, stored unparsed.
     */
    @SerializedName("DEEP_LINK")
    private String deepLinkUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }


}
