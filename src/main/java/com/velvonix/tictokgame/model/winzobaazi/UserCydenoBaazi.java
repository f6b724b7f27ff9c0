/*
 * Assembles user details and game launch settings that Gson turns into JSON, each field under the
 * key in its annotation. The User constructor copies profile, wallet, level, registration and
 * token values and then runs applyLanguage to set both language fields. Initialized fields keep
 * fixed defaults under either constructor. Every other field, including userId and all game and
 * tournament settings, stays null or zero until its setter runs, so callers should set these
 * before serializing.
 */
package com.velvonix.tictokgame.model.winzobaazi;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.data.local.User;

public class UserCydenoBaazi {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("userId")
    private String userId;

    @SerializedName("profileURL")
    private String profileURL;

    @SerializedName("name")
    private String name;

    @SerializedName("walletAmount")
    private float walletAmount;

    @SerializedName("levels")
    private int levels;

    @SerializedName("sceneName")
    private String sceneName;

    @SerializedName("regId")
    private String regId;

    @SerializedName("token")
    private String token;

    @SerializedName("language")
    private String language;

    @SerializedName("pLanguage")
    private String primaryLanguage;

    /**
     * This takes the running build's VERSION_CODE when the object is created, unless setAppVersion
     * later overrides it.
     */
    @SerializedName("appVersion")
    private int appVersion = BuildConfig.VERSION_CODE;

    /**
     * The appType, newAppVersion, isStoreApp and platform defaults apply to both constructors and
     * change only through their setters.
     */
    @SerializedName("appType")
    private String appType = "com.cydeno.games";

    @SerializedName("newAppVersion")
    private boolean newAppVersion = true;

    @SerializedName("isStoreApp")
    private boolean isStoreApp = false;

    @SerializedName("platform")
    private String platform = "AND";

    /**
     * The Java field gameType goes out under the key gameId, so getGameType and setGameType
     * control the gameId value.
     */
    @SerializedName("gameId")
    private int gameType;

    /**
     * The defaults are openBootScreen true, openDailyTasks false and gameMode 0 unless a setter
     * changes them.
     */
    @SerializedName("openBootScreen")
    private boolean openBootScreen = true;

    @SerializedName("openDailyTasks")
    private boolean openDailyTask = false;

    @SerializedName("gameMode")
    private int gameMode = 0;

    /**
     * No constructor sets the tournament, threshold or asset fields. They are sent as 0, or as
     * null for gameAssetUrl, unless a setter runs first; Gson's default settings leave null fields
     * out of the JSON.
     */
    @SerializedName("tournamentGameTime")
    private int tournamentGameTime;

    @SerializedName("gameAssetURL")
    private String gameAssetUrl;


    @SerializedName("tournamentWickets")
    private int tournamentWickets;


    @SerializedName("tournamentOvers")
    private int tournamentOvers;


    @SerializedName("thresholdScore")
    private int thresholdScore;


    /**
     * The field thresholdLevel goes out under the key level, which is separate from levels, the
     * key the User constructor fills with the user's own level.
     */
    @SerializedName("level")
    private int thresholdLevel;


    /**
     * This defaults to true and is read and written through isGameSprakBuildMode and
     * setGameSprakBuildMode.
     */
    @SerializedName("isGameSparkLive")
    private boolean gameSparkLive=true;


    /**
     * This leaves every user field null or zero while the initialized defaults still apply, so
     * user data has to be supplied through setters.
     */
    public UserCydenoBaazi() {
    }

    /**
     * userId is not copied here and needs setUserId.
     */
    public UserCydenoBaazi(User user) {
        this.mobile = user.getMobileNumber();
        this.profileURL = user.getProfileImageUrl();
        this.name = user.getName();
        this.walletAmount = user.getWalletAmount();
        this.levels = user.getUserLevel();
        this.regId = user.getEncodedRegId();
        this.token = user.getToken();
        applyLanguage(user);
    }

    /**
     * primaryLanguage always keeps the user's selection as it is, while language is narrowed to hi
     * or en. For example, a selection of hi gives language hi, but ta or null gives language en
     * while primaryLanguage stays ta or null.
     */
    void applyLanguage(User user) {
        String language = user.getLanguageSelected();
        this.primaryLanguage = user.getLanguageSelected();

        // Calling equals on the literal keeps a null selection from throwing and sends it to the
        // en branch.
        if ("hi".equals(language)) {
            this.language = language;
            return;
        }
        language = "en"; //default to English

        this.language = language;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProfileURL() {
        return profileURL;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(float walletAmount) {
        this.walletAmount = walletAmount;
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public boolean isGameSprakBuildMode() {
        return gameSparkLive;
    }

    public void setGameSprakBuildMode(boolean gameSprakBuildMode) {
        this.gameSparkLive = gameSprakBuildMode;
    }

    public boolean isNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(boolean newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public boolean isStoreApp() {
        return isStoreApp;
    }

    public void setStoreApp(boolean storeApp) {
        isStoreApp = storeApp;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public boolean isOpenBootScreen() {
        return openBootScreen;
    }

    public void setOpenBootScreen(boolean openBootScreen) {
        this.openBootScreen = openBootScreen;
    }

    public String getPrimaryLanguage() {
        return primaryLanguage;
    }

    public void setPrimaryLanguage(String primaryLanguage) {
        this.primaryLanguage = primaryLanguage;
    }

    public boolean isOpenDailyTask() {
        return openDailyTask;
    }

    public void setOpenDailyTask(boolean openDailyTask) {
        this.openDailyTask = openDailyTask;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public int getTournamentGameTime() {
        return tournamentGameTime;
    }

    public void setTournamentGameTime(int tournamentGameTime) {
        this.tournamentGameTime = tournamentGameTime;
    }

    public String getGameAssetUrl() {
        return gameAssetUrl;
    }

    public void setGameAssetUrl(String gameAssetUrl) {
        this.gameAssetUrl = gameAssetUrl;
    }

    public int getTournamentWickets() {
        return tournamentWickets;
    }

    public void setTournamentWickets(int tournamentWickets) {
        this.tournamentWickets = tournamentWickets;
    }

    public int getTournamentOvers() {
        return tournamentOvers;
    }

    public void setTournamentOvers(int tournamentOvers) {
        this.tournamentOvers = tournamentOvers;
    }

    public int getThresholdScore() {
        return thresholdScore;
    }

    public void setThresholdScore(int thresholdScore) {
        this.thresholdScore = thresholdScore;
    }

    public int getThresholdLevel() {
        return thresholdLevel;
    }

    public void setThresholdLevel(int level) {
        this.thresholdLevel = level;
    }
}
