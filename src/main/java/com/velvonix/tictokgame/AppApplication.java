/*
 * Application class that, in onCreate, starts a series of SDKs and app singletons (Firebase,
 * Crashlytics, ObjectBox, Facebook, Instamojo and others), builds the Dagger component that
 * injects user and sharedPref, and preloads short sound effects. The static instance, the
 * "UserData" preferences and the component are set only in onCreate, so getInstance,
 * getSharedPreferences and getAppComponent return null before it runs. Sound-effect methods play
 * only while musicEnabled is true; that flag is read from "GameMusic" at start and again in
 * refresh(). Background music through myMusic is switched separately by the Constants.APP_MUSIC
 * preference in playMusic. Chat connects again each time the observed connection reports
 * connected.
 */
package com.velvonix.tictokgame;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.instamojo.android.Instamojo;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.chat.social.remote.MqttChatClient;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.model.BaseModel;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.data.sync.SyncManager;
import com.velvonix.tictokgame.database.ObjectBox;
import com.velvonix.tictokgame.injection.components.AppComponent;
import com.velvonix.tictokgame.injection.components.DaggerAppComponent;
import com.velvonix.tictokgame.injection.modules.AppModule;
import com.velvonix.tictokgame.music.MyMusic;
import com.velvonix.tictokgame.timeUtils.ServerTime;
import com.velvonix.tictokgame.util.Advert.AdUtils;
import com.velvonix.tictokgame.util.ConnectionLiveData;
import com.velvonix.tictokgame.util.UnityHelper;
import com.velvonix.tictokgame.util.downloader.DownloadManager;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.security.SafetyNet.SafetyNetUtils;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

public class AppApplication extends Application {

    /**
     * Assigned at the start of onCreate, so code that runs from attachBaseContext, such as
     * LocaleHelper, still sees null here.
     */
    private static AppApplication instance;
    private static SharedPreferences userPrefs;
    public static MyMusic myMusic;
    /**
     * Gate for every effect method; it keeps its old value after the preference changes until
     * refresh() is called.
     */
    private boolean musicEnabled;

    /**
     * Each effect player is created once in onCreate and reused, so a call only restarts it
     * without loading the resource again.
     */
    private MediaPlayer serverErrorSound, skipSound, memoryTapSound, dealLoadedSound, negativeResponseSound,  tapSound;
    private MediaPlayer nextQuestionSound, wrongSound, puzzleFinishSound;

    @Inject
    User user;
    @Inject
    SharedPref sharedPref;

    /**
     * Built in initDependencies and shared statically; callers that run before onCreate get null.
     */
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
        ObjectBox.INSTANCE.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        Instamojo.initialize(this);
        Analytics.initialize(this);
        // This file holds the GameMusic flag read next, plus the keys used by playMusic and
        // pauseMusic.
        userPrefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        musicEnabled = userPrefs.getBoolean("GameMusic", false);
        // user and sharedPref stay null until this injection, so getUser_2() and handleBaseInfo must
        // not be reached before this line.
        initDependencies();
        AppConfig.initialize();
        // Static, and replaced each time onCreate runs.
        myMusic = new MyMusic(this);

        skipSound = MediaPlayer.create(this, R.raw.skip);
        serverErrorSound = MediaPlayer.create(this, R.raw.servererror);
        memoryTapSound = MediaPlayer.create(this, R.raw.memorytap);
        dealLoadedSound = MediaPlayer.create(this, R.raw.deal_loaded);
        negativeResponseSound = MediaPlayer.create(this, R.raw.negetive_responce);
        nextQuestionSound = MediaPlayer.create(this, R.raw.next_question);
        wrongSound = MediaPlayer.create(this, R.raw.wrong);
        tapSound = MediaPlayer.create(this, R.raw.tap_everywhere);
        puzzleFinishSound = MediaPlayer.create(this, R.raw.finish_puzzle);

        noOpInit();
        AdUtils.initialize(this);
        SafetyNetUtils.getInstance();
        DownloadManager.INSTANCE.initialize(this);
        MqttChatClient.INSTANCE.initialize();
        // The observer calls MqttChatClient.connect(), so it is registered only after the client's
        // initialize() above.
        observeConnectionForChat();
        SyncManager.INSTANCE.initialize(this);
        UnityHelper.INSTANCE.init(this);

    }

    private void observeConnectionForChat() {
        // Tied to ProcessLifecycleOwner, so the observer receives changes while the app is in the
        // foreground; each change to connected calls connect(), and a loss of connection does
        // nothing here.
        getConnectionLiveData().observe(ProcessLifecycleOwner.get(), connectionModel -> {
            if (connectionModel.isConnected()){
                MqttChatClient.INSTANCE.connect();
            }
        });
    }

    private void initDependencies(){
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    private void noOpInit(){
    }

    public static synchronized AppApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so LocaleHelper finds getInstance() null and
        // takes the language from SharedPref; MultiDex is installed after the localized base
        // context is attached.
        super.attachBaseContext(LocaleHelper.onAttach(base));
        MultiDex.install(this);
    }

    // created lazily on first access
    private ConnectionLiveData connectionLiveData;

    /**
     * Created on the first call, which happens during onCreate through observeConnectionForChat.
     */
    public ConnectionLiveData getConnectionLiveData() {
        if (connectionLiveData == null) {
            connectionLiveData = new ConnectionLiveData(AppApplication.this);
        }
        return connectionLiveData;
    }

    public void playskip() {
        if (musicEnabled) {
            skipSound.start();
        }
    }

    public void playUpdate() {
        if (musicEnabled) {
            dealLoadedSound.start();
        }
    }


    public void playNegetive() {
        if (musicEnabled) {
            negativeResponseSound.start();
        }
    }

    public void playNext() {
        if (musicEnabled) {
            nextQuestionSound.start();
        }
    }

    public void Wrong() {
        if (musicEnabled) {
            wrongSound.start();
        }
    }

    public void PuzzleFinish() {
        if (musicEnabled) {
            puzzleFinishSound.start();
        }
    }

    public void memoryIconStart() {
        if (musicEnabled) {
            memoryTapSound.start();
        }
    }

    public void onMusicResume() {
        myMusic.resumeMusic();
        Log.e("Music resume", "music pause");
    }

    public void onMusicPause() {
        myMusic.pauseMusic();
        Log.e("Music Pause", "music pause");
    }

    @Deprecated
    public void onMusicMute(int fVal, int sVal) {
        Log.e("Music mute", "music pause");
    }

    /**
     * A fresh player per tap lets quick taps overlap; MediaPlayer.create returns null when the
     * resource cannot be prepared, hence the check, and each player releases itself when playback
     * completes.
     */
    public void onButtonTap() {
        Log.e("Setting", " game status "+musicEnabled);
        if (musicEnabled) {
            MediaPlayer tap = MediaPlayer.create(this, R.raw.buttontap);
            if (tap != null) {
                tap.start();
                tap.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        Log.e("Test", " release ");
                    }
                });
            }
        }
    }

    public void serverErrorStart() {
        if (musicEnabled) {
            serverErrorSound.start();
        }
    }

    /**
     * Call after the GameMusic preference changes; otherwise the effect methods keep using the
     * value read in onCreate.
     */
    public void refresh() {
        musicEnabled = userPrefs.getBoolean("GameMusic", false);
    }

    /**
     * Shows a short "No internet connection!" toast and returns false whenever isWiFiConnection
     * reports no connection.
     */
    public boolean isInternetAvialable(Activity act) {
        if (!isWiFiConnection(act)) {
            Constants.showToast(act, 1, "No internet connection!", Constants.ToastLength.SHORT);
            return false;
        }
        return true;
    }

    /**
     * Gives a single line such as "MANUFACTURER: M, MODEL: X, BRAND: B, ANDROIDVERSION: R, SDKINT:
     * N" built from the Build fields.
     */
    public static String getDeviceName() {
        return "MANUFACTURER: " + Build.MANUFACTURER + ", " + "MODEL: " + Build.MODEL + ", "
                + "BRAND: " + Build.BRAND + ", " + "ANDROIDVERSION: " + Build.VERSION.RELEASE + ", "
                + "SDKINT: " + String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Returns true for any active network that is connected, whatever its type; false when there
     * is no active network.
     */
    public boolean isWiFiConnection(Context ctx) {
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static SharedPreferences getSharedPreferences() {
        return userPrefs;
    }

    public SharedPref getSharedPref() {
        return sharedPref;
    }

    public User getUser_2() {
        return user;
    }

    /**
     * A null model is ignored; otherwise the same model updates the injected user's details and
     * then the server time.
     */
    public <V extends BaseModel> void handleBaseInfo(V model) {
        if (model != null) {
            getUser_2().updateDetails(model);
            ServerTime.update(model);
        }
    }

    public static CrashlyticsCore getCrashlyticsCore() {
        return Crashlytics.getInstance().core;
    }

    public static void playMusic() {
        // Background music follows Constants.APP_MUSIC, not GameMusic, so music and effects can be
        // on or off independently.
        if (userPrefs.getBoolean(Constants.APP_MUSIC, false)){
            AppApplication.getInstance().onMusicResume();
            AppApplication.getInstance().onMusicMute(1, 1);
        } else {
            AppApplication.getInstance().onMusicPause();
            AppApplication.getInstance().onMusicMute(0, 0);
        }
    }

    public static void pauseMusic() {
        // Clears mute1 and mute2 but leaves APP_MUSIC unchanged, so a later playMusic call can
        // resume playback.
        userPrefs.edit().putInt("mute1", 0).putInt("mute2", 0).apply();
        AppApplication.getInstance().onMusicPause();
        AppApplication.getInstance().onMusicMute(0, 0);
    }
}
