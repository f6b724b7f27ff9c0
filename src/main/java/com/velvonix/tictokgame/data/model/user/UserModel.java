/*
 * User payload that the login, sign-up and profile-update requests in this package all wrap. Gson
 * maps it to upper-case JSON keys. It carries identity and contact fields, sign-in route flags
 * with their tokens or signed payload, device identifiers, and account state. The constructor
 * seeds defaults, so a request built from a fresh instance sends a login device, a platform and a
 * key type. It also sends empty strings instead of nulls for mobile number, country code, imei and
 * mac address. Every other field stays at its Java default until a setter or a direct write
 * changes it.
 */
package com.velvonix.tictokgame.data.model.user;

import com.google.gson.annotations.SerializedName;

public class UserModel {
    @SerializedName("MOBILE")
    public String mobileNumber;
    @SerializedName("NAME")
    public String name;
    @SerializedName("EMAIL")
    public String email;
    @SerializedName("DOB")
    public String dob;
    /**
     * VIA_TRUECALLER, TC_PAYLOAD and TC_SIGN are set by three separate setters. Nothing here ties
     * them together, so the caller sets all three.
     */
    @SerializedName("VIA_TRUECALLER")
    public boolean viaTruecaller;
    @SerializedName("TC_PAYLOAD")
    public String tcPayload;
    @SerializedName("TC_SIGN")
    public String tcSignature;
    /**
     * Sent as KEY_TYPE and set to 1 by the constructor. It has no setter, so every instance sends
     * 1 unless the public field is written directly.
     */
    @SerializedName("KEY_TYPE")
    public int fbNewKey;
    /**
     * viaAccountKit is serialized as VIA_FACEBOOK and accountKitToken as FB_TOKEN, so the Java
     * names and the JSON keys differ.
     */
    @SerializedName("VIA_FACEBOOK")
    public boolean viaAccountKit;
    @SerializedName("FB_TOKEN")
    public String accountKitToken;
    @SerializedName("PROFILE_IMAGE")
    public String profileImage;
    @SerializedName("REFERRAL_CODE")
    public String referralCode;
    @SerializedName("LOGIN_DEVICE")
    public String loginDevice;
    @SerializedName("UDID")
    public String udid;
    /**
     * firebaseToken goes out under DEVICE_TOKEN; the Java name does not match the key.
     */
    @SerializedName("DEVICE_TOKEN")
    public String firebaseToken;
    @SerializedName("DEVICE_PLATFORM")
    public String devicePlatform;
    @SerializedName("DEVICE_INFO")
    public String deviceInfo;
    @SerializedName("IMEI")
    public String imei;
    /**
     * REGISTRATIONID is the key that the login and registration responses read, so the id they
     * return can be sent back here.
     */
    @SerializedName("REGISTRATIONID")
    public String encodedId;
    /**
     * A long, like FREE_TRIAL_END in the responses, so the value moves across without parsing.
     */
    @SerializedName("FREE_TRIAL_END")
    public long freeTrailEndDate;
    @SerializedName("MOBILE_VERIFY")
    public boolean isMobileVerify;
    @SerializedName("SUBSCRIPTION_STATUS")
    public int subscriptionStatus;
    @SerializedName("USER_TOKEN")
    public String token;
    /**
     * A single String here, while both responses read INTERESTS as a list of integers.
     */
    @SerializedName("INTERESTS")
    public String interests;
    /**
     * mac_address has no accessor; only the constructor's empty default or a direct write sets it.
     */
    @SerializedName("MAC_ADDRESS")
    public String mac_address;
    @SerializedName("COUNTRYCODE")
    public String countryCode;


    /**
     * loginDevice and devicePlatform start at "MOBILE" and "ANDROID", and their setters can
     * override both. fbNewKey starts at 1, with no setter. Without these lines those fields would
     * start at null or 0.
     */
    public UserModel() {
        mobileNumber = "";
        countryCode = "";
        loginDevice = "MOBILE";
        devicePlatform = "ANDROID";
        imei = "";
        mac_address = "";
        fbNewKey = 1;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The parameter is spelled loginDevive; it is assigned to loginDevice.
     */
    public void setLoginDevice(String loginDevive) {
        this.loginDevice = loginDevive;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getLoginDevice() {
        return loginDevice;
    }

    public String getUdid() {
        return udid;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getImei() {
        return imei;
    }

    public String getEncodedId() {
        return encodedId;
    }

    public void setEncodedId(String encodedId) {
        this.encodedId = encodedId;
    }

    public long getFreeTrailEndDate() {
        return freeTrailEndDate;
    }

    public void setFreeTrailEndDate(long freeTrailEndDate) {
        this.freeTrailEndDate = freeTrailEndDate;
    }

    public boolean isMobileVerify() {
        return isMobileVerify;
    }

    /**
     * Writes the isMobileVerify field, whose name the getter above shares.
     */
    public void setMobileVerify(boolean mobileVerify) {
        isMobileVerify = mobileVerify;
    }

    public int getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(int subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public boolean isViaTruecaller() {
        return viaTruecaller;
    }

    public void setViaTruecaller(boolean viaTruecaller) {
        this.viaTruecaller = viaTruecaller;
    }

    public String getTcPayload() {
        return tcPayload;
    }

    public void setTcPayload(String tcPayload) {
        this.tcPayload = tcPayload;
    }

    public String getTcSignature() {
        return tcSignature;
    }

    public void setTcSignature(String tcSignature) {
        this.tcSignature = tcSignature;
    }

    public boolean isViaAccountKit() {
        return viaAccountKit;
    }

    public void setViaAccountKit(boolean viaAccountKit) {
        this.viaAccountKit = viaAccountKit;
    }

    public String getAccountKitToken() {
        return accountKitToken;
    }

    public void setAccountKitToken(String accountKitToken) {
        this.accountKitToken = accountKitToken;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
