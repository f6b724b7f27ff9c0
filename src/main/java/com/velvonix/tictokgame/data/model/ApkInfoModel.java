/*
 * Describes the latest app build: version code, download URL and whether updating is mandatory.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApkInfoModel implements Serializable {
    /**
     * A boxed Integer, so it stays null when the key is missing; comparing it to an int unboxes it
     * and needs a null check first.
     */
    @SerializedName("ANDROID_VERSION")
    Integer versionCode;
    @SerializedName("ANDROID_DOWNLOAD_URL")
    String downLoadUrl;
    /**
     * Defaults to false, so an absent key means an optional update.
     */
    @SerializedName("ANDROID_FORCE_UPDATE")
    boolean forceUpdate=false;


    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
