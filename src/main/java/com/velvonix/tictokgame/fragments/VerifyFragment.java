/*
 * Drives a two-step phone sign-in screen: the user types or picks a ten-digit number,
 * sendLoginRequest posts it and stores the returned profile in mUser, and then the OTP panel
 * appears and verifyNumber sends the code back. A code reaches verifyNumber from the keyboard
 * action, from the submit button, or from the SMS receiver, which takes the first six-digit run in
 * a retrieved message. The otp field is shared state: an empty value makes verifyNumber act as a
 * resend, and a non-empty one makes it a verification. A verified new user moves on to
 * ConnectFragment, while a returning user is marked logged in and sent to HomeActivity in a fresh
 * task.
 */
package com.velvonix.tictokgame.fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.data.model.user.LoginRequest;
import com.velvonix.tictokgame.data.model.user.LoginResponse;
import com.velvonix.tictokgame.data.model.user.VerifyNumberRequest;
import com.velvonix.tictokgame.data.model.user.VerifyNumberResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.utls.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyFragment extends BaseFragment implements View.OnClickListener {
    private static String tag = VerifyFragment.class.getSimpleName();
    /**
     * Number sent to both endpoints. It is set from the field, from a hint pick, or by the submit
     * action, and verifyNumber reuses it, so it must be set before any OTP request.
     */
    private String phoneNumber;
    /**
     * Code to verify. The SMS receiver and the submit paths overwrite it, and resend sets it to an
     * empty string so verifyNumber's reply is treated as a resend.
     */
    private String otp;
    private ApiService apiService;
    private GoogleApiClient googleApiClient;
    /**
     * Host activity, cast in onAttach. It supplies the container id used when swapping to
     * ConnectFragment.
     */
    private BaseActivity.ActivityInterface activityInterface;

    /**
     * Registered in onResume and unregistered in onPause, so auto-read only works while the screen
     * is in front.
     */
    private BroadcastReceiver smsReceiver;
    private IntentFilter smsFilter;

    /**
     * At most one countdown runs at a time: startResendTimer cancels the old one before making a
     * new one, and onDestroyView cancels it.
     */
    private CountDownTimer otpCountDownTimer;

    @BindView(R.id.ll_verify_background)
    LinearLayout mBackgroundView;
    @BindView(R.id.rl_phone_verify)
    RelativeLayout mPhoneVerifyView;
    @BindView(R.id.rl_otp_verify)
    RelativeLayout mOtpVerifyView;
    @BindView(R.id.ll_phone_verified)
    LinearLayout mPhoneVerifiedView;
    @BindView(R.id.edt_phone_number)
    EditText phoneNumberField;
    @BindView(R.id.edt_otp)
    EditText otpField;
    @BindView(R.id.submit_number_button)
    ImageView submitNumberButton;
    @BindView(R.id.edit_number_button)
    ImageView editNumberButton;
    @BindView(R.id.submit_otp_button)
    ImageView submitOtpButton;
    @BindView(R.id.resend_otp_button)
    TextView resendOtpButton;
    @BindView(R.id.tv_otp_timer)
    TextView otpTimer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressView;

    public VerifyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiService = ApiModule.getApiService();

        smsFilter = new IntentFilter();
        smsFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        // Handles SMS Retriever results. On SUCCESS the message text is scanned for a six-digit
        // code, and the app fills the field and submits only when a code is found. TIMEOUT is
        // ignored, so the retriever stays idle until startResendTimer starts it again.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
                    Bundle extras = intent.getExtras();
                    Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                    switch (smsRetrieverStatus.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            // Get SMS message contents
                            String sms = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            otp = extractOtp(sms);
                            // fillOtpFromSms touches views and string resources, which need the
                            // fragment attached. A broadcast arriving after detach only updates
                            // otp.
                            if(!TextUtils.isEmpty(otp) && isAdded()){
                                fillOtpFromSms();
                            }
                            break;
                        case CommonStatusCodes.TIMEOUT:
                            break;
                    }
                }
            }
        };

        // The SMS Retriever waits for a single matching message and then reports TIMEOUT, so it is
        // started here and again each time a code is sent.
        SmsRetriever.getClient(getContext()).startSmsRetriever();

        // Credentials API client used only to build the phone-number hint picker. It is connected
        // in onCreateView and disconnected in onDestroyView.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Connecting here, before onViewCreated runs, means the client has been asked to connect
        // by the time requestPhoneHint uses it.
        googleApiClient.connect();
        return inflater.inflate(R.layout.fragment_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every visit starts at the number step with the OTP panel hidden.
        showNumberView();

        // The gradient runs diagonally from the view's top-right corner to its bottom-left, from
        // purplish to darkish pink. It reads mBackgroundView's current size rather than the width
        // and height passed in.
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient linearGradient = new LinearGradient(mBackgroundView.getWidth(), 0, 0, mBackgroundView.getHeight(),
                        new int[]{ getResources().getColor(R.color.purplish),
                                getResources().getColor(R.color.darkish_pink),
                        },
                        new float[]{ 0, 1},
                        Shader.TileMode.REPEAT);
                return linearGradient;
            }
        };
        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        mBackgroundView.setBackground(paint);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-SemiBold.ttf");
        phoneNumberField.setTypeface(typeface);
        otpField.setTypeface(typeface);

        submitNumberButton.setOnClickListener(this);
        editNumberButton.setOnClickListener(this);
        submitOtpButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);

        // The keyboard GO action mirrors the submit-number button. It reports the action as
        // handled even when the number is rejected, so the keyboard does not act on it further.
        phoneNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    phoneNumber = phoneNumberField.getText().toString();
                    if (isPhoneNumberValid()) {
                        sendLoginRequest();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // The keyboard GO action mirrors the submit-OTP button, and an empty field sends nothing.
        otpField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    otp = otpField.getText().toString();
                    if(!TextUtils.isEmpty(otp)) {
                        verifyNumber();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Opens the system number picker at once, so a user with a stored number can skip typing.
        // The choice comes back through onActivityResult with request code 1.
        requestPhoneHint();
    }

    private void requestPhoneHint(){
        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
        try {
            // Request code 1 must match the check in onActivityResult. If sending the intent
            // fails, the stack trace is printed and the user types the number instead.
            startIntentSenderForResult(intent.getIntentSender(), 1, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            // A cancelled picker gives a non-OK result and leaves the field for manual entry.
            if (resultCode == Activity.RESULT_OK) {
                Credential selCredential = data.getParcelableExtra(Credential.EXTRA_KEY);
                String number = selCredential.getId();
                if (number != null) {
                    // When the picked id starts with the plus_91 string, every occurrence of that
                    // string is removed, so the field shows the bare number.
                    phoneNumber = number.startsWith(getString(R.string.plus_91)) ? number.replace(getString(R.string.plus_91), "") : number;
                    phoneNumberField.setText(phoneNumber);
                    // A picked number goes straight to the login request without passing through
                    // isPhoneNumberValid.
                    sendLoginRequest();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_number_button:
                phoneNumber = phoneNumberField.getText().toString();
                if (isPhoneNumberValid()) {
                    sendLoginRequest();
                }
                break;
            case R.id.edit_number_button:
                Analytics.logEvent("Number_Edited");
                // Going back to the number step also clears the OTP field and reopens the picker.
                showNumberView();
                requestPhoneHint();
                break;
            case R.id.submit_otp_button:
                Analytics.logEvent("Otp_Submit_Button_Clicked");
                otp = otpField.getText().toString();
                if(!TextUtils.isEmpty(otp)) {
                    verifyNumber();
                }
                break;
            case R.id.resend_otp_button:
                Analytics.logEvent("Otp_Resend_Button_Clicked");
                // Restarts the 30-second lockout and the SMS Retriever first. It then clears otp,
                // so verifyNumber's empty-code branch treats the reply as a resent code rather
                // than as a verification.
                startResendTimer();
                otp = "";
                verifyNumber();
                break;
        }
    }

    /**
     * Number step: the number field is editable, submit is shown, and the OTP panel is hidden with
     * any earlier code cleared.
     */
    public void showNumberView() {
        phoneNumberField.setEnabled(true);
        submitNumberButton.setVisibility(View.VISIBLE);
        editNumberButton.setVisibility(View.GONE);
        mOtpVerifyView.setVisibility(View.GONE);
        otpField.setText("");
    }

    /**
     * OTP step: the number is locked and the edit button replaces submit, so changing the number
     * goes through showNumberView.
     */
    public void showOtpView(){
        phoneNumberField.setEnabled(false);
        submitNumberButton.setVisibility(View.GONE);
        editNumberButton.setVisibility(View.VISIBLE);
        mOtpVerifyView.setVisibility(View.VISIBLE);
    }

    /**
     * Final success panel, which replaces both input panels. It is shown only for new users before
     * the delayed switch to ConnectFragment.
     */
    public void showNumberVerifiedView(){
        mPhoneVerifyView.setVisibility(View.GONE);
        mOtpVerifyView.setVisibility(View.GONE);
        mPhoneVerifiedView.setVisibility(View.VISIBLE);
    }

    /**
     * Only length is checked. For example, "9876543210" passes with ten characters, while an empty
     * field or nine characters shows a toast and returns false.
     */
    private boolean isPhoneNumberValid() {
        if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 10) {
            return true;
        } else {
            Toast.makeText(getActivity(), R.string.please_enter_a_valid_mobile_number, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds the login request from the number and the device identifiers. The call runs on the io
     * scheduler and its callbacks run on the main thread, so they may touch views.
     */
    private void sendLoginRequest() {
        showProgressView();
        Analytics.logEvent("Number_Submitted");
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.model.setMobileNumber(phoneNumber);
        loginRequest.model.setUdid(Constants.getDeviceUdid(getContext()));
        loginRequest.model.setFirebaseToken(Constants.getFirebaseInstanceId(getContext()));
        loginRequest.model.setDeviceInfo(AppApplication.getDeviceName());
        // A null IMEI is sent as an empty string.
        loginRequest.model.setImei(Constants.getIMEI(getActivity()) == null? "": Constants.getIMEI(getActivity()));
        loginRequest.model.setViaTruecaller(false);

        apiService.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object object) {
                        handleLoginResponse((LoginResponse) object);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        hideProgressView();
                        Toast.makeText(getContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onServerError(Throwable e, int code) {
                        hideProgressView();
                        // Code 420 gets a dialog built from the duplicate-account strings, and any
                        // other server code is shown in a toast with its number.
                        if (code == 420) {
                            Constants.showEligibleDialog(getActivity(), getString(R.string.error), getString(R.string.duplicate_account));
                        } else {
                            Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Copies the returned profile into mUser before the OTP step, so the token and
                    // ids are already stored when verification succeeds.
                    public void handleLoginResponse(LoginResponse response) {
                        mUser.setEncodedRegId(response.model.encodedId);
                        mUser.setName(response.model.name);
                        mUser.setEmailId(response.model.email);
                        mUser.setToken(response.model.token);
                        mUser.setMobileNumber(response.model.mobileNumber);
                        mUser.setUserId(response.model.userId);

                        if (!response.model.isNewUser ) {
                                // user is already present in server; keep their saved interests
                            ArrayList<Integer> userInterest = response.model.interestList;
                            if (userInterest != null && userInterest.size() > 0) {
                                // Joins the ids with commas and no spaces. For example, [3, 7, 12]
                                // becomes "3,7,12". A null or empty list leaves the stored
                                // interests unchanged.
                                StringBuffer interestBuffer = new StringBuffer();
                                for (Integer i : userInterest) {
                                    if (interestBuffer.length() > 0) {
                                        interestBuffer.append(",");
                                    }
                                    interestBuffer.append(i);
                                }
                                mUser.setUserInterest(interestBuffer.toString());

                            }
                        }

                        hideProgressView();
                        showOtpView();
                        Toast.makeText(getContext(), getString(R.string.otp_sent), Toast.LENGTH_SHORT).show();
                        // Also restarts the SMS Retriever, so the code sent for this request can
                        // be read automatically.
                        startResendTimer();
                    }
                });
    }

    /**
     * Reached from the OTP button, the keyboard, SMS auto-read and resend. It posts the current
     * phoneNumber and otp, so both fields must hold the intended values before the call.
     */
    public void verifyNumber() {
        showProgressView();
        VerifyNumberRequest verifyNumberRequest = new VerifyNumberRequest();
        verifyNumberRequest.model.setMobileNumber(phoneNumber);
        verifyNumberRequest.model.setOtp(otp);

        apiService.verifyNumber(verifyNumberRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object object) {
                        handleVerifyResponse((VerifyNumberResponse) object);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        hideProgressView();
                        Toast.makeText(getContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onServerError(Throwable e, int code) {
                        hideProgressView();
                        // Every server error is logged with its code. Codes 212, 215 and 209 map
                        // to their own messages, and any other code is shown by number.
                        Analytics.logOtpServerError(code);
                        if(code == 212){
                            Toast.makeText(getContext(), getString(R.string.otp_max_limit_reached), Toast.LENGTH_SHORT).show();
                        } else if (code == 215) {
                            Toast.makeText(getContext(), getString(R.string.mobile_no_already_used), Toast.LENGTH_SHORT).show();
                        } else if (code == 209) {
                            Toast.makeText(getContext(), getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                        }
                    }

                    public void handleVerifyResponse(VerifyNumberResponse response) {
                        hideProgressView();

                        // An empty otp means this call was a resend. Only a confirmation toast is
                        // shown and the user stays on the OTP step.
                        if(TextUtils.isEmpty(otp)){
                            Toast.makeText(getContext(), getString(R.string.otp_sent), Toast.LENGTH_SHORT).show();
                        } else {
                            Analytics.logEvent("Number_Verified");
                            mUser.setMobileVerified(true);
                            if(response.model.isNewUser){
                                hideKeyboard();
                                showNumberVerifiedView();

                                // The one-second delay keeps the verified panel on screen before
                                // the fragment is replaced.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNavigator.replaceFragment(activityInterface.getFragmentContainerId(), new ConnectFragment(), null);
                                    }
                                }, 1000);

                            } else {
                                mUser.setLoggedIn(true);
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                // These flags start HomeActivity in a new task after clearing the
                                // old one, and finish() also closes the current activity, so Back
                                // does not return to sign-in.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    }
                });
    }

    /**
     * Walks each run of digits in order and returns the first run that is exactly six long. For
     * example, "Ref 42: code 581203" skips "42" and returns "581203". A seven-digit run such as
     * "1234567" is skipped whole because \d+ takes all of it. Null means no code was found.
     */
    private String extractOtp(String message){
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(message);
        String val = "";
        while ( matcher.find()){
            val = matcher.group();
            if(!TextUtils.isEmpty(val) && val.length() == 6){
                return val;
            }
        }
        return null;
    }

    /**
     * Submits immediately after filling the field, so an auto-read code is verified without a tap.
     */
    private void fillOtpFromSms(){
        Analytics.logEvent("Otp_Auto_Read");
        otpField.setText(otp);
        Toast.makeText(getContext(), getString(R.string.otp_detected), Toast.LENGTH_SHORT).show();
        verifyNumber();
    }

    /**
     * Disables resend for 30 seconds and updates the countdown about once a second. It restarts
     * the SMS Retriever each time because the retriever stops after one message or a timeout.
     */
    private void startResendTimer(){
        SmsRetriever.getClient(getContext()).startSmsRetriever();
        otpTimer.setVisibility(View.VISIBLE);
        resendOtpButton.setEnabled(false);
        resendOtpButton.setTextColor(getResources().getColor(R.color.warm_grey));
        if(otpCountDownTimer != null){
            otpCountDownTimer.cancel();
        }
        otpCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, as two digits. For example, 17400 ms left shows "00:17". The
                // fixed "00:" fits because the timer never exceeds 30 seconds.
                otpTimer.setText(String.format("00:%02d", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Resources and views are used here, so a timer finishing after detach does
                // nothing.
                if(isAdded()) {
                    resendOtpButton.setEnabled(true);
                    resendOtpButton.setTextColor(getResources().getColor(R.color.white));
                    otpTimer.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Uses the focused view's window token. With no focused view, the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityInterface, otherwise this cast throws a
        // ClassCastException.
        activityInterface = (BaseActivity.ActivityInterface) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only broadcasts from a sender holding the given permission string are delivered, and
        // only while the fragment is resumed.
        getContext().registerReceiver(smsReceiver, smsFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
    }

    @Override
    public void onPause() {
        if(smsReceiver != null){
            // Undoes the registration made in onResume, so each pause is paired with one earlier
            // resume.
            getContext().unregisterReceiver(smsReceiver);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown and disconnects the credentials client when the view goes away.
        if(otpCountDownTimer != null){
            otpCountDownTimer.cancel();
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Hides the submit-number button only if it is visible. hideProgressView restores it only if
     * it is INVISIBLE, so in the OTP step, where it is GONE, it stays hidden.
     */
    public void showProgressView() {
        mProgressView.setVisibility(View.VISIBLE);
        submitOtpButton.setVisibility(View.INVISIBLE);
        if (submitNumberButton.getVisibility() == View.VISIBLE) submitNumberButton.setVisibility(View.INVISIBLE);
    }

    public void hideProgressView() {
        mProgressView.setVisibility(View.GONE);
        submitOtpButton.setVisibility(View.VISIBLE);
        if (submitNumberButton.getVisibility() == View.INVISIBLE) submitNumberButton.setVisibility(View.VISIBLE);
    }
}
