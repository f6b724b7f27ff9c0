/*
 * Holds one user's profile as Gson maps it from the server's upper-case keys, and is Serializable
 * so it can be passed whole. The id and image fields each accept two JSON names. The m-prefixed
 * accessors further down read and write the same fields as the plain ones, so either pair changes
 * one shared value.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetails implements Serializable {
    /**
     * Gson accepts either REGISTRATIONID or REGISTRATIONID_OLD when reading; if both appear, the
     * one later in the JSON wins, and writing always uses REGISTRATIONID.
     */
    @SerializedName(value = "REGISTRATIONID", alternate = "REGISTRATIONID_OLD")
    private String regId;
    @SerializedName ("NAME")
    private String name;
    /**
     * Same two-name rule as regId: FB_IMAGE or FB_IMG on read, FB_IMAGE on write.
     */
    @SerializedName (value = "FB_IMAGE", alternate = "FB_IMG")
    private String profileUrl;
    /**
     * Integer and boolean fields fall back to 0 and false when their keys are missing, so an
     * absent USER_LEVEL cannot be told apart from level 0.
     */
    @SerializedName ("USER_LEVEL")
    private int userLevel;
    @SerializedName ("IS_ONLINE")
    private boolean online;
    @SerializedName ("CITY")
    private String city;
    @SerializedName ("MOBILE")
    private String mobileNumber;
    @SerializedName ("EMAIL")
    private String email;
    @SerializedName ("languagage_selected")
    private String languageSelected;
    @SerializedName("REQUEST_STATUS")
    private int friendRequestStatus;
    @SerializedName("CONTACT_TYPE")
    private int contactType;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String userId) {
        this.regId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String mProfileUrl) {
        this.profileUrl = mProfileUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int mUserLevel) {
        this.userLevel = mUserLevel;
    }

    /**
     * Alias of getRegId; both return the one regId field.
     */
    public String getmUserId() {
        return regId;
    }

    /**
     * Writes regId, so it overwrites whatever setRegId or the JSON put there: setRegId("a") then
     * setmUserId("b") leaves getRegId() returning "b".
     */
    public void setmUserId(String mUserId) {
        this.regId = mUserId;
    }

    public String getmName() {
        return name;
    }

    public void setmName(String mName) {
        this.name = mName;
    }

    public String getmProfileUrl() {
        return profileUrl;
    }

    public void setmProfileUrl(String mProfileUrl) {
        this.profileUrl = mProfileUrl;
    }

    public int getmUserLevel() {
        return userLevel;
    }

    public void setmUserLevel(int mUserLevel) {
        this.userLevel = mUserLevel;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLanguageSelected() {
        return languageSelected;
    }

    public void setLanguageSelected(String languageSelected) {
        this.languageSelected = languageSelected;
    }

    public int getFriendRequestStatus() {
        return friendRequestStatus;
    }

    public void setFriendRequestStatus(int friendRequestStatus) {
        this.friendRequestStatus = friendRequestStatus;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }
}
