/*
 * Holds the signed-in player's profile, level progress, wallet, bonuses and location in one shared
 * object that is saved as a whole through SharedPref. The injected constructor loads the stored
 * copy with getUserData and copies it field by field, reporting identity to crash reporting and
 * analytics. It then keeps the SharedPref in a static field that every persisting setter uses.
 * Setters pass the whole object to saveUserData; the numeric and id setters do this only when the
 * value actually changes. updateDetails pushes server level, deal and wallet figures through those
 * setters, which also fire analytics calls and a wallet-update event.
 */
package com.velvonix.tictokgame.data.local;

import android.location.Location;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.chat.social.remote.MqttChatClient;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.model.BaseConfigModel;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.data.sync.SyncManager;
import com.velvonix.tictokgame.injection.scopes.PerApplication;
import com.velvonix.tictokgame.util.events.EventWalletAmountUpdate;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@PerApplication
public class User {

    /**
     * Gson JSON keys for the annotated fields; the public fields without an annotation are keyed
     * by their own field names.
     */
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("city")
    private String city;

    @SerializedName("gold_signup_bonus")
    private String goldSignupBonus;

    @SerializedName("user_winning")
    private int userWinning=0;

    @SerializedName("user_good_luck_bonus_count")
    private int userGoodLuckBonusCount=0;

    @SerializedName("user_good_luck_bonus_amount")
    private float userGoodLuckBonusAmount=0;

    /**
     * These defaults stay in place when no stored user exists, because the copy constructor
     * overwrites fields only when it gets a non-null source.
     */
    public float walletAmount=0;
    public String token = "";
    public int allowedDealsCount;
    public int userLevel;
    public int subLevel;
    public int dealCountToReachNextLevel;
    public String userId;
    public String encodedRegId;
    public String userInterest;
    @Nullable
    public String name;
    public String emailId;
    @Nullable
    public String profileImageUrl;

    /**
     * Stored under user_login; setUserLoggedIn and setLoggedIn both write it, but only setLoggedIn
     * also starts chat and sync.
     */
    @SerializedName("user_login")
    public boolean isLoggedIn=false;
    public boolean mobileVerified;
    public String mobileNumber = "";
    public String languageSelected;
    public String fbAccessToken = "";
    public String fbId="";

    /**
     * this(...) must come first, so the copy runs before sharedPref is assigned; for that reason
     * the copy constructor must not call any persisting setter.
     */
    @Inject
    public User(SharedPref pref) {
        // If getUserData returns null, the copy constructor does nothing and every field keeps its
        // default.
        this(pref.getUserData());
        sharedPref = pref;
    }

    /**
     * Static, so every User instance saves through the most recently injected SharedPref; it is
     * null until the injected constructor has run once, which persisting setters require.
     */
    static SharedPref sharedPref;

    /**
     * Copies every persisted field; the Facebook fields turn null into "" so they match their
     * declared defaults.
     */
    private User(User user) {
        if (user != null) {
            this.allowedDealsCount = user.allowedDealsCount;
            this.userLevel = user.userLevel;
            this.subLevel = user.subLevel;
            this.dealCountToReachNextLevel = user.dealCountToReachNextLevel;
            this.userInterest = user.userInterest;
            this.name = user.name;
            this.emailId = user.emailId;
            this.profileImageUrl = user.profileImageUrl;
            this.isLoggedIn = user.isLoggedIn;
            this.mobileVerified = user.mobileVerified;
            this.token = user.token;
            this.encodedRegId = user.encodedRegId;
            this.userId = user.userId;
            this.mobileNumber = user.mobileNumber;
            this.languageSelected = user.languageSelected;
            this.fbAccessToken = user.fbAccessToken == null ? "" : user.fbAccessToken;
            this.fbId = user.fbId == null ? "" : user.fbId;
            this.userWinning=user.userWinning;
            this.goldSignupBonus=user.goldSignupBonus;
            this.userGoodLuckBonusAmount=user.userGoodLuckBonusAmount;
            this.userGoodLuckBonusCount=user.userGoodLuckBonusCount;
            this.longitude=user.longitude;
            this.latitude=user.latitude;
            this.walletAmount=user.walletAmount;
            this.city=user.city;

            // Reads the fields just copied, so it must stay after the assignments; the mobile
            // number serves as the crash reporter's user identifier.
            AppApplication.getCrashlyticsCore().setUserName(name);
            AppApplication.getCrashlyticsCore().setUserIdentifier(mobileNumber);
            AppApplication.getCrashlyticsCore().setUserEmail(emailId);
            AppApplication.getCrashlyticsCore().setString("Langauge", languageSelected);
            // Receives this instance before the calling constructor has set sharedPref.
            Analytics.logUserDetails(this);
        }
    }


    public int getAllowedDealsCount() {
        return allowedDealsCount;
    }

    public void setAllowedDealsCount(int allowedDealsCount) {
        // Saves only on a change, so repeated server refreshes carrying the same value cause no
        // write.
        if (allowedDealsCount != this.allowedDealsCount) {
            this.allowedDealsCount = allowedDealsCount;
            sharedPref.saveUserData(this);
        }
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        if (userLevel != this.userLevel) {
            this.userLevel = userLevel;
            // Analytics gets the new level paired with the current sub-level; updateDetails shows
            // the pairs that result.
            Analytics.onLevelChange(userLevel, subLevel);
            sharedPref.saveUserData(this);
        }
    }

    public int getSubLevel() {
        return subLevel;
    }

    public void setSubLevel(int subLevel) {
        if (subLevel != this.subLevel) {
            this.subLevel = subLevel;
            sharedPref.saveUserData(this);
            Analytics.onSubLevelChange(userLevel, subLevel);
        }
    }


    public int getDealCountToReachNextLevel() {
        return dealCountToReachNextLevel;
    }

    public void setDealCountToReachNextLevel(int dealCountToReachNextLevel) {
        if (dealCountToReachNextLevel != this.dealCountToReachNextLevel) {
            this.dealCountToReachNextLevel = dealCountToReachNextLevel;
            sharedPref.saveUserData(this);
        }

    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // The argument must be non-null because equals is called on it; a null stored id counts as
        // different and is replaced.
        if (!userId.equals(this.userId)) {
            this.userId = userId;
            sharedPref.saveUserData(this);
        }
    }

    public String getEncodedRegId() {
        // Null and empty both come back as "", so callers never receive null.
        return TextUtils.isEmpty(encodedRegId) ? "" : encodedRegId;
    }

    public void setEncodedRegId(String encodedRegId) {
        if (!encodedRegId.equals(this.encodedRegId)) {
            this.encodedRegId = encodedRegId;
            sharedPref.saveUserData(this);
        }
    }

    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void setToken(String token) {
        if (!token.equals(this.token)) {
            this.token = token;
            sharedPref.saveUserData(this);
        }
    }

    /**
     * Sub-level is set before level, so going from (2, 3) to (3, 1) reports onSubLevelChange(2, 1)
     * and then onLevelChange(3, 1). Each changed value triggers its own save, up to five writes,
     * and a changed wallet amount also posts EventWalletAmountUpdate.
     */
    public void updateDetails(BaseModel model) {
        setAllowedDealsCount(model.getAllowedDealsCount());
        setDealCountToReachNextLevel(model.getDealCountToReachNextLevel());
        setSubLevel(model.getSubLevel());
        setUserLevel(model.getUserLevel());
        setWalletAmount(model.getWalletAmount());


    }

    /**
     * Runs the same sequence as the BaseModel overload; getBaseModel must return non-null, since
     * it is dereferenced for every value.
     */
    public void updateDetails(BaseConfigModel model) {
        setAllowedDealsCount(model.getBaseModel().getAllowedDealsCount());
        setDealCountToReachNextLevel(model.getBaseModel().getDealCountToReachNextLevel());
        setSubLevel(model.getBaseModel().getSubLevel());
        setUserLevel(model.getBaseModel().getUserLevel());
        setWalletAmount(model.getBaseModel().getWalletAmount());

    }

    public void setUserInterest(String userInterest) {
        this.userInterest = userInterest;
        sharedPref.saveUserData(this);
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
        sharedPref.saveUserData(this);
    }

    public void setName(String name) {
        this.name = name;
        sharedPref.saveUserData(this);
    }

    public void setProfileImageUrl(String profileImageUrl) {
        // Null or empty URLs are ignored, which keeps the previous image and skips the save.
        if (!TextUtils.isEmpty(profileImageUrl)) {
            this.profileImageUrl = profileImageUrl;
            sharedPref.saveUserData(this);
        }
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        this.isLoggedIn = userLoggedIn;
        sharedPref.saveUserData(this);
    }


    public String getUserInterest() {
        return userInterest;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Saves before connecting chat and initializing sync, so both start with the flag already
     * stored; passing false still runs both calls.
     */
    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
        sharedPref.saveUserData(this);
        MqttChatClient.INSTANCE.connect();
        SyncManager.INSTANCE.initialize(AppApplication.getInstance());
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
        sharedPref.saveUserData(this);
    }

    public void setMobileNumber(String mobileNumber) {
        // The comparison ignores case, and the argument must be non-null.
        if (!mobileNumber.equalsIgnoreCase(this.mobileNumber)) {
            this.mobileNumber = mobileNumber;
            sharedPref.saveUserData(this);
        }
    }

    public boolean getMobileVerified() {
        return mobileVerified;
    }


    /**
     * Clears login, deal count, interest, ids, email, token and image in memory without calling
     * saveUserData. Name, mobile number, wallet, levels and location stay as they were, and the
     * stored copy changes only at the next save.
     */
    public void removeUser() {
        isLoggedIn = false;
        allowedDealsCount = 0;
        userInterest = null;
        userId = null;
        encodedRegId = null;
        emailId = null;
        token = "";
        profileImageUrl = null;


    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getLanguageSelected() {
        return languageSelected;
    }

    public void setLanguageSelected(String languageSelected) {
        this.languageSelected = languageSelected;
        sharedPref.saveUserData(this);
    }

    public String getFbAccessToken() {
        // Null maps to "", so callers always get a string.
        return fbAccessToken == null ? "" : fbAccessToken;
    }

    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
        sharedPref.saveUserData(this);
    }


    public String getFbId() {
        return fbId == null ? "" : fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
        sharedPref.saveUserData(this);
    }

    public float getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(float walletAmount) {
        // Uses an exact float comparison, so a change such as 10.0 to 10.5 saves and posts one
        // EventWalletAmountUpdate on the default EventBus for listeners. An equal amount posts
        // nothing.
        if (this.walletAmount != walletAmount) {
            this.walletAmount = walletAmount;
            sharedPref.saveUserData(this);
            EventBus.getDefault().post(new EventWalletAmountUpdate());
        }

    }

    public void setUserTotalWinning(int userWinningCount) {
        // Analytics is told before the field changes; an unchanged count does nothing.
        if (userWinning!=userWinningCount) {
            Analytics.setUserTotalWinning(userWinningCount);
            userWinning = userWinningCount;
            sharedPref.saveUserData(this);

        }
    }

    public int getUserWinning() {
        return userWinning;
    }

    /**
     * Returns the same field as getUserWinning.
     */
    public int getUserTotalWinning() {
        return userWinning;
    }

    public int getUserGoodLuckBonusCount() {
        return userGoodLuckBonusCount;
    }

    public float getUserGoodLuckBonusAmount() {
        return userGoodLuckBonusAmount;
    }

    public void setGoldSignupBonus(String goldSignupBonus) {
        this.goldSignupBonus=goldSignupBonus;
        sharedPref.saveUserData(this);
    }

    public String getGoldSignupBonus() {
        return goldSignupBonus;
    }

    public void setUserGoodLuckBonusCount(int userGoodLuckBonusCount) {
        // Analytics and the save run only when the count differs.
        if (this.userGoodLuckBonusCount!=userGoodLuckBonusCount) {
            this.userGoodLuckBonusCount=userGoodLuckBonusCount;
            Analytics.setUserGoodLuckBonusCount(userGoodLuckBonusCount);
            sharedPref.saveUserData(this);
        }
    }

    public void setUserGoodLuckBonusAmount(float userGoodLuckBonusAmount) {
        if (this.userGoodLuckBonusAmount!=userGoodLuckBonusAmount) {
            this.userGoodLuckBonusAmount = userGoodLuckBonusAmount;
            Analytics.setUserGoodLuckBonusAmount(userGoodLuckBonusAmount);
            sharedPref.saveUserData(this);
        }
    }

    public void setLocation(@Nullable Location location)
    {
        // A null fix is ignored and the last saved coordinates are kept; city is not updated here.
        if (location == null) {
            return;
        }
        this.latitude=location.getLatitude();
        this.longitude=location.getLongitude();
        sharedPref.saveUserData(this);
    }

    public boolean hasLocation()
    {
        // Both coordinates start at 0, so (0, 0) reads as no location; a point with either value
        // non-zero, such as (0.0, 12.5), counts.
        return latitude!=0 || longitude!=0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String mCity)
    {
        // No change check, so every call saves.
        this.city=mCity;
        sharedPref.saveUserData(this);
    }
}
