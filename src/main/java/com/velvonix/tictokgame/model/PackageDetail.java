/*
 * Gson model for one package entry: an ITEMS string and an ALLOWED flag. Both are marked @Expose,
 * which matters only when Gson is set to skip fields without that mark.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageDetail implements Serializable {

    @SerializedName("ITEMS")
    @Expose
    private String items;
    @SerializedName("ALLOWED")
    @Expose
    private Boolean allowed;

    public PackageDetail() {
    }

    /**
     * @return The items
     */
    public String getItems() {
        return items;
    }

    /**
     * @param item The items
     */
    public void setItems(String item) {
        this.items = item;
    }

    /**
     * Sets items and returns this, so calls can be chained.
     */
    public PackageDetail withitems(String iTEMS) {
        this.items = iTEMS;
        return this;
    }

    /**
     * @return The allowed
     */
    public Boolean getAllowed() {
        return allowed;
    }

    /**
     * @param aLLOWED The ALLOWED
     */
    public void setAllowed(Boolean aLLOWED) {
        this.allowed = aLLOWED;
    }

}
