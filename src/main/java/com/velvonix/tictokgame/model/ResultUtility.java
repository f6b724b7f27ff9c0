/*
 * Pairs a file name with an Android Uri as two independent fields; nothing here keeps them
 * consistent.
 */
package com.velvonix.tictokgame.model;

import android.net.Uri;

public class ResultUtility {
    String fileName;
    Uri uri;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
