/*
 * Describes one subscription package offer read by Gson: amount, original amount, title, duration,
 * description, an allowed flag, id, image, colour code and a list of PackageDetail entries. Each
 * accessor reads or writes one field, but several are named differently from their JSON keys; for
 * example getPtitle maps to PTITLE and getPakegeImage maps to PACKAGE_IMAGE. Primitive amount
 * reads 0 when absent, while the boxed and String fields read null.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscriptionPackege  implements Serializable {

        /**
         * Primitive long, so a missing AMOUNT reads 0.
         */
        @Expose
        @SerializedName("AMOUNT")
        private long amount;
        @Expose
        @SerializedName("DESCRIPTION")
        private String description;
        @Expose
        @SerializedName("DURATION")
        private String duration;
        /**
         * Boxed Integer, so ORIGINAL_AMOUNT is null when absent and throws NullPointerException if
         * a caller unboxes it.
         */
        @Expose
        @SerializedName("ORIGINAL_AMOUNT")
        private Integer originalAmount;
        @Expose
        @SerializedName("PTITLE")
        private String packageTitle;
        /**
         * Boxed Boolean with three states: true, false, or null when PACKAGE_ALLOWED is missing.
         */
        @Expose
        @SerializedName("PACKAGE_ALLOWED")
        private Boolean packageAllowed;
        @Expose
        @SerializedName("PACKAGEID")
        private String packageId;
        @Expose
        @SerializedName("PACKAGE_IMAGE")
        private String packageImage;
        /**
         * Kept as the raw string sent; no colour parsing happens here.
         */
        @Expose
        @SerializedName("COLOR_CODE")
        private String colorCode;
        /**
         * Null unless PACKAGE_DETAILS is present.
         */
        @Expose
        @SerializedName("PACKAGE_DETAILS")
        private List<PackageDetail> packageDetails = null;


    public String getPakegeImage() {
        return packageImage;
    }

    public void setPakegeImage(String pakegeimage) {
        this.packageImage = pakegeimage;
    }


    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorcode) {
        this.colorCode = colorcode;
    }

    public String getPackageId() {
            return packageId;
        }

        public void setPackageid(String packageid) {
            this.packageId = packageid;
        }

        public String getPtitle() {
            return packageTitle;
        }

        public void setPtitle(String pTITLE) {
            this.packageTitle = pTITLE;
        }

        public long getAmount() {
            return amount;
        }

        /**
         * The Integer is unboxed and widened to long, so a null argument throws
         * NullPointerException.
         */
        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public Integer getOriginalAmount() {
            return originalAmount;
        }

        public void setoriginalamount(Integer originalAmount) {
            this.originalAmount = originalAmount;
        }

        /**
         * May return null, so using it directly in an if statement unboxes it and throws;
         * Boolean.TRUE.equals avoids that.
         */
        public Boolean getPackageAllowed() {
            return packageAllowed;
        }

        public void setPackageAllowed(Boolean packageallowed) {
            this.packageAllowed = packageallowed;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<PackageDetail> getPackageDetails() {
            return packageDetails;
        }

        public void setPackageDetails(List<PackageDetail> packageDetails) {
            this.packageDetails = packageDetails;
        }

    }
