/*
 * Gson-mapped record of one borrow request. It holds the requester and responder ids, the name and
 * image URL, the borrowed amount, the return amount, the returned amount, a status code, the
 * request time and a sent flag. Every field is package-private with a plain getter and setter, so
 * an instance can be read straight from JSON and then edited.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BorrowModel implements Serializable {
    @SerializedName("REQUEST_ID")
    String requestId;
    @SerializedName("NAME")
    String name;
    @SerializedName("BORROW_AMOUNT")
    float borrowAmount;
    @SerializedName("RETURN_AMOUNT")
    float returnAmount;
    @SerializedName("REQUEST_STATUS")
    int requestStatus;
    @SerializedName("REQUESTED_DATE")
    long requestedDate;
    @SerializedName("FB_IMG")
    String profileImgUrl;
    /**
     * Starts as the string "0", which stays in place when the JSON has no REQUESTED_BY key;
     * REQUESTED_FROM below follows the same rule.
     */
    @SerializedName("REQUESTED_BY")
    String requesterId = "0";
    @SerializedName("REQUESTED_FROM")
    String responserId = "0";
    /**
     * RETURNED_AMOUNT is a separate key from RETURN_AMOUNT and has its own accessors.
     */
    @SerializedName("RETURNED_AMOUNT")
    float returnedAmount;
    /**
     * A boxed Boolean that starts as false. getSent returns whatever Gson stored, so an explicit
     * JSON null yields null.
     */
    @SerializedName("SENT")
    Boolean sent = false;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(float borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public float getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(float returnAmount) {
        this.returnAmount = returnAmount;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public long getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(long requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    /**
     * These accessors spell the name with "ID", but Gson reads the requesterId and responserId
     * fields directly, not these methods.
     */
    public String getRequesterID() {
        return requesterId;
    }

    public void setRequesterID(String requesterID) {
        this.requesterId = requesterID;
    }

    public String getResponserID() {
        return responserId;
    }

    public void setResponserID(String responserID) {
        this.responserId = responserID;
    }

    public Boolean getSent() {
        return sent;
    }

    public float getReturnedAmount() {
        return returnedAmount;
    }

    public void setReturnedAmount(float returnedAmount) {
        this.returnedAmount = returnedAmount;
    }


    public void setSent(Boolean sent) {
        this.sent = sent;
    }
}
