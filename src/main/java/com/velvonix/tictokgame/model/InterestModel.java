/*
 * Holds one interest and whether the user has picked it. The name and id map to INTEREST and
 * INTERESTID. The selection flag has no annotation, so Gson uses its field name.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterestModel implements Serializable{
    @SerializedName("INTEREST")
    private String interestName;

    @SerializedName("INTERESTID")
    private String interestId;

    /**
     * Defaults to true. Objects built by the no-argument or name-only constructors start selected,
     * and Gson keeps true when the JSON has no selected key.
     */
    private boolean selected = true;

    public InterestModel(){
        super();
    }
    /**
     * Leaves the id null and the selection at its default of true.
     */
    public InterestModel(String interestName){
        this.interestName = interestName;
    }

    public InterestModel(String interestName, boolean selected,String id) {
        super();
        this.interestName = interestName;
        this.selected = selected;
        this.interestId=id;
    }

    public String getInterestId() {
        return interestId;
    }

    public void setInterestId(String intrerestId) {
        this.interestId = intrerestId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
