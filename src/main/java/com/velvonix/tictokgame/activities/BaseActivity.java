package com.velvonix.tictokgame.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.injection.components.ActivityComponent;
import com.velvonix.tictokgame.injection.components.DaggerActivityComponent;
import com.velvonix.tictokgame.injection.modules.ActivityModule;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.util.Advert.GameSubmitInterface;
import com.velvonix.tictokgame.util.Advert.adMob.AdHandler;
import com.velvonix.tictokgame.util.Advert.vdopia.VAdInterface;

import icepick.Icepick;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Base of the app's activities. Before onCreate runs, the activity's graph is built on the
 * application's and mNavigator, mUser and mPref are injected; the context carries the user's
 * language. @State fields are saved and restored with Icepick (restored inside onCreate, so a
 * subclass reads them after super.onCreate). Requests added to disposable end with the activity.
 * As the ad host of the post-game screen it shows the rewarded ad loaded by loadInterstitialAd.
 */
public class BaseActivity extends AppCompatActivity implements VAdInterface {

    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected ActivityNavigator mNavigator;

    @Inject
    protected User mUser;

    @Inject
    protected SharedPref mPref;

    protected final CompositeDisposable disposable = new CompositeDisposable();

    private ActivityComponent mActivityComponent;


    /**
     * Implemented by an activity that hosts fragments in a container; its fragments place the
     * next screen there.
     */
    public interface ActivityInterface {
        @IdRes
        int getFragmentContainerId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityComponent().inject(this);
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        disposable.dispose();
        AdHandler.Companion.onDestroy(this).invoke();
        super.onDestroy();
    }

    /**
     * One component per activity instance, built on AppApplication's component.
     */
    public ActivityComponent activityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(AppApplication.getAppComponent())
                    .build();
        }
        return mActivityComponent;
    }

    /**
     * The argument is a colour value, not a resource id.
     */
    public void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Shows a modal progress dialog; cancelable says whether Back may dismiss it.
     */
    public void showDialog(boolean cancelable) {
        Constants.showDialog(this, cancelable);
    }

    public void dismissDialog() {
        Constants.dismissDialog();
    }

    /**
     * Starts loading the rewarded ad for a game activity; closing that ad is reported to the
     * activity's own listener.
     */
    public void loadInterstitialAd(Activity activity) {
        if (activity instanceof GameSubmitInterface) {
            RewardedVideoAdListener listener = ((GameSubmitInterface) activity).getAdListener();
            if (listener != null) {
                AdHandler.Companion.loadInterstitialAd(activity, listener);
            }
        }
    }

    /**
     * Ask before the ad only when Remote Config wants the question and an ad is ready to show.
     */
    @Override
    public boolean shouldShowPreRewardedDialog() {
        RewardedVideoAd ad = AdHandler.Companion.getInstance();
        return AppConfig.shouldShowPreRewardedPopUp() && ad != null && ad.isLoaded();
    }

    /**
     * @return true if a loaded ad was shown
     */
    @Override
    public boolean showAd() {
        Boolean shown = AdHandler.Companion.showInterstitialAd();
        return shown != null && shown;
    }
}
