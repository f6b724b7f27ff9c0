/*
 * Shows a sign-up screen and registers the user with the server by one of three paths: Facebook
 * login, a typed-in name, or details passed in through fragment arguments under "truecaller". The
 * arguments read in onViewCreated decide which controls are visible. Clicks and keyboard actions
 * go through onClick into loginWithFacebook, startRegistration or applyReferralCode. Every
 * registration path builds a RegistrationRequest with FBID and FB_ACCESSTOKEN headers and ends in
 * signUpWithServer, which on success stores the returned ids and token on the inherited user
 * object and opens HomeActivity as a fresh task. A referral code the server accepts is kept in
 * referralCode and sent with whichever registration follows.
 */
package com.velvonix.tictokgame.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Analytics.FacebookAnalytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.data.Perferences.Key;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.model.user.RegistrationRequest;
import com.velvonix.tictokgame.data.model.user.RegistrationResponse;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.ReferCodeRequest;
import com.velvonix.tictokgame.timeUtils.TimeUtils;
import com.velvonix.tictokgame.utls.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.top_background_view)
    LinearLayout mBackgroundView;
    @BindView(R.id.enter_details_button)
    Button enterDetailsButton;
    @BindView(R.id.sign_up_options_view)
    LinearLayout signUpOptionsView;
    @BindView(R.id.enter_name_view)
    LinearLayout enterNameView;
    @BindView(R.id.edt_name)
    EditText nameField;
    @BindView(R.id.submit_name_button)
    ImageView submitNameButton;
    @BindView(R.id.referral_code_button)
    Button applyReferralButton;
    @BindView(R.id.tv_phone_number)
    TextView mPhoneNumberView;
    @BindView(com.cydeno.games.R.id.connect_facebook_button)
    Button connectFacebookButton;
    @BindView(R.id.continue_button)
    Button continueButton;
    @BindView(R.id.tv_terms_conditions)
    TextView termsConditionsButton;
    @BindView(R.id.sign_up_top_view)
    LinearLayout signUpTopView;
    @BindView(R.id.connect_facebook_view)
    RelativeLayout connectFacebookView;
    @BindView(R.id.or_view)
    RelativeLayout mOrView;

    /**
     * Views inside referralDialog; they belong to the dialog's own layout rather than the fragment
     * view, so they are looked up in onViewCreated instead of being bound.
     */
    private EditText referralCodeField;
    private TextView referralStatusView, cancelButton, proceedButton;
    private ImageView referralTickView;
    private ApiService apiService;
    private CallbackManager callbackManager;
    private BaseActivity.ActivityInterface activityInterface;
    private Dialog referralDialog;
    /**
     * State shared by the login paths and signUpWithServer. referralCode and fromSource start as
     * "" so equals and isEmpty checks work before any input; email, userName and profileImageUrl
     * stay null until a path fills them.
     */
    private String accessToken, email, userName, facebookId, profileImageUrl, referralCode = "", fromSource = "";

    private final String logTag = ConnectFragment.class.getSimpleName();
    /**
     * The switch in signUpWithServer uses these as case labels, which compiles only because they
     * are final with literal initializers, making them constant expressions.
     */
    private final String loginTypeManual = "manual";
    private final String loginTypeFacebook = "facebook";
    private final String loginTypeTruecaller = "truecaller";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One service instance per fragment, taken before any view exists, serves both the sign-up
        // and the referral-check calls.
        apiService = ApiModule.getApiService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        // Fills every @BindView field, so this must run before onViewCreated touches them; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard closed when the screen first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setStatusBarColor(getResources().getColor(R.color.black));

        // Autofill hints exist only from API 26 (O), so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nameField.setAutofillHints(View.AUTOFILL_HINT_NAME);
            nameField.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }

        // The dialog is built once per view creation and only shown later from the referral
        // button, so its text and status persist between showings until onDestroyView dismisses
        // it.
        referralDialog = new Dialog(getActivity());
        referralDialog.setContentView(R.layout.dialog_referral);
        // A transparent window background leaves only what dialog_referral itself draws visible.
        referralDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        referralCodeField = referralDialog.findViewById(R.id.edt_referral_code);
        referralStatusView = referralDialog.findViewById(R.id.tv_code_status);
        referralTickView = referralDialog.findViewById(R.id.iv_apply_tick);
        cancelButton = referralDialog.findViewById(R.id.cancel_button);
        proceedButton = referralDialog.findViewById(R.id.proceed_button);

        // The keyboard's Done key on the referral field does the same as the proceed button.
        referralCodeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyReferralCode();
                    return true;
                }
                return false;
            }
        });

        // The Go key on the name field does the same as the submit arrow.
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    startRegistration(loginTypeManual);
                    return true;
                }
                return false;
            }
        });

        connectFacebookButton.setOnClickListener(this);
        enterDetailsButton.setOnClickListener(this);
        termsConditionsButton.setOnClickListener(this);
        submitNameButton.setOnClickListener(this);
        applyReferralButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        // "from" picks the layout: "share" shows only Facebook login, "truecaller" takes name,
        // email and image from the arguments and shows Continue. A missing bundle or any other
        // value keeps the default layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getString("from", "");
            if(fromSource.equals("share")) {
               showOnlyFbLoginView();
            } else if (fromSource.equals("truecaller")) {
                userName = bundle.getString("name", "");
                email = bundle.getString("email", "");
                profileImageUrl = bundle.getString("image", "");
                showTruecallerView();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ActivityInterface; it
        // supplies the container id for the terms screen.
        activityInterface = (BaseActivity.ActivityInterface) context;
    }

    @Override
    public void onClick(View view) {
        // One listener serves views in both the fragment layout and the dialog, dispatching on
        // view id.
        switch (view.getId()) {
            case R.id.cancel_button:
                hideKeyboard(referralCodeField);
                referralDialog.dismiss();
                break;

            case com.cydeno.games.R.id.connect_facebook_button:
                Analytics.logEvent("Facebook_Button_Clicked");
                loginWithFacebook();
                break;

            case R.id.continue_button:
                // Continue registers with the name, email and image taken from the arguments.
                startRegistration(loginTypeTruecaller);
                break;

            case R.id.referral_code_button:
                referralDialog.show();
                break;

            case R.id.proceed_button:
                applyReferralCode();
                break;

            case R.id.submit_name_button:
                startRegistration(loginTypeManual);
                break;

            case R.id.enter_details_button:
                Analytics.logEvent("Manual_Signup_Button_Clicked");
                signUpOptionsView.setVisibility(View.GONE);
                enterNameView.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_terms_conditions:
                // Terms open in a web view fragment pushed onto the back stack in the activity's
                // container, so Back returns here.
                Fragment fragment = WebViewFragment.getInstance(AppConfig.getTermsAndConditions());
                mNavigator.replaceFragmentAndAddToBackStack(activityInterface.getFragmentContainerId(), fragment, null, null);
                break;
        }
    }

    private void loginWithFacebook() {

        // A new CallbackManager per attempt, which onActivityResult feeds the login result. logOut
        // drops any earlier session so the login prompt starts fresh.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logOut();
        /*Login to Facebook */
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        // Passing the fragment sends the login result to this fragment's onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);

        // Registering after the prompt starts still works, because the result only arrives later
        // through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        Log.i(logTag, "Facebook login succeeded");
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // Ignores the profile response if the fragment is no
                                        // longer visible.
                                        if (isVisible()) {
                                            if (response.getError() != null) {
                                                int code = response.getError().getErrorCode();
                                                String errorStr = response.getError().getErrorMessage();
                                                Crashlytics.logException(new RuntimeException("Facebook login Error: " + errorStr + " Code " + code));
                                                Toast.makeText(getContext(), errorStr, Toast.LENGTH_SHORT).show();
                                            } else {
                                                try {
                                                    // Email is read only if present; otherwise email
                                                    // keeps whatever value it had, possibly null.
                                                    if (object.has("email")) {
                                                        email = object.getString("email");
                                                    }
                                                    // getString throws JSONException if id or name is
                                                    // missing; the catch below then ends this attempt
                                                    // with no registration.
                                                    facebookId = object.getString("id");
                                                    accessToken = loginResult.getAccessToken().getToken();
                                                    userName = object.getString("name");
                                                    // The profile picture address is built from the
                                                    // Facebook id with a fixed 200 by 150 size.
                                                    profileImageUrl = "https://graph.facebook.com/" + facebookId + "/picture?width=200&height=150";
                                                    Log.e(logTag, " Facebook Id: " + facebookId + " Email Id: " + email);

                                                    mUser.setFbId(facebookId);
                                                    mUser.setFbAccessToken(accessToken);
                                                    mUser.setName(userName);
                                                    mUser.setEmailId(email);
                                                    mUser.setProfileImageUrl(profileImageUrl);

                                                    // In share mode only the Facebook identity is
                                                    // needed, so the activity returns RESULT_OK to its
                                                    // caller and no registration is sent.
                                                    if(fromSource.equals("share")) {
                                                        getActivity().setResult(Activity.RESULT_OK);
                                                        getActivity().finish();
                                                    } else {//Signup call when user comes to login page
                                                        // Facebook id and token travel as headers; profile
                                                        // fields and the current referral code go in the
                                                        // body.
                                                        Map<String, String> headers = new HashMap();
                                                        headers.put("FBID", facebookId);
                                                        headers.put("FB_ACCESSTOKEN", accessToken);
                                                        RegistrationRequest request = new RegistrationRequest();
                                                        request.model.setEmail(email);
                                                        request.model.setName(userName);
                                                        request.model.setMobileNumber(mUser.getMobileNumber());
                                                        request.model.setReferralCode(referralCode);
                                                        signUpWithServer(headers, request, loginTypeFacebook);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                });
                        // Only id, name and email are read from the fields requested here.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // With a current token, the granted permissions are deleted, then logout,
                        // a new prompt and a fresh loginWithFacebook run in that callback; with no
                        // token nothing further happens.
                        Analytics.logEvent("Facebook_Signin_Cancelled");
                        /*Revoke the granted permissions, then retry the login**/
                        if (AccessToken.getCurrentAccessToken() != null) {
                            GraphRequest graphrequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse graphResponse) {
                                    LoginManager.getInstance().logOut();
                                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile,email"));
                                    loginWithFacebook();
                                }
                            });
                            graphrequest.executeAsync();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Clears the token and opens another prompt; its result reaches the
                        // callback registered on the same callbackManager.
                        AccessToken.setCurrentAccessToken(null);
                        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile,email,user_birthday"));
                    }
                });

    }

    /**
     * The manual path reads the name from the field, while the truecaller path uses userName from
     * the arguments; an empty or null name returns without any request.
     */
    private void startRegistration(String loginType) {
       if(loginType.equals(loginTypeManual)) {
           userName = nameField.getText().toString();
       }
        if (!TextUtils.isEmpty(userName)) {

            /**
             * Manual and Truecaller don't have an id and access token thus leaving them blank
             * **/
            mUser.setFbId("");
            // No Facebook identity here, so the stored values and both headers are blank.
            mUser.setFbAccessToken("");
            mUser.setName(userName);

            Map<String, String> headers = new HashMap();
            headers.put("FBID", "");
            headers.put("FB_ACCESSTOKEN", "");
            RegistrationRequest request = new RegistrationRequest();
            request.model.setName(userName);
            request.model.setMobileNumber(mUser.getMobileNumber());
            request.model.setReferralCode(referralCode);

            // Only the truecaller path adds email and image, each only if non-empty; manual sends
            // name, mobile number and referral code.
            if (loginType.equals(loginTypeTruecaller)) {
                if (!TextUtils.isEmpty(email))
                    request.model.setEmail(email);
                if (!TextUtils.isEmpty(profileImageUrl))
                    request.model.setProfileImage(profileImageUrl);
            }

            signUpWithServer(headers,request, loginType);
        }
    }

    private void signUpWithServer(Map<String, String> headers, RegistrationRequest request, String loginType) {
        // Runs the request on the io scheduler and delivers results on the main thread so the
        // callbacks can touch views; the inherited disposable is handed to the observer.
        apiService.signUp(headers, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object response) {
                RegistrationResponse registrationResponse = (RegistrationResponse) response;

                Analytics.logEvent("Profile_Sign_In");
                FacebookAnalytics.staticLogEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);

                // Logs the path-specific event; an unknown login type logs none but still
                // completes.
                switch (loginType) {
                    case loginTypeFacebook:
                        Analytics.logEvent("Facebook_Signin");
                        break;

                    case loginTypeManual:
                        Analytics.logEvent("Manual_Signup");
                        break;

                    case loginTypeTruecaller:
                        Analytics.logEvent("Truecaller_Signup");
                        break;
                }
                if (TextUtils.isEmpty(referralCode)) {
                    Analytics.logEvent("Registration_without_referral");
                } else {
                    Analytics.logEvent("Registration_with_referral");
                }
                mUser.setEncodedRegId(registrationResponse.model.getEncodedRegId());
                mUser.setToken(registrationResponse.model.token);
                mUser.setUserId(registrationResponse.model.userId);
                // The epoch end date is stored already formatted, as a string under
                // FREE_TRAIL_END_DATE.
                String freeTrailEndDate = TimeUtils.convertEpochToDateHourMin(registrationResponse.model.freeTrailEndDate);
                mPref.getPrefs().edit().putString(Key.FREE_TRAIL_END_DATE, freeTrailEndDate).apply();
                // Logged-in is set only after the ids and token are stored.
                mUser.setLoggedIn(true);
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // These flags clear the existing task, so Back from HomeActivity does not return
                // to sign-up.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                Toast.makeText(getContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServerError(Throwable throwable, int code) {
                // Code 215 shows the facebook_account_already_used message. Code 420 logs a
                // Facebook failure when relevant, calls serverErrorStart and shows the
                // duplicate_account dialog. Any other code is shown in a toast.
                if (code == 215) {
                    Toast.makeText(getContext(), getString(R.string.facebook_account_already_used), Toast.LENGTH_SHORT).show();
                } else if (code == 420) {      //Duplicate account
                    if (loginType.equals(loginTypeFacebook)) {
                        Analytics.logEvent("Facebook_Signin_Failed");
                    }
                    AppApplication.getInstance().serverErrorStart();
                    Constants.showEligibleDialog(getActivity(), getString(R.string.error), getString(R.string.duplicate_account));
                } else {
                    Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * An empty field does nothing. Otherwise the code is checked with the server, and referralCode
     * changes only on success or on code 209.
     */
    public void applyReferralCode() {
        String enteredCode = referralCodeField.getText().toString();
        if (!TextUtils.isEmpty(enteredCode)) {
            ReferCodeRequest request = new ReferCodeRequest();
            request.model.setReferCode(enteredCode);
            apiService.referCodeCheck(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
                @Override
                public void onSuccess(Object response) {
                    EmptyResponseModel emptyResponse = (EmptyResponseModel) response;
                    // Only a code the server accepted is kept for the next registration.
                    referralCode = enteredCode;
                    referralStatusView.setText(R.string.applied_successfully);
                    referralTickView.setImageResource(R.drawable.tick_green);
                    applyReferralButton.setText(R.string.referral_code_applied);
                    applyReferralButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_white, 0);

                    // Waits 500 ms so the success status is seen before the keyboard and dialog
                    // close; the Handler binds to the main thread because results are observed
                    // there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideKeyboard(referralCodeField);
                            referralDialog.dismiss();
                        }
                    }, 500);
                }

                @Override
                public void onNetworkError(Throwable throwable) {
                    Toast.makeText(getContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onServerError(Throwable throwable, int code) {
                    // On 209 the stored code is cleared and the button restored, so a later
                    // registration sends an empty referral code.
                    if (code == 209) {
                        referralCode = "";
                        referralStatusView.setText(R.string.invalid_referral_code);
                        referralTickView.setImageResource(R.drawable.tick_gray);
                        applyReferralButton.setText(R.string.apply_referral_code);
                        applyReferralButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_white, 0);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager stays null until the first Facebook attempt; until then results go only
        // to super.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Share mode leaves only the Facebook connect area visible.
     */
    public void showOnlyFbLoginView() {
        signUpTopView.setVisibility(View.GONE);
        connectFacebookView.setVisibility(View.VISIBLE);
        mOrView.setVisibility(View.GONE);
        enterDetailsButton.setVisibility(View.GONE);
        termsConditionsButton.setVisibility(View.GONE);
    }

    /**
     * Truecaller mode hides Facebook and manual entry and shows only Continue.
     */
    public void showTruecallerView() {
        connectFacebookButton.setVisibility(View.GONE);
        mOrView.setVisibility(View.GONE);
        enterDetailsButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view; the next onViewCreated builds a new one.
        if (referralDialog != null)
            referralDialog.dismiss();
    }
}
