/*
 * Runs the app's intro screen: an auto-advancing ViewPager carousel with two phone verification
 * routes, Truecaller profile sharing and Account Kit SMS login. Either button first asks for
 * READ_PHONE_STATE through Dexter. Once it is granted, the Truecaller route asks TrueClient for a
 * profile, answered in onSuccesProfileShared or onFailureProfileShared, and the Account Kit route
 * starts AccountKitActivity, whose result returns in onActivityResult. Both routes end in
 * performLogin, which sends one LoginRequest. On success it stores the returned identity in mUser
 * and opens HomeActivity for returning users or AuthenticateActivity for new ones. A Timer drives
 * the carousel until onDestroy cancels it.
 */
package com.velvonix.tictokgame.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.IntroPagerAdapter;
import com.velvonix.tictokgame.data.model.user.LoginRequest;
import com.velvonix.tictokgame.data.model.user.LoginResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.database.helper.GroupChatEntityHelper;
import com.velvonix.tictokgame.utls.Constants;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as the click listener for both login buttons and as the ITrueCallback that TrueClient
 * reports profile results to.
 */
public class AppIntroActivity extends BaseActivity implements View.OnClickListener, ITrueCallback {
    @BindView(R.id.rl_app_intro)
    RelativeLayout mContentView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.circle_indicator)
    CircleIndicator mCircleIndicator;
    @BindView(R.id.true_caller_button)
    Button mTruecallerButton;
    @BindView(R.id.com_truecaller_android_sdk_truebutton)
    TrueButton mTrueButton;
    @BindView(R.id.phone_verify_button)
    Button mPhoneVerifyButton;
    @BindView(R.id.rl_or_separator)
    RelativeLayout mOrView;
    @BindView(com.cydeno.games.R.id.progress_view)
    LinearLayout progressView;
    private static final String logTag = AppIntroActivity.class.getSimpleName();
    /**
     * Index of the next page the carousel moves to. It starts at 1 because the pager opens on page
     * 0, and it wraps to 0 once it reaches the adapter count.
     */
    private int currentPage = 1;
    private TrueClient trueClient;
    private ApiService apiService;
    /**
     * Kept in a field so onDestroy can cancel the carousel ticks.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        ButterKnife.bind(this);
        apiService = ApiModule.getApiService();
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mCircleIndicator.setViewPager(mViewPager);
        // The Handler is created on the main thread, so posting the runnable to it moves each tick
        // off the Timer's background thread onto the UI thread, where the ViewPager may be
        // touched.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With 3 pages: the first tick shows page 1 and currentPage becomes 2, the next
                // shows page 2 and currentPage becomes 3, then 3 equals the count, so it resets
                // and shows page 0, leaving currentPage at 1.
                if (currentPage == adapter.getCount()) {
                    currentPage = 0;
                }
                mViewPager.setCurrentItem(currentPage++, true);
            }
        };
        timer = new Timer();
        // The first page change comes after 3 seconds, then one every 3 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, 3000, 3000);
        // The custom Truecaller button and the "or" separator appear only when the SDK's
        // TrueButton reports it is usable. Otherwise phone verification is the only visible route.
        if (mTrueButton.isUsable()) {
            Analytics.logEvent("Truecaller_Found");

            mTruecallerButton.setVisibility(View.VISIBLE);
            mOrView.setVisibility(View.VISIBLE);
        } else {
            mTruecallerButton.setVisibility(View.GONE);
            mOrView.setVisibility(View.GONE);
        }

        // Passing this activity as the callback routes profile results to onSuccesProfileShared
        // and onFailureProfileShared.
        trueClient = new TrueClient(this, this);
        mTruecallerButton.setOnClickListener(this);
        mPhoneVerifyButton.setOnClickListener(this);
    }

    /**
     * This method will check permission and then start TC/Account Kit flow
     *
     * @param viaTruecaller is true then Truecaller flow and if false then check Account Kit
     */
    public void checkPermission(boolean viaTruecaller) {
        // The chosen route travels inside the listener from createPermissionListener, so the same
        // check serves both buttons.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_PHONE_STATE)
                .withListener(createPermissionListener(viaTruecaller))
                .check();
    }

    /**
     * Combines two listeners. The first starts the chosen login route once the permission is
     * granted. The second shows a dialog with the read_phone_state_permission title and
     * seamless_msg text on denial, which is why the first listener's denial callback is empty.
     */
    PermissionListener createPermissionListener(final boolean viaTruecaller) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                if (!viaTruecaller) {
                    phoneLogin();
                } else {
                    // The activity result of this request is offered to trueClient first in
                    // onActivityResult.
                    trueClient.getTruecallerUserProfile(AppIntroActivity.this);
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {}
        };
        DialogOnDeniedPermissionListener listener = DialogOnDeniedPermissionListener.Builder
                .withContext(this)
                .withTitle(R.string.read_phone_state_permission)
                .withMessage(R.string.seamless_msg)
                .withButtonText(android.R.string.ok)
                .build();
        return new CompositePermissionListener(permissionListener, listener);
    }

    @Override
    public void onSuccesProfileShared(@NonNull final TrueProfile trueProfile) {
        Log.i("truecaller", "profile shared");

        // A null country code is let through. Otherwise the code must equal the india_country_code
        // string, ignoring case, or the user only sees a toast and no login request is sent.
        if (trueProfile.countryCode == null || (trueProfile.countryCode).equalsIgnoreCase(getString(R.string.india_country_code))) {
            performLogin(trueProfile, null);
        } else {
            Toast.makeText(this, R.string.only_indian_mobile_subscribers_description, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onFailureProfileShared(@NonNull final TrueError trueError) {
        Log.i(logTag, "" + trueError.getErrorType());
        Toast.makeText(this, R.string.truecaller_verification_failed, Toast.LENGTH_SHORT).show();
    }

    //Call on success verify.
    private void performLogin(final TrueProfile trueProfile, final String accountKitToken) {
        // Only one argument is used. A null accountKitToken selects the Truecaller branch, which
        // reads trueProfile, so trueProfile must then be non-null. A non-null token selects the
        // Account Kit branch and ignores trueProfile. The progress view stays up until one of the
        // observer callbacks hides it.
        showProgress();
        LoginRequest request = new LoginRequest();
        // A null IMEI is sent as an empty string.
        request.model.setImei(Constants.getIMEI(this) == null ? "" : Constants.getIMEI(this));
        request.model.setUdid(Constants.getDeviceUdid(this));
        request.model.setFirebaseToken(Constants.getFirebaseInstanceId(this));
        request.model.setDeviceInfo(AppApplication.getDeviceName());
        if (accountKitToken == null) {
            String phoneNumber = trueProfile.phoneNumber;
            Log.i(logTag, "Number : " + phoneNumber);
            Log.i(logTag, "Country code : " + trueProfile.countryCode);
            // Stays null when parsing fails, so the request then carries no country code.
            String countryCode = null;
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            try {
                // With an empty default region, libphonenumber parses only numbers that carry
                // their own country code. For example, "+919876543210" yields national number
                // 9876543210 and country code 91.
                Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNumber, "");
                phoneNumber = String.valueOf(number.getNationalNumber());
                countryCode = String.valueOf(number.getCountryCode());
                Log.i(logTag, "Number parse: " + number.getNationalNumber());
                Log.i(logTag, "Country code : " + number.getCountryCode());
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
                // The fallback keeps the last ten characters. A 12-character "919876543210" gives
                // index 2 and becomes "9876543210". A string shorter than ten characters is sent
                // unchanged.
                if (phoneNumber.length() >= 10) {
                    int index = phoneNumber.length() - 10;
                    phoneNumber = phoneNumber.substring(index);
                }
            }
            request.model.setMobileNumber(phoneNumber);
            request.model.setCountryCode(countryCode);
            request.model.setViaTruecaller(true);
            // The Truecaller payload and signature are forwarded unchanged with the number.
            request.model.setTcPayload(trueProfile.payload);
            request.model.setTcSignature(trueProfile.signature);
            Analytics.logEvent("Truecaller_Success");
        } else {
            Analytics.logEvent("Account_Kit_Success");
            // On this route only the token and flag are set; mobile number and country code stay
            // unset.
            request.model.accountKitToken = accountKitToken;
            request.model.setViaAccountKit(true);
        }
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can hide the progress view, show toasts and start activities. ResponseCodeObserver
        // receives the inherited disposable.
        apiService.login(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object result) {
                handleLoginResponse((LoginResponse) result);
            }

            public void handleLoginResponse(LoginResponse response) {
                hideProgress();
                Analytics.logEvent("Number_Verified");
                // Sample group chat messages are written before any user field is saved, on both
                // the returning and the new-user path.
                putDummyMessages();
                mUser.setEncodedRegId(response.model.encodedId);
                mUser.setToken(response.model.token);
                mUser.setUserId(response.model.userId);
                mUser.setMobileNumber(response.model.mobileNumber);
                mUser.setMobileVerified(true);
                if (response.model.otherAppAlreadyUsed) {
                    Analytics.logEvent("APP_TO_OTHER_APP");
                }
                // Returning users get their stored profile and the logged-in flag. HomeActivity
                // then replaces the whole task and this screen finishes. New users go to
                // AuthenticateActivity, and this screen stays on the back stack.
                if (!response.model.isNewUser) {
                    mUser.setName(response.model.name);
                    mUser.setEmailId(response.model.email);
                    mUser.setProfileImageUrl(response.model.profilePic);
                    mUser.setLoggedIn(true);
                    Intent intent = new Intent(AppIntroActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    AppIntroActivity.this.finish();
                } else {
                    Bundle intentBundle = new Bundle();
                    // Only the Truecaller route pre-fills sign-up details; Account Kit users get
                    // an empty bundle. A first name with an empty last name gives the first name
                    // alone with no trailing space, and a missing avatar or email becomes an empty
                    // string.
                    if (accountKitToken == null) {
                        intentBundle.putString("from", "truecaller");
                        intentBundle.putString("name", trueProfile.firstName + (TextUtils.isEmpty(trueProfile.lastName) ? "" : " " + trueProfile.lastName));
                        intentBundle.putString("image", !TextUtils.isEmpty(trueProfile.avatarUrl) ? trueProfile.avatarUrl : "");
                        intentBundle.putString("email", !TextUtils.isEmpty(trueProfile.email) ? trueProfile.email : "");
                    }

                    Intent intent = new Intent(AppIntroActivity.this, AuthenticateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("intent_screen_type", "Connect");
                    intent.putExtra("intent_bundle", intentBundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                hideProgress();
                Toast.makeText(AppIntroActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServerError(Throwable e, int errorCode) {
                hideProgress();
                // Code 420 opens a dialog with the duplicate_account message, and 418 shows the
                // Truecaller failure toast. Any other code is shown inside the server_error_code
                // text.
                if (errorCode == 420) {
                    Constants.showEligibleDialog(AppIntroActivity.this, getString(R.string.error), getString(R.string.duplicate_account));
                } else if (errorCode == 418) {
                    Toast.makeText(AppIntroActivity.this, R.string.truecaller_verification_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AppIntroActivity.this, getString(R.string.server_error_code, errorCode), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Seeds the open group chat with sample messages.
    private void putDummyMessages() {

        // Each call passes the open group id, message text, a false flag, a sender id, a sender
        // name and an image URL. The URL is empty in three of the four calls.
        GroupChatEntityHelper.INSTANCE.putDummyMessage(Constants.OPEN_GROUP_ID,
                "Hello",
                false,
                "2351713",
                "Anita Rao",
                "https://graph.facebook.com/100000000000000/picture?width=120&height=120");

        GroupChatEntityHelper.INSTANCE.putDummyMessage(Constants.OPEN_GROUP_ID, "Hello Anita",
                false,
                "2351717",
                "Kavita Sharma",
                "");


        GroupChatEntityHelper.INSTANCE.putDummyMessage(Constants.OPEN_GROUP_ID, "Bubble shooter game khelo sab",
                false,
                "2351725",
                "Neha Gupta",
                "");


        GroupChatEntityHelper.INSTANCE.putDummyMessage(Constants.OPEN_GROUP_ID, "Fruit vala game jayad mast hai",
                false,
                "2351731",
                "Sunita Das",
                "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // TrueClient gets the first look at every result. Only results it does not consume reach
        // the Account Kit check and super, so a consumed Truecaller result skips both.
        if (trueClient == null || !trueClient.onActivityResult(requestCode, resultCode, data)) {
            // 101 is the request code phoneLogin starts Account Kit with. A null data Intent is
            // ignored.
            if (requestCode == 101 && data != null) {
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                // Error is checked before cancellation, and cancellation before the token. A
                // result with none of the three does nothing.
                if (loginResult.getError() != null) {
                    //An error occurred. Report the error.
                    Toast.makeText(this, loginResult.getError().getErrorType().getMessage(), Toast.LENGTH_LONG).show();
                } else if (loginResult.wasCancelled()) {
                    //A cancellation occurred
                    Toast.makeText(this, getString(R.string.cancel), Toast.LENGTH_LONG).show();
                } else if (loginResult.getAccessToken() != null) {
                    //Login successful
                    performLogin(null, loginResult.getAccessToken().getToken());
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through without action.
        switch (v.getId()) {
            case R.id.phone_verify_button:
                Analytics.logEvent("OTP_Login");
                checkPermission(false);
                break;
            case R.id.true_caller_button:
                Analytics.logEvent("Truecaller_Login");
                checkPermission(true);
                break;
        }
    }

    /**
     * Configures Account Kit for phone login that returns an access token, with India as the
     * default country and SMS limited to the IN region. It is started for result with code 101,
     * which onActivityResult matches.
     */
    public void phoneLogin() {

        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE,
                AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setDefaultCountryCode("IN");
        configurationBuilder.setSMSWhitelist(new String[]{"IN"});
        final Intent intent = new Intent(this, AccountKitActivity.class);
        final AccountKitConfiguration configuration = configurationBuilder.build();
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configuration);
        startActivityForResult(intent, 101);
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread. Without it, the thread would keep posting page
        // changes to the ViewPager after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shown when performLogin starts the request and hidden by every observer outcome.
     */
    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressView.setVisibility(View.GONE);
    }
}
