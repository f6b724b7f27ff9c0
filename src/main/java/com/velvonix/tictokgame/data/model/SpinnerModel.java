/*
 * Holds the spinner data Gson reads from JSON: claim state, enable and active flags, next run
 * time, image, segment count and correct segment position, prize texts and a deep link. Every
 * method is a plain getter or setter with no checks.
 */
package com.velvonix.tictokgame.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpinnerModel implements Serializable {
    public SpinnerModel(){
    }

    @SerializedName("IS_CLAIMED")
    boolean claimed;

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    /**
     * enable, nextRunTime and isSpinnerActive are boxed, so they are null when their keys are
     * absent, and unboxing such a null into boolean or long throws NullPointerException; claimed,
     * a primitive, simply reads false.
     */
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Long getNextRunTime() {
        return nextRunTime;
    }

    public void setNextRunTime(Long nextRunTime) {
        this.nextRunTime = nextRunTime;
    }

    @SerializedName("ENABLE")
    Boolean enable;

    @SerializedName("NEXT_RUN_TIME")
    Long nextRunTime;

    @SerializedName("IMAGE")
    String spinnerImage;

    public String getSpinnerImage() {
        return spinnerImage;
    }

    public void setSpinnerImage(String spinnerImage) {
        this.spinnerImage = spinnerImage;
    }

    /**
     * totalSegmentNumber and correctSegmentPosition are stored as sent, with no check that the
     * position falls within the segment count; a missing key reads as 0.
     */
    public int getTotalSegmentNumber() {
        return totalSegmentNumber;
    }

    public void setTotalSegmentNumber(int totalSegmentNumber) {
        this.totalSegmentNumber = totalSegmentNumber;
    }

    public int getCorrectSegmentPosition() {
        return correctSegmentPosition;
    }

    public void setCorrectSegmentPosition(int correctSegmentPosition) {
        this.correctSegmentPosition = correctSegmentPosition;
    }

    @SerializedName("TOTAL_SEGMENT_NUMBER")
    int totalSegmentNumber;

    @SerializedName("CORRECT_SEGMENT_POSITION")
    int correctSegmentPosition;

    @SerializedName(value = "PRIZE")
    String prize;

    @SerializedName(value = "PRIZE_DESCRIPTION")
    String prizeDescription;

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public void setPrizeDescription(String prizeDescription) {
        this.prizeDescription = prizeDescription;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public Boolean getSpinnerActive() {
        return isSpinnerActive;
    }

    public void setSpinnerActive(Boolean spinnerActive) {
        isSpinnerActive = spinnerActive;
    }

    /**
     * The field is also public, so code can read or change it without going through
     * getSpinnerActive and setSpinnerActive.
     */
    @SerializedName(value = "SPINNER_ACTIVE")
    public Boolean isSpinnerActive;


    /**
     * deepLink is kept as a raw string; nothing here parses or checks it.
     */
    @SerializedName(value = "DEEP_LINK")
    String deepLink;
    public String getDeepLink() {
        return deepLink;
    }
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    @SerializedName("PRIZE_SHORT_NAME")
    String prizeShortName;

    public String getPrizeShortName() {
        return prizeShortName;
    }

    public void setPrizeShortName(String prizeSortName) {
        this.prizeShortName = prizeSortName;
    }
}
