/*
 * Hosts a payment page in a DortarixWebView inside a support fragment, and places assistant panels
 * (OTP, password, customer ID, waiting, SMS permission and ACS options) in a child fragment area
 * below the page. The lifecycle drives setup. onAttach resets the shared singletons and loads
 * session and config. onActivityCreated configures the WebView, then calls
 * startPaymentWithArguments, which parses the argument Bundle into the static PaymentDetails,
 * prepares the session, attaches a real or dummy WebView client delegate and loads the first page.
 * WebLabService flags and ConfigService conditions decide which assistants may appear, and
 * disableIfWeblabOff switches the engine off for the session. SMS and connectivity receivers live
 * between onResume and onPause, and much state is static, so every instance shares paymentDetails,
 * the reload dialog, acsParams and the network flag.
 */
package in.dortarix.godel.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Telephony;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.browser.DummyWebviewClient;
import in.dortarix.godel.browser.DortarixWebChromeClient;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.browser.WebviewClientImpl;
import in.dortarix.godel.core.AssetService;
import in.dortarix.godel.core.Card;
import in.dortarix.godel.core.ConfigService;
import in.dortarix.godel.core.Constants;
import in.dortarix.godel.core.DortarixDropoutAnalyser;
import in.dortarix.godel.core.OtpSms;
import in.dortarix.godel.core.PaymentDetails;
import in.dortarix.godel.core.RemoteAssetService;
import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.core.WebLabService;
import in.dortarix.godel.ui.dialog.DortarixBranding;
import in.dortarix.godel.ui.dialog.DortarixWaitingDialogManager;
import in.dortarix.godel.ui.uber.UberController;
import in.dortarix.godel.util.DropoutInterface;
import in.dortarix.godel.util.EncryptionHelper;
import in.dortarix.godel.util.FragmentConfig;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.DortarixRunnable;
import in.dortarix.godel.util.KeyValueStore;
import in.dortarix.godel.util.OnSwipeTouchListener;
import in.dortarix.godel.util.OtpUtil;
import in.dortarix.godel.util.SessionInfo;
import in.dortarix.godel.util.UncaughtExceptionHandler;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DortarixBrowserFragment extends GodelFragment implements ValueAnimator.AnimatorUpdateListener, DialogInterface.OnCancelListener, LocationListener, View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, OnScreenDisplay.View.ExpandAnimationListener, DropoutInterface {

    private static final String TAG = DortarixBrowserFragment.class.getName();
    /**
     * Filled from the "verifyAssets" argument in parseArguments, defaulting to true, and exposed
     * through shouldVerifyAssets; being static, the last parsed Bundle wins for all instances.
     */
    private static boolean verifyAssets = true;
    /**
     * One PaymentDetails object shared by every instance; parseArguments writes into it field by
     * field, and onActivityCreated and prepareSession hand the same object to SessionInfo and
     * GodelTracker.
     */
    private static PaymentDetails paymentDetails = new PaymentDetails();
    /**
     * These three asset sources are filled by preInitRunnable.run from the "remotes" config object
     * and then read by runPreInit to check that each asset can be fetched.
     */
    private static String acsJsSource = null;
    private static String uberJsSource = null;
    private static String uberHtmlSource = null;
    /**
     * Set to true by checkLoseConfig when a lose condition matches, and set back to false in
     * onDetach.
     */
    private static boolean jsDisabled = false;
    /**
     * Set to true when a connectivity broadcast finds no connection; the next broadcast that finds
     * a connection while it is true clears it, dismisses the reload dialog and asks the page to
     * reload. A reload button click also clears it.
     */
    public static boolean networkListenerEnabled = false;
    /**
     * Names of files in the web resource cache directory that were younger than the configured TTL
     * when initWebResourceCache ran; the shown code only adds to this list.
     */
    public static ArrayList<String> cachedResourceNames = new ArrayList<String>();
    /**
     * Holds the default handler that was installed before onActivityCreated put in this library's
     * UncaughtExceptionHandler, so onDestroy can put it back.
     */
    public static Thread.UncaughtExceptionHandler previousExceptionHandler;
    /**
     * Both endpoints start from string resources in onAttach and can then be replaced by entries
     * in assets/godel.properties through overrideConfigSource and overrideAnalyticsEndpoint.
     */
    private static String configLocation = null;
    private static String analyticsEndpoint = null;
    private static JSONObject pendingConfigJson = null;
    private static List<JSONObject> pendingJsonList = new ArrayList<JSONObject>();
    /**
     * Null until loadGodelProperties runs in onAttach; after that it is a Properties object, empty
     * when the asset file is missing, so getAppProperty returns null in both cases.
     */
    private static Properties appProperties;
    private static Double pendingScore = 0.0;
    private static preInitRunnable preInitTask;
    private static preInitRunnable preInitTaskSecondary;
    private static Long defaultTimeout = 3000L;
    private static int shortTimeoutMillis = 3000;
    private static int longTimeoutMillis = 5000;
    /**
     * Read by runPreInit for CONFIG_TTL_MILLISECONDS, which falls back to 30000 ms when the key is
     * absent.
     */
    private static KeyValueStore configStore;
    /**
     * Derived once at class load from the session id with its dashes removed and wrapped in "VR"
     * and "S"; a session id "ab-cd" would give "VRabcdS".
     */
    private static String merchantSessionId = "VR" + SessionInfo.getInstance().getSessionId().replaceAll("-", "") + "S";
    /**
     * Only created when the arguments carry "acs_url"; while it is non-null, loadInitialPage loads
     * the blank asset page and injectAcsScript can build the form from these four values.
     */
    private static Map<String, String> acsParams;
    /**
     * Static guard so that only one reload dialog is shown at a time; the RELOAD_BUTTON dismiss
     * listener clears it.
     */
    private static boolean reloadDialogShowing = false;
    /**
     * Set on first attach, on every onCreateView and from saved state; onSaveInstanceState stores
     * it under "parentFragment" so recreation can find it again.
     */
    public static DortarixBrowserFragment instance;
    static Dialog reloadDialog = null;
    /**
     * Set before the reload dialog is dismissed by its button, so the dismiss listener can tell a
     * reload apart from the user closing the dialog, in which case the help dialog is shown
     * instead.
     */
    public static boolean reloadRequested = false;
    private static boolean sdkInitialized = false;
    /**
     * Set by openDortarixConnection and carried through saved state so onCreate can log an
     * integration error when a recreated fragment finds it false.
     */
    private static boolean openConnectionCalled = false;
    /**
     * Overwritten by every constructor call, so getInstance returns the most recently constructed
     * fragment, whether or not it is attached yet.
     */
    private static DortarixBrowserFragment currentInstance = null;
    private Context appContext = null;
    private String currentUrl = "";
    private String previousUrl = null;
    /**
     * These four statuses are filled by cancelTransaction from the session's payment status JSON,
     * missing keys becoming "UNKNOWN", and inferPaymentStatus combines the first three into the
     * fourth.
     */
    public String bankPaymentStatus;
    public String pgPaymentStatus;
    public String aggregatorPaymentStatus;
    public String inferredPaymentStatus;
    /**
     * Simple class name of the last fragment that went through applyFragmentTransition;
     * prepareWaitingArguments reads it before applyFragmentTransition overwrites it for the new
     * fragment.
     */
    private String lastFragmentName = "";
    private String waitingMessage;
    private DortarixWebViewClient webViewClient;
    private DortarixWebChromeClient webChromeClient;
    private DortarixWebView dortarixWebView;
    private FrameLayout webViewLayout;
    /**
     * Decides whether the retry dialog offers a third "Regenerate OTP" item at index 2.
     */
    private Boolean regenerateEnabled = false;
    /**
     * Counts loaded fragments other than WaitingFragment; onDestroyView reports the engine as
     * having been used only when this is above zero.
     */
    private Integer fragmentCount = 0;
    private Integer otpRetryCount;
    private Integer otpTimeoutCount;
    /**
     * Set by onRequestPermissionsResult and consumed, then reset to false, by the next onResume.
     */
    private boolean permissionsGranted = false;
    private boolean permissionDenied = false;
    private Map<String, String> customHeaders = null;
    private boolean smsSendEnabled = false;
    private boolean readSmsEnabled = false;
    private boolean receiveSmsEnabled = false;
    private boolean hardwareAccelerationEnabled;
    public UberController uberController;
    private Boolean retryEnabled = true;
    /**
     * Both receivers are created in onResume and unregistered and set to null in onPause.
     */
    private SmsReceiver smsReceiver;
    private ConnectivityChangeReceiver connectivityReceiver;
    private AlertDialog retryOptionsDialog;
    private View dortarixView;
    /**
     * True between onPause and onResume; fragment transactions in loadFragment, hideAssistant,
     * showAssistant and removeAssistant are skipped while it is set.
     */
    private boolean inBackground = false;
    private View emptyView;
    private View midLineView;
    private String fragmentUrl;
    private String postData;
    private String userAgent;
    /**
     * The MaximizeFragment shown in the input area while the current assistant is hidden; null
     * when no such placeholder is in place.
     */
    private GodelFragment maximizeFragment;
    /**
     * The assistant fragment last committed by loadFragment; the typed getters below return it
     * only when it is an instance of their type.
     */
    private GodelFragment currentFragment;
    private boolean otpOptionEnabled = true;
    private boolean passwordOptionEnabled = true;
    private Integer retryCount = 0;
    private boolean webLoadStarted = false;
    /**
     * autoSelect drives whether saveCustomerId stores or forgets the ID; customerIdAutoSave is the
     * value handed to a new NetbankingCustomerIdFragment. setCustomerIdCheckbox sets both.
     */
    private boolean autoSelect = true;
    private boolean customerIdAutoSave;
    private String customAutoSelect = null;
    /**
     * smsTimeout is passed to the OTP fragment's checkExistingSms on resume; the two reading times
     * are stored for callers through their setters and getters.
     */
    private Long smsTimeout = 0L;
    private Long smsReadingTime = 90000L;
    private Long smsBackReadingTime = 0L;
    private FragmentManager childFragmentManager;
    /**
     * Reset when startPaymentWithArguments is called with a Bundle; the BrowserParams overload
     * leaves it unchanged.
     */
    private long sessionStartTime = System.currentTimeMillis();
    /**
     * The previous password length lets handlePasswordInput count a shorter value as one
     * backspace.
     */
    private int previousPasswordLength = 0;
    private int passwordBackspaceCount = 0;
    /**
     * Null until setBankAndPiConfig reads a bank-specific timeout; getOtpTimeoutMillis falls back
     * to 45000 ms while it is null.
     */
    private Integer otpTimeoutMillis;
    /**
     * Set by setOrderMode; the values "otp" and "pass" pick the waiting message after the ACS
     * options screen, any other value gets the generic text.
     */
    private String acsType = "";
    /**
     * URL of the page on which SMS permissions were requested; onResume acts on a permission
     * result only while the WebView still shows this URL.
     */
    private String lastSmsRequestUrl;
    /**
     * Upper bound on udf_ arguments; the initial 2 is replaced by the stored value, or 5 when none
     * is stored, as soon as storeUdfParams calls loadExtraParamsLimit.
     */
    private Integer extraParamsAllowed = 2;
    private boolean backButtonHandledByMerchant = false;
    private boolean showDortarixAutoHelp;
    private boolean cancelled;
    private GestureDetectorCompat gestureDetector;
    private boolean passwordFragmentEnabled = true;
    private boolean customerIdFragmentEnabled = true;
    private JSONObject sessionJson = new JSONObject();
    Dialog helpDialog = null;
    /**
     * Typing tracking state: the field name and start time come from startTypingTracking, and
     * keyTimestamps holds the gaps in milliseconds between successive key presses recorded by
     * recordTypingSpeed.
     */
    private long typingStartTime = System.currentTimeMillis();
    private ArrayList<Long> keyTimestamps = new ArrayList<Long>();
    private long lastKeyTime = 0;
    private boolean networkFlag = true;
    private String typingFieldName;
    private boolean passwordFragmentShown = false;
    private boolean customBrandingEnabled = false;
    private String customBrandingVersion = "v1";
    private boolean requireCustomerId = false;
    private String sslWhiteListedRegex = null;
    private boolean renewRemoteAssets = true;
    private Constants.CountdownTimerFragment countdownTimerType;
    private OnSwipeTouchListener swipeListener;
    /**
     * Left swipes counted within a two-second window started by the first swipe; the fifth opens
     * the issue report dialog.
     */
    private int issueTapCount = 0;
    private CountDownTimer issueReportTimer;
    /**
     * Minimum time in milliseconds and distance in metres between location updates, replaced by
     * "movement_config" values when the config has them.
     */
    private int locationMinTime = 1000;
    private float locationMinDistance = 50;
    private LocationManager locationManager;
    private String[] whiteListedDomains;
    private String[] blacklistedDomains;
    /**
     * While true, checkSmsPermissions returns before loading any fragment or requesting
     * permissions.
     */
    private boolean smsPermissionPending = false;
    private String remoteAssetDomain = null;
    /**
     * Shared by animateViewSize and onAnimationUpdate; the update listener applies each animated
     * value to this view according to animationType.
     */
    private View animatedView;
    private Constants.AnimationType animationType = null;
    /**
     * Set to true once showOnScreenDisplay has shown an OSD; while true, further calls do nothing.
     */
    public boolean osdVisible = false;
    /**
     * Collects the inferred status, the raw statuses and the dropout reasons of a cancelled
     * transaction, and is passed to the cancel callbacks.
     */
    private JSONObject transactionData = new JSONObject();
    private OnScreenDisplay onScreenDisplay;
    private boolean progressDialogEnabled;
    private DortarixBranding dortarixBranding = null;
    /**
     * Written by setCurrentUrl and passed to GodelTracker.trackFragment each time a fragment is
     * committed.
     */
    private String trackingKey;
    /**
     * JSON copy of the launch arguments built in parseArguments and returned as a string by
     * getParamsString.
     */
    JSONObject params = new JSONObject();
    /**
     * URLs seen by setCurrentUrlAcs, keyed dortarix_past_url_index_N in visit order.
     */
    JSONObject pastUrls = new JSONObject();
    /**
     * Set as soon as fetchDynamicConfig is called, whether or not the fetch actually runs, so
     * startWebLoad asks for dynamic config at most once per instance.
     */
    private boolean dynamicConfigRequested = false;

    static String getConfigServerUrl(Context context) {
        // The endpoint is read again on every call, so an entry in assets/godel.properties takes
        // precedence over the string resource.
        return readConfigServerUrl(context);
    }

    public DortarixBrowserFragment() {
        // Each new instance replaces the static reference, so getInstance follows the newest
        // fragment.
        currentInstance = this;
    }

    public static DortarixBrowserFragment getInstance() {
        return currentInstance;
    }

    /**
     * Function to get the domain overriding the remote assets domain
     * @return Domain used to get remote assets
     */
    public String getRemoteAssetDomain() {
        return remoteAssetDomain;
    }

    /**
     * Function to allow setting remote assets domain dynamically
     * @param remoteAssetDomain Domain to be used to fetch remote assets
     */
    public void setRemoteAssetDomain(String remoteAssetDomain) {
        this.remoteAssetDomain = remoteAssetDomain;
    }

    public void setNetworkFlag(boolean networkFlag) {
        this.networkFlag = networkFlag;
    }

    /**
     * Function to set the type of waiting dialog to show
     * @param timerType Constant representing timer type to show
     */
    public void setCountdownTimerType(Constants.CountdownTimerFragment timerType) {
        this.countdownTimerType = timerType;
    }

    public boolean isNetworkFlag() {
        return networkFlag;
    }

    public void setSmsPermissionPending(boolean smsPermissionPending) {
        this.smsPermissionPending = smsPermissionPending;
    }

    /**
     * Function to return whether Dortarix remote assets are renewed
     * @return True if Dortarix remote assets are renewed; else false
     */
    public boolean isRenewRemoteAssets() {
        return renewRemoteAssets;
    }

    /**
     * Function to fetch app property from godel.properties file
     * @param propertyName Name of the property to be fetched
     */
    public static String getAppProperty(String propertyName) {
        // appProperties is only loaded in onAttach, so before that every property reads as null.
        if (appProperties != null)
            return appProperties.getProperty(propertyName);
        return null;
    }

    public String getFragmentStatusText() {
        // Non-null only while the current fragment is an OTPFragment; the text is whatever that
        // fragment holds as its OTP.
        return getOtpFragment() != null ? getOtpFragment().getOtp() : null;
    }

    public boolean isFragmentSupported() {
        return getOtpFragment() != null ? getOtpFragment().isOtpVisible() : false;
    }

    /**
     * Function to return the main DortaRix view
     * @return DortaRix view that contains all fragments for the browser
     */
    public View getDortarixView() {
        return dortarixView;
    }

    /**
     * Function to store netbanking customer id checkbox value
     * @param result Whether customer ID checkbox is checked
     */
    public void setCustomerIdCheckbox(boolean result) {
        // Both flags are set from the same checkbox value: autoSelect decides storing in
        // saveCustomerId and customerIdAutoSave seeds new customer ID fragments.
        autoSelect = result;
        customerIdAutoSave = result;

        Event eventA = new Event()
                .category(Event.Category.UI)
                .action(Event.Action.CLICK)
                .value("Set to " + result)
                .label("customer_id_checkbox");

        GodelTracker.getInstance().track(eventA);
    }

    /**
     * Function to return the customer ID auto select flag which indicates whether
     * the ID can be saved for future use
     * @return True if customer ID can be saved for later; else false
     */
    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setCustomAutoSelect(String autoSelect) {
        customAutoSelect = autoSelect;
    }

    /**
     * Function to return whether customer ID is required
     * @return True if customer ID is required; else false
     */
    public boolean isRequireCustomerId() {
        return requireCustomerId;
    }

    /**
     * Function to set whether customer ID is required
     * @param requireCustomerId Whether customer ID is required
     */
    public void setRequireCustomerId(boolean requireCustomerId) {
        this.requireCustomerId = requireCustomerId;
    }

    public static boolean isJsDisabled() {
        return jsDisabled;
    }

    public static void setJsDisabled(boolean jsDisabled) {
        DortarixBrowserFragment.jsDisabled = jsDisabled;
    }

    /**
     * Function to indicate that a password fragment has been shown
     */
    public void markPasswordFragmentShown() {
        passwordFragmentShown = true;
    }

    /**
     * Function to indicate whether password fragment has been shown
     * @return True if password fragment has been shown; else false
     */
    public boolean isOtpFragmentShown() {
        return passwordFragmentShown;
    }

    public String getCustomBrandingVersion() {
        return customBrandingVersion;
    }

    public Integer getOtpRetryCount() {
        return otpRetryCount;
    }

    public void setOtpRetryCount(Integer otpCount) {
        this.otpRetryCount = otpCount;
    }

    public Integer getOtpTimeoutCount() {
        return otpTimeoutCount;
    }

    public void setOtpTimeoutCount(Integer otpCount) {
        this.otpTimeoutCount = otpCount;
    }

    /**
     * This method is used to resume execution of a WebView JavaScript execution
     * @param viewName - Name of the WebView
     */
    public void resumeView(String viewName) {
        // "acs" names this fragment's main WebView and "uber" the UberController's WebView; any
        // other name is ignored, as is "uber" while the controller or its view is missing.
        if ("acs".equals(viewName)) {
            getWebView().resumeExecution();
        } else if ("uber".equals(viewName)){
            if (uberController != null && uberController.getWebView() != null)
                uberController.getWebView().resumeExecution();
        }
    }

    /**
     * This method is used to pause execution of a WebView JavaScript execution
     * @param viewName - Name of the WebView
     */
    public void pauseView(String viewName) {
        if ("acs".equals(viewName)) {
            getWebView().pauseExecution();
        } else if ("uber".equals(viewName)){
            if (uberController != null && uberController.getWebView() != null)
                uberController.getWebView().pauseExecution();
        }
    }

    /**
     * Evaluate JavaScript script
     * @param script Script to evaluate
     * @param hideUber Whether uber view is to be hidden
     */
    public void evaluateScript(String script, boolean hideUber) {
        // The uber view is hidden before the script runs, so a script that needs it hidden already
        // finds it hidden.
        if (hideUber && uberController != null) uberController.hide();
        if (getWebView() != null) {
             // Loading a "javascript:" URL runs the script in the current page instead of
             // navigating away.
             String js = "javascript: " + script;
            getWebView().loadUrl(js);
        }
    }

    /**
     * Evaluate JavaScript script on UBER WebView
     * @param script Script to evaluate
     */
    public void evaluateUberScript(String script) {
        if (uberController != null && uberController.getWebView() != null) {
            String js = "javascript: " + script;
            uberController.getWebView().loadUrl(js);
        }
    }

    /**
     * This method is used to halt a WebView JavaScript execution
     * @param viewName - Name of the WebView
     */
    public void haltView(String viewName) {
        if ("acs".equals(viewName)) {
            getWebView().haltExecution();
        } else if ("uber".equals(viewName)){
            if (uberController != null && uberController.getWebView() != null)
                uberController.getWebView().haltExecution();
        }
    }

    /**
     * Function converts a dp value to the corresponding pixel value
     * @param px Value in dp that is required to be converted
     * @param retainAlpha Unused
     * @return pixel value
     */
    public int dpToPx(int px, boolean retainAlpha) {
        // The incoming value is a dp count held in px; with no host activity or a value of zero or
        // less it is returned unchanged. With density 2.75, an input of 10 becomes 27.5 and rounds
        // to 28.
        if (getHostActivity() != null && px > 0) {
            DisplayMetrics metrics = getHostActivity().getResources().getDisplayMetrics();
            float pxf = px;
            try {
                px = Math.round((metrics.density * pxf));
            } catch (Exception e) {
                DortarixLogger.debugException(TAG, "Error in dpToPx " + px, e);
            }
        }
        return px;
    }

    /**
     * Function to show the virtual keyboard on the specified view
     * @param webViewName view name on which the keyboard is to be shown
     */
    public void showKeyboard(String webViewName) {
        // Requires an attached host activity for the input method service.
        InputMethodManager keyboard = (InputMethodManager)
                getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ("acs".equals(webViewName)) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            keyboard.showSoftInput(getWebView(), InputMethodManager.SHOW_IMPLICIT);
        } else if ("uber".equals(webViewName)){
            if (uberController != null && uberController.getWebView() != null)
                keyboard.showSoftInput(uberController.getWebView(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Function to hide the virtual keyboard on the specified web view
     * @param webViewName web view name on which the keyboard is to be hidden
     */
    public void hideKeyboard(String webViewName) {
        InputMethodManager keyboard = (InputMethodManager)
                getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ("acs".equals(webViewName)) {
            // Hiding needs the window token of the view that owns the input; flags 0 hides in all
            // cases.
            keyboard.hideSoftInputFromWindow(getWebView().getWindowToken(), 0);
        } else if ("uber".equals(webViewName)){
            if (uberController != null && uberController.getWebView() != null)
                keyboard.hideSoftInputFromWindow(uberController.getWebView().getWindowToken(), 0);
        }
    }

    public void setCurrentUrl(String url) {
        // Stored in trackingKey, the value loadFragment passes to fragment tracking; it is
        // separate from the ACS URL history kept by setCurrentUrlAcs.
        trackingKey = url;
    }

    public String getCurrentUrl() {
        return trackingKey;
    }

    /**
     * Function to fetch payment details
     * @return Object of Payment Details Class
     */
    public PaymentDetails getPaymentDetails() {
        return DortarixBrowserFragment.paymentDetails;
    }

    public void fetchDynamicConfig() {
        // Set before the WebLab check, so even when dynamic config is disabled startWebLoad will
        // not try again.
        dynamicConfigRequested = true;
        // onPreExecute gathers request parameters on the calling thread, doInBackground posts them
        // and decrypts the reply, and onPostExecute applies the config and records latency and
        // outcome.
        AsyncTask<Void, Void, String> fetchDynamicConfigTask = new AsyncTask<Void, Void, String>() {
            String serverUrl;
            private long requestStartTime;
            Map<String, Object> requestParams = new HashMap<String, Object>();

            @Override
            protected void onPreExecute() {
                // Start time for the latency value reported in onPostExecute.
                requestStartTime = System.currentTimeMillis();
                requestParams.put("appName", SessionInfo.getInstance().getPaymentDetails().getMerchantId());
                requestParams.put("clientId", SessionInfo.getInstance().getPaymentDetails().getClientId());
                requestParams.put("godelVersion", SessionInfo.getInstance().getGodelVersion());
                requestParams.put("godelRemotesVersion", SessionInfo.getInstance().getGodelRemotesVersion());
                requestParams.put("buildVersion", SessionInfo.getInstance().getBuildVersion());
                requestParams.put("t", System.currentTimeMillis());
                // Tracker parameters are merged last, so a tracker key equal to one set above
                // replaces that value; the raw Map cast allows keys of any type.
                for (Object item : GodelTracker.getInstance().getTrackingParams().entrySet()) {
                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                    ((Map) requestParams).put(entry.getKey(), entry.getValue());
                }
                // The host activity must be attached here; serverUrl stays null when no context is
                // available, and doInBackground then reports "server_url_not_available".
                final Context context = DortarixBrowserFragment.this.getHostActivity().getApplicationContext();
                if (context != null) {
                    requestParams.put("dortarixDeviceId", SessionInfo.getInstance().getDeviceId(context));
                    serverUrl = DortarixBrowserFragment.getConfigServerUrl(context);
                    DortarixLogger.verbose("Dynamic config server url ", serverUrl);
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                if (serverUrl != null) {
                    try {
                        Event dynamicConfigEvent = new Event()
                                .category(Event.Category.GODEL)
                                .action(Event.Action.INFO)
                                .label("requesting_dynamic_config")
                                .value(String.valueOf(System.currentTimeMillis()));
                        GodelTracker.getInstance().track(dynamicConfigEvent);
                        // The reply arrives Base64 encoded and is decoded with flag 0,
                        // Base64.DEFAULT, then decrypted with the session's EncryptionHelper
                        // before being turned into a String.
                        byte[] encodedResponse = RestClient.postForServerRedirect(serverUrl, requestParams, false);
                        if (encodedResponse != null) {
                            result = new String(EncryptionHelper.getInstance().decrypt(Base64.decode(encodedResponse, 0)));
                        }
                    } catch (Exception e) {
                        // Any failure in the request, decoding or decryption yields null, which
                        // onPostExecute reports as "dynamic_config_failure".
                        DortarixLogger.debugException(TAG, "Error while getting dynamic config", e);
                        result = null;
                    }
                } else {
                    Event serverRedirectEvent = new Event()
                            .category(Event.Category.GODEL)
                            .action(Event.Action.INFO)
                            .label("dynamic_config")
                            .value("server_url_not_available");
                    GodelTracker.getInstance().track(serverRedirectEvent);
                }
                return result;
            }

            // After response from server
            @Override
            protected void onPostExecute(String dynamicConfig) {
                // Latency is measured from onPreExecute to here, so it includes thread scheduling
                // as well as the network round trip.
                Event dynamicConfigEvent = new Event()
                        .category(Event.Category.GODEL)
                        .actionName("dynamic_config_latency")
                        .value(String.valueOf(System.currentTimeMillis() - requestStartTime));
                if (dynamicConfig != null) {
                    dynamicConfigEvent.label("dynamic_config_success");
                    // The raw config code is kept on ConfigService before being applied, so
                    // prepareSession can read it back through getDynamicConfigCode.
                    ConfigService.getInstance().setDynamicConfigCode(dynamicConfig);
                    ConfigService.getInstance().updateConfig(DortarixBrowserFragment.this.getHostActivity(), dynamicConfig, DortarixBrowserFragment.this);
                } else {
                    dynamicConfigEvent.label("dynamic_config_failure");
                }
                GodelTracker.getInstance().track(dynamicConfigEvent);
            }
        };

        // The fetch runs only when WebLabService exists, the engine is enabled for this session
        // and the "dynamicConfig" flag is on; otherwise only a disabled event is tracked.
        if (WebLabService.getInstance() != null
                && !SessionInfo.getInstance().isGodelDisabled()
                && WebLabService.getInstance().isEnabled("dynamicConfig")) {
            if (fetchDynamicConfigTask.getStatus() != AsyncTask.Status.RUNNING &&
                    fetchDynamicConfigTask.getStatus() != AsyncTask.Status.FINISHED) {
                // On Honeycomb and later the task is put on the thread pool executor, so it is not
                // queued behind other AsyncTasks on the serial default executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    try {
                        fetchDynamicConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        DortarixLogger.debug(TAG, "Exception while executing dynamic config");
                    }
                else
                    fetchDynamicConfigTask.execute();
            }
        } else {
            Event dnynamicConfigEvent = new Event()
                    .category(Event.Category.GODEL)
                    .action(Event.Action.INFO)
                    .label("dynamic_config")
                    .value("disabled by weblab");
            GodelTracker.getInstance().track(dnynamicConfigEvent);
        }
    }

    /**
     * Function returns the OSD visible in the webpage
     * @return Host OSD
     */
    @Nullable
    public OnScreenDisplay getOnScreenDisplay() {
        return onScreenDisplay;
    }

    /**
     * Function to obtain OSD height when in collapsed state
     * @return OSD collapsed height, or 0 if OSD is not visible
     */
    private int getOsdHeight() {
        // Used by onGlobalLayout to leave room for a visible OSD; a hidden or missing OSD counts
        // as zero height.
        OnScreenDisplay.View osdView = (OnScreenDisplay.View) getDortarixView().findViewById(R.id.dortarix_osd);
        if (osdView != null && osdView.getVisibility() == View.VISIBLE) {
            return getResources().getDimensionPixelSize(R.dimen.osd_collapsed_height);
        }
        return 0;
    }

    /**
     * Function to hide OSD if one is visible in the webpage
     */
    public void hideOnScreenDisplay() {
        FrameLayout contentFrame = (FrameLayout) getDortarixView().findViewById(R.id.dortarix_browser_frame);
        // Clears the foreground and the top padding that showOnScreenDisplay animated onto the
        // content frame.
        contentFrame.setForeground(null);
        contentFrame.setPadding(0, 0, 0, 0);
        OnScreenDisplay.View osdView = (OnScreenDisplay.View) getDortarixView().findViewById(R.id.dortarix_osd);
        osdView.setVisibility(View.GONE);
    }

    /**
     * Called by the OSD view at the start of its expand or collapse; expanding switches the root
     * background to black and hides the keyboard over the page.
     */
    @Override
    public void onAnimationStart(boolean expanded) {
        final FrameLayout contentFrame = (FrameLayout) getDortarixView().findViewById(R.id.dortarix_browser_frame);
        OnScreenDisplay.View osdView = (OnScreenDisplay.View) getDortarixView().findViewById(R.id.dortarix_osd);
        Event osdAnimEvent = new Event()
                .action(Event.Action.INFO)
                .category(Event.Category.UI)
                .label("osd_visiblity")
                .value(expanded ? "shown" : "hidden");
        GodelTracker.getInstance().track(osdAnimEvent);
        if (expanded) {
            getDortarixView().setBackgroundColor(Color.BLACK);
            hideKeyboard("acs");
        }
    }

    /**
     * Only a collapse restores the white background, since onAnimationStart set black on expand.
     */
    @Override
    public void onAnimationEnd(boolean expanded) {
        if (!expanded) {
            getDortarixView().setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Function to show OSD on the webpage
     * @param osd Host OSD to display
     */
    public void showOnScreenDisplay(final OnScreenDisplay osd) {
        DortarixLogger.debug(TAG, "showOnScreenDisplay() called with: onScreenDisplay = [" + osd + "], osdVisible = [" + osdVisible + "]");
        // A null OSD or one already shown is ignored; the OSD is remembered even when the
        // "on_screen_display_enabled" flag is off, so onResume retries with it.
        if (osd != null && !osdVisible) {
            onScreenDisplay = osd;
            if (WebLabService.getInstance() != null && WebLabService.getInstance().isEnabled("on_screen_display_enabled")){
                onScreenDisplay = osd;
                DortarixLogger.debug(TAG, "showOnScreenDisplay() called with: getDortarixView = [" + getDortarixView() + "]");
                final FrameLayout contentFrame = (FrameLayout) getDortarixView().findViewById(R.id.dortarix_browser_frame);
                final int offset = getResources().getDimensionPixelSize(R.dimen.osd_collapsed_height);
                // The content frame's top padding grows from 0 to the collapsed OSD height over
                // 300 ms; with an offset of 120 px, a fraction of 0.5 gives 60 px of padding.
                ValueAnimator animator = ValueAnimator.ofInt(0, offset);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        DortarixLogger.debug(TAG, "onAnimationUpdate() called with: animation = [" + animation + "]");
                        float fraction = animation.getAnimatedFraction();
                        contentFrame.setPadding(0, (int) (fraction * offset), 0, 0);
                    }
                });
                animator.start();

                final OnScreenDisplay.View osdView = (OnScreenDisplay.View) getDortarixView().findViewById(R.id.dortarix_osd);
                osdVisible = true;

                // The OSD starts one offset above its place at quarter opacity and slides down by
                // the same offset while fading in, in step with the padding animation.
                osdView.setY(offset * -1);
                osdView.setAlpha(0.25f);
                osdView.setVisibility(View.VISIBLE);
                osdView.animate().alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator())
                        .translationYBy(offset).setDuration(300);
                // Registering this fragment makes onAnimationStart and onAnimationEnd switch the
                // root background when the OSD expands or collapses.
                osdView.setAnimationListener(this);
                osdView.inflateOnScreenDisplay(osd);
            }
        }
    }

    /**
     * Function to increment Fragment Count
     */
    public void incrementFragmentCount() {
        this.fragmentCount++;
    }

    /**
     * Function to get fragment count
     * @return Number of fragments loaded
     */
    public Integer getFragmentCount() {
        return fragmentCount;
    }

    /**
     * Function to open an instance of Netbanking Customer ID Fragment
     * @param message Text of the button to be displayed
     */
    public void openCustomerIdFragment(String message) {
        // A merchant preference turns this assistant off; the choice is tracked and any shown
        // assistant is removed.
        if (!customerIdFragmentEnabled) {
            Event eventA = new Event()
                    .category(Event.Category.GODEL)
                    .label("merchant_pref")
                    .value("customer_id_frag_off");

            GodelTracker.getInstance().track(eventA);
            removeAssistantWithReason("customer_id_frag_off");
        } else {
            NetbankingCustomerIdFragment netbankingCustomerIdFragment = getNetbankingCustomerIdFragment();
            // An existing customer ID fragment is reused as it is; only a new one receives the
            // button text and auto-select arguments.
            if (netbankingCustomerIdFragment == null) {
                netbankingCustomerIdFragment = new NetbankingCustomerIdFragment();
                Bundle bundle = new Bundle();
                bundle.putString("buttonText", message);
                bundle.putBoolean("autoSelect", customerIdAutoSave);
                netbankingCustomerIdFragment.setArguments(bundle);
            }
            loadFragment(netbankingCustomerIdFragment);
        }
    }

    /**
     * Function to return Session Parameters JSON
     * @return Session Parameters JSON
     */
    public JSONObject getParamsJson() {
        return sessionJson;
    }

    /**
     * Function to reset Session Parameters JSON
     */
    public void resetParamsJson() {
        // Replaced rather than cleared, so a caller still holding the old object keeps its
        // contents; cancelTransaction and dropResult call this.
        sessionJson = new JSONObject();
    }

    /**
     * Function to open an instance of Password Helper Fragment
     */
    public void showPasswordHelper() {
        if (!passwordFragmentEnabled) {
            Event eventA = new Event()
                    .category(Event.Category.GODEL)
                    .label("merchant_pref")
                    .value("password_frag_off");

            GodelTracker.getInstance().track(eventA);
            removeAssistantWithReason("password_frag_off");

        } else {
            PasswordHelperFragment passwordHelperFragment = getPasswordHelperFragment();
            // Reuses the current password helper if one is showing, otherwise loads a new one.
            loadFragment(passwordHelperFragment != null ? passwordHelperFragment : new PasswordHelperFragment());
        }
    }

    /**
     * Function to open an instance of Generic Password Fragment
     */
    public void showGenericPassword() {
        GenericPasswordFragment genericPasswordFragment = getGenericPasswordFragment();
        loadFragment(genericPasswordFragment != null ? genericPasswordFragment : new GenericPasswordFragment());
    }

    /**
     * Function to open an instance of Netbanking Default Fragment
     */
    public void showNetbankingDefault() {
        // Always a new instance; loadFragment still replaces whatever is in the input area.
        loadFragment(new NetbankingDefaultFragment());
    }

    public void setOrderMode(String orderMode) {
        acsType = orderMode;
    }

    /**
     * Function to return whether the back button is handled by merchant
     * @return True if Back Button Clicks is handled by merchant; else false
     */
    public boolean isBackButtonHandledByMerchant() {
        return backButtonHandledByMerchant;
    }

    /**
     * Function to set the flag indicating whether back button is handled by merchant
     * @param backButtonHandledByMerchant True if Back Button Clicks is handled by merchant; else false
     */
    public void setBackButtonHandledByMerchant(boolean backButtonHandledByMerchant) {
        this.backButtonHandledByMerchant = backButtonHandledByMerchant;
    }

    public void setShowDortarixAutoHelp(boolean value) {
        this.showDortarixAutoHelp = value;
    }

    /**
     * Function to perform actions when the user hits back-button
     * @param backButtonHandledByMerchant Whether back button actions are handled by merchant
     */
    public void dortarixBackPressedHandler(boolean backButtonHandledByMerchant) {
        // Marks the back press for tracking first, then stores the merchant flag that the routing
        // below depends on.
        GodelTracker.getInstance().setBackPressed(true);
        setBackButtonHandledByMerchant(backButtonHandledByMerchant);

        // Only logs; without a callback the cancellation path later finishes the host activity.
        if (isBackButtonHandledByMerchant() && backButtonCallback == null)
            Log.e(TAG, "For complete handling of back button presses, please create interface DortarixBackButtonCallback and use dortarixBrowserFragment#setupDortarixBackButtonCallbackInterface to receive a callback when user cancels transaction.");

        OnScreenDisplay.View osdView = (OnScreenDisplay.View) getDortarixView().findViewById(R.id.dortarix_osd);

        // A back press on an expanded OSD only collapses it and goes no further.
        if (osdView != null && osdView.getVisibility() == View.VISIBLE && osdView.isExpanded()) {
            osdView.toggleView(false);
            Event eventA = new Event().category(Event.Category.UI)
                    .action(Event.Action.INFO)
                    .value("osd_backpressed")
                    .label("Back pressed at osd expanded view");
            GodelTracker.getInstance().track(eventA);
            DortarixLogger.debug(TAG, "back pressed at osd expanded view");
        } else {
            try {
                DortarixLogger.debug(TAG, "BackButton implementation done by merchant ? " + backButtonHandledByMerchant);
                String logMessage = "";
                if (getCurrentUrl() != null) {
                    logMessage = "Url - " + getCurrentUrl();
                }
                if (currentFragment != null) {
                    logMessage = logMessage + " At Fragment - " + currentFragment.getClass().getSimpleName();
                }
                // This fixed text marks an unknown location and is compared again below to decide
                // the route.
                if (logMessage.equalsIgnoreCase("")) {
                    logMessage = "Embarrassing. Couldn't determine where back button was clicked.";
                }
                logBackPressLocation(logMessage);
                // The back press goes to the page's script only when its location is known, the
                // merchant handles back presses and the engine is enabled; otherwise
                // showCancelDialog runs, which shows its dialog only when the merchant flag is
                // set.
                if (!logMessage.equalsIgnoreCase("Embarrassing. Couldn't determine where back button was clicked.") && isBackButtonHandledByMerchant() && !SessionInfo.getInstance().isGodelDisabled()) {
                    DortarixLogger.debug(TAG, "Backbutton - Sending event to main webview");
                    webViewClient.handleBackPress(String.valueOf(isBackButtonHandledByMerchant()));
                } else {
                    DortarixLogger.debug(TAG, "Backbutton - Showing Dialog from Java");
                    showCancelDialog();
                }
            } catch (Exception ex) {
                DortarixLogger.debugException(TAG, "Couldn't handle back button", ex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // reloadRequested is set before the dialog is dismissed, so its RELOAD_BUTTON dismiss
        // listener sees the reload and does not open the help dialog.
        if (id == R.id.reload_image_button) {
            reloadRequested = true;
            // The reload goes through the WebView client and the network listener is switched off
            // so the connectivity receiver does not trigger a second reload.
            webViewClient.smartReload();
            reloadDialog.dismiss();
            DortarixLogger.debug(TAG, "Reload DialogBox : onClick");
            networkListenerEnabled = false;
            Event reloadButtonClickedEvent = new Event()
                    .category(Event.Category.UI)
                    .action(Event.Action.INFO)
                    .value("click")
                    .label("reload_button");
            GodelTracker.getInstance().track(reloadButtonClickedEvent);
            reloadDialog = null;
        } else if (id == R.id.custom_help_dialog_root_view) {
            // A tap anywhere on the help dialog's root view closes it; its dismiss listener then
            // clears helpDialog.
            if (helpDialog != null) {
                helpDialog.dismiss();
            }
        }
    }

    /**
     * Receives connectivity broadcasts: it first logs the network state for analytics, then either
     * reloads the page on reconnection or shows the reload dialog on loss.
     */
    private class ConnectivityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean mobileDataStatus = SessionInfo.getInstance().isMobileDataConnected(context);
                GodelTracker.getInstance().logInfo("mobile_data_connected_"+mobileDataStatus);
                boolean wifiStatus = SessionInfo.getInstance().isWifiConnected(context);
                GodelTracker.getInstance().logInfo("wifi_connected_"+wifiStatus);

                // Network details are logged only when the broadcast carries extras; the reload
                // decision below does not depend on them.
                if (intent.getExtras() != null) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null) {
                        JSONObject networkInfoJSON = new JSONObject();
                        networkInfoJSON.put("typeName", ni.getTypeName());
                        networkInfoJSON.put("connectivity", ni.getState());
                        networkInfoJSON.put("isRoaming", ni.isRoaming());

                        DortarixLogger.debug(TAG, "Network Info JSON - " + networkInfoJSON);
                        try {
                            Event stateEvent = new Event()
                                    .value(String.valueOf(networkInfoJSON))
                                    .label("network_state_changed")
                                    .category(Event.Category.UI);
                            GodelTracker.getInstance().track(stateEvent);

                            stateEvent = new Event()
                                    .value(DortarixBrowserFragment.getIpAddress())
                                    .label("ip_address")
                                    .category(Event.Category.GODEL);
                            GodelTracker.getInstance().track(stateEvent);
                        } catch (Throwable t) {
                            DortarixLogger.debugException(TAG, "Couldn't log network_state_changed", t);
                        }

                    }
                } else {
                    DortarixLogger.debug(TAG, "no extras");
                }
            } catch (JSONException e) {
                DortarixLogger.debugException(TAG, "Exception in creating JSON from broadcast receiver", e);
            } catch (Throwable t) {
                DortarixLogger.debugException(TAG, "Exception in reading Network info from broadcast receiver", t);
            }

            // The network state is read again outside the logging block, so an error while logging
            // does not skip the reload logic.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                // Only a reconnection that follows a recorded loss reloads the page, and only
                // while the engine is enabled for the session.
                if (DortarixBrowserFragment.networkListenerEnabled && !SessionInfo.getInstance().isGodelDisabled()) {
                    networkListenerEnabled = false;
                    DortarixBrowserFragment.dismissReloadDialog();
                    // Runs GK.smartReload in the page; the GK object is expected to be defined by
                    // the page's injected script.
                    getWebView().loadUrl("javascript:GK.smartReload()");
                }
            } else {
                // Any broadcast without an active connected network arms the listener and shows
                // the reload dialog.
                networkListenerEnabled = true;
                showReloadDialog();
            }
        }
    }

    public void showReloadDialog() {
        try {
            // With the "reloadDialog" flag off, the help dialog is shown instead using the WebView
            // client's error count and last message as title and body.
            if (WebLabService.getInstance() != null && WebLabService.getInstance().isEnabled("reloadDialog")) {
                if (!reloadDialogShowing) {
                    reloadRequested = false;
                    reloadDialogShowing = true;
                    // A page still loading when connectivity drops is stopped, so the dialog does
                    // not sit over a half-loaded page.
                    if (DortarixWebChromeClient.getLastProgress() < 100) {
                        getWebView().stopLoading();
                    }

                    // The dialog object is static and reused when present; the dismiss listener
                    // sets it back to null.
                    if (reloadDialog == null) {
                        reloadDialog = new Dialog(getHostActivity());
                    }

                    // The title feature must be requested before setContentView, otherwise the
                    // window rejects the request once content is set.
                    reloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    reloadDialog.setContentView(R.layout.dortarix_reload_alert_box);

                    ImageButton reloadButton = (ImageButton) reloadDialog.findViewById(R.id.reload_image_button);
                    reloadButton.setOnClickListener(this);

                    // The RELOAD_BUTTON listener clears reloadDialogShowing and reloadDialog on
                    // dismiss.
                    reloadDialog.setOnDismissListener(new DortarixDialogInterface("RELOAD_BUTTON"));

                    try {
                        // Showing a dialog over a finishing activity would fail, so the show and
                        // its tracking happen only while the activity is alive.
                        if (getHostActivity() != null && !getHostActivity().isFinishing()) {
                            reloadDialog.show();
                            Event showReloadButtonEvent = new Event()
                                    .category(Event.Category.UI)
                                    .action(Event.Action.INFO)
                                    .value("shown")
                                    .label("reload_button");

                            GodelTracker.getInstance().track(showReloadButtonEvent);
                        }
                    } catch (Exception e) {
                        DortarixLogger.debugException(TAG, "Activity was not present when trying to show dialog", e);
                    }
                }
            } else {
                showCustomHelpDialog(DortarixWebViewClient.errorCount, DortarixWebViewClient.lastMessage);
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while showing Reload Dialog", e);
        }
    }

    /**
     * Static so the connectivity receiver can call it; errors such as a missing dialog are logged
     * and ignored.
     */
    public static void dismissReloadDialog() {
        try {
            if (reloadDialogShowing) {
                reloadDialog.dismiss();
                DortarixLogger.debug(TAG, "dismissReloadDialog : Dismissing Reload DialogBox");
            } else {
                DortarixLogger.debug(TAG, "dismissReloadDialog : Reload DialogBox not present");
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while dismissing Dialog", e);
        }
    }

    public void stopLoading() {
        getWebView().stopLoading();
    }

    public void setNetworkListenerEnabled(boolean value) {
        networkListenerEnabled = value;
        DortarixLogger.debug(TAG, "network Listener = " + networkListenerEnabled);
    }

    public void reloadPage() {
        DortarixLogger.debug(TAG, "reload called");
        getWebView().reload();
    }

    public void goBack() {
        DortarixLogger.debug(TAG, "goBack called");
        getWebView().goBack();
    }

    public void goForward() {
        DortarixLogger.debug(TAG, "goForward called");
        getWebView().goForward();
    }

    public void loadUrl(String url) {
        DortarixLogger.debug(TAG, "loadUrl with url = " + url);
        getWebView().loadUrl(url);
    }

    /**
     * Builds a form body of key=value pairs joined with "&", with keys and values as they are, not
     * URL-encoded; {"a":"1","b":"2"} becomes "a=1&b=2". A null postData posts nothing.
     */
    public void postUrlWithData(String url, JSONObject postData) {
        DortarixLogger.debug(TAG, "postUrl with url = " + url + ", postData = " + String.valueOf(postData));
        if (postData != null) {
            Iterator<String> iter = postData.keys();
            String postDataString = "";
            while (iter.hasNext()) {
                try {
                    String key = iter.next();
                    // A value that cannot be read as a string drops only that pair; the loop goes
                    // on with the next key.
                    postDataString = postDataString + key + "=" + postData.getString(key) + "&";
                } catch (JSONException e) {
                    DortarixLogger.debugException(TAG, "postUrl JSONException", e);
                }
            }
            // Drops the trailing "&"; Math.max keeps an empty object from calling substring with a
            // negative end, giving an empty body.
            String trimmedPostData = postDataString.substring(0, Math.max(0, postDataString.length() - 1));
            getWebView().postUrl(url, EncodingUtils.getBytes(trimmedPostData, "BASE64"));
            DortarixLogger.debug(TAG, "postDataString = " + trimmedPostData);
        } else {
            DortarixLogger.debug(TAG, "postData is null");
        }
    }

    /**
     * Records each change of URL under dortarix_past_url_index_N, where N is the count before the
     * insert. Only a repeat of the current URL is skipped: visiting a, a, b, a stores 0:a, 1:b and
     * 2:a.
     */
    public void setCurrentUrlAcs(String u) {
        if (u != null && !u.equals(currentUrl)) {
            previousUrl = currentUrl;
            // The index of a new entry is the current count, so keys run 0, 1, 2 and stay unique
            // because entries are only added.
            int count = pastUrls.length();
            try {
                pastUrls.put("dortarix_past_url_index_" + count, u);
                DortarixLogger.debug(TAG, "pastUrls length = " + pastUrls.length() + " , pastUrls = " + pastUrls.toString());
            } catch (Exception e) {
                DortarixLogger.debugException(TAG, "setCurrentUrlAcs Exception", e);
            }
            currentUrl = u;
        }
    }

    public int getPastUrlCount() {
        return pastUrls.length();
    }

    public String getCurrentUrlAcs() {
        return currentUrl;
    }

    public String getPastUrlsString() {
        return pastUrls.toString();
    }

    public boolean isPastUrlsEmpty() {
        // Zero entries or a single one both count as empty, so this is true until the URL has
        // changed at least once after the first recorded page.
        return pastUrls.length() == 1 || pastUrls.length() == 0;
    }

    public boolean isNetworkConnected() {
        // Needs the host activity; a missing ConnectivityManager or no active network counts as
        // not connected.
        ConnectivityManager cm = (ConnectivityManager)
                getHostActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public void notifyReceivedError(int errorCode, String description){
        try {
            // Only a non-zero error code reaches the merchant callback, and an exception thrown by
            // that callback is logged instead of propagating.
            if (backButtonCallback != null && errorCode != 0) {
                backButtonCallback.onReceivedError(errorCode, description);
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while calling onReceivedError Callback", e);
        }
    }

    public void showCancelDialog() {
        if (isBackButtonHandledByMerchant()) {
            // Both buttons use the same SHOW_CANCEL listener, which tells them apart by the button
            // index it receives.
            new AlertDialog.Builder(getHostActivity())
                    .setTitle("Cancel Transaction?")
                    .setMessage("This would cancel your ongoing transaction.")
                    .setPositiveButton(android.R.string.yes, new DortarixDialogInterface("SHOW_CANCEL"))
                    .setNegativeButton(android.R.string.no, new DortarixDialogInterface("SHOW_CANCEL"))
                    .create()
                    .show();
        }
    }

    /**
     * All three statuses must be "SUCCESS" for SUCCESS; any single "FAILURE" gives FAILURE.
     * SUCCESS, UNKNOWN, SUCCESS gives UNKNOWN, and SUCCESS, FAILURE, SUCCESS gives FAILURE. The
     * fields must be set first, as cancelTransaction does.
     */
    public String inferPaymentStatus() {
        String paymentStatus;
        if (bankPaymentStatus.equals("SUCCESS") && pgPaymentStatus.equals("SUCCESS") && aggregatorPaymentStatus.equals("SUCCESS")) {
            paymentStatus = "SUCCESS";
        } else if (bankPaymentStatus.equals("FAILURE") || pgPaymentStatus.equals("FAILURE") || aggregatorPaymentStatus.equals("FAILURE")) {
            paymentStatus = "FAILURE";
        } else {
            paymentStatus = "UNKNOWN";
        }
        return paymentStatus;
    }

    public void cancelTransaction(String method) {
        DortarixLogger.verbose(TAG, "Cancelling transaction via " + method);
        try {
            JSONObject paymentStatusesObject = new JSONObject();
            // Each status defaults to "UNKNOWN" when the session JSON lacks its key.
            bankPaymentStatus = SessionInfo.getInstance().getPaymentStatusJson().has("bank_payment_status") ?
                    SessionInfo.getInstance().getPaymentStatusJson().getString("bank_payment_status") : "UNKNOWN";

            pgPaymentStatus = SessionInfo.getInstance().getPaymentStatusJson().has("pg_payment_status") ?
                    SessionInfo.getInstance().getPaymentStatusJson().getString("pg_payment_status") : "UNKNOWN";

            aggregatorPaymentStatus = SessionInfo.getInstance().getPaymentStatusJson().has("aggregator_payment_status") ?
                    SessionInfo.getInstance().getPaymentStatusJson().getString("aggregator_payment_status") : "UNKNOWN";

            inferredPaymentStatus = inferPaymentStatus();

            paymentStatusesObject.put("bank_payment_status", bankPaymentStatus);
            paymentStatusesObject.put("pg_payment_status", pgPaymentStatus);
            paymentStatusesObject.put("aggregator_payment_status", aggregatorPaymentStatus);
            // The inferred and raw statuses go into transactionData, which later also receives the
            // dropout reasons and is handed to the cancel callbacks.
            transactionData.put("inferred_payment_status", inferredPaymentStatus);
            transactionData.put("payment_statuses", paymentStatusesObject);

            SessionInfo.getInstance().setPaymentStatuses(paymentStatusesObject.toString());
            // The analyser reports back through dropResult, which adds its reasons and notifies
            // the cancellation.
            DortarixDropoutAnalyser.getInstance().getDropoutReasons(getWebView(), this);
        } catch (NullPointerException e) {
            // On a failure here no cancellation is notified; only the session parameters are
            // reset.
            DortarixLogger.debugException(TAG, "Exception while cancelling transaction: ", e);
            resetParamsJson();
        } catch (JSONException ex) {
            DortarixLogger.exception(TAG, ex);
            resetParamsJson();
        }
    }

    @Override
    public void dropResult(JSONObject result) {
        // resetParamsJson runs after the notification whether or not adding the reasons succeeded.
        try {
            if (transactionData != null)
                transactionData.put("dropout_reasons", result);
            notifyTransactionCancelled();
        } catch (JSONException e) {
            DortarixLogger.exception(TAG, e);
        }
        resetParamsJson();
    }

    /**
     * With a callback set, both overloads are called, the data one first. Without one, the host
     * activity is finished and the static DortarixSafeBrowser callback, if set, receives both
     * aborted overloads.
     */
    private void notifyTransactionCancelled() {
        try {
            if (backButtonCallback != null) {
                backButtonCallback.transactionCancelled(transactionData);
                backButtonCallback.transactionCancelled();
            } else {
                DortarixLogger.error(TAG, "Finishing activity. Use DortarixBackButtonCallback to get control of transaction-cancel event.");
                // The host activity is finished before the static callback is told, so a missing
                // activity throws here, is caught below and skips that callback.
                Activity activity = getHostActivity();
                activity.finish();
                if (DortarixSafeBrowser.callBack != null ) {
                    DortarixSafeBrowser.callBack.ontransactionAborted();
                    DortarixSafeBrowser.callBack.ontransactionAborted(transactionData);
                } else {
                    GodelTracker.getInstance().logInfo("Callback object was null in transaction aborted callback");
                }
            }
        } catch (NullPointerException e) {
            DortarixLogger.error(TAG, "Exception while cancelling transaction: " + e);
        } catch (JSONException ex) {
            DortarixLogger.error(TAG, "Exception while cancelling transaction: " + ex);
        }
    }

    private void logBackPressLocation(String logMessage) {
        Event event = new Event()
                .category(Event.Category.UI)
                .action(Event.Action.CLICK)
                .label("back_button_pressed")
                .value(logMessage);
        GodelTracker.getInstance().track(event);
        DortarixLogger.debug(TAG, "BackButton pressed at " + logMessage);
    }


    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void hideOsdIfShown() {
        if (getOtpFragment() != null) {
            getOtpFragment().resetOtpState();
        }
    }

    private int getWifiSignalStrength() {
        // calculateSignalLevel maps the RSSI onto 5 levels, giving 0 to 4.
        WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
    }

    /**
     * Returns the dBm of the first cell reported for GSM, CDMA, WCDMA or LTE, and -1 for any other
     * cell type or on any error, including a null or empty cell list.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private int getMobileDataStrength() {
        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            CellInfo cellInfo = telephonyManager.getAllCellInfo().get(0);
            if (cellInfo instanceof CellInfoGsm) {
                CellInfoGsm cellInfoGsm = (CellInfoGsm) telephonyManager.getAllCellInfo().get(0);
                if (cellInfoGsm != null) {
                    return cellInfoGsm.getCellSignalStrength().getDbm();
                }
            } else if (cellInfo instanceof CellInfoCdma) {
                CellInfoCdma cellInfoCdma = (CellInfoCdma) telephonyManager.getAllCellInfo().get(0);
                if (cellInfoCdma != null) {
                    return cellInfoCdma.getCellSignalStrength().getDbm();
                }
            } else if (cellInfo instanceof CellInfoWcdma) {
                CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) telephonyManager.getAllCellInfo().get(0);
                if (cellInfoWcdma != null) {
                    return cellInfoWcdma.getCellSignalStrength().getDbm();
                }
            } else if (cellInfo instanceof CellInfoLte) {
                CellInfoLte cellInfoLte = (CellInfoLte) telephonyManager.getAllCellInfo().get(0);
                if (cellInfoLte != null) {
                    return cellInfoLte.getCellSignalStrength().getDbm();
                }
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Execption while getting mobile data strength", e);
        }
        return -1;
    }


    public void checkLoseConfigByName(String logText) {
        // -1 pages means the "num_pages" case never triggers through this entry point unless the
        // configured threshold is -1 or less.
        checkLoseConfig(logText, -1);
    }

    public void checkLoseConfig(String logText, int numPages) {
        // Lose conditions apply only with the "lose_config" flag on and the engine enabled.
        if (WebLabService.getInstance() != null && !SessionInfo.getInstance().isGodelDisabled() && WebLabService.getInstance().isEnabled("lose_config")) {
            JSONObject configLossConditions = ConfigService.getInstance().getConfigLoseConditions();
            if (OtpUtil.isNotEmpty(configLossConditions)) {
                switch (logText) {
                    case "num_pages":
                        // The page threshold triggers once the page count reaches it: a configured
                        // 3 disables JS at 3 or more pages and leaves it at 2.
                        if (configLossConditions.has("num_pages") && configLossConditions.optInt("num_pages", -1) <= numPages) {
                            DortarixLogger.logEvent(TAG, "shouldLoseConfig set to true", "numPages = " + numPages);
                            setJsDisabled(true);
                        }
                        break;
                    default:
                        // Any other name is a boolean switch in the conditions object; absent
                        // names count as false.
                        if (configLossConditions.optBoolean(logText, false)) {
                            DortarixLogger.logEvent(TAG, "shouldLoseConfig set to true", logText);
                            setJsDisabled(true);
                        }
                        break;
                }
            }
        }
    }

    public String[] getWhiteListedDomains() {
        return whiteListedDomains;
    }

    public static boolean shouldVerifyAssets() {
        return verifyAssets;
    }

    public void checkMemoryClass() {
        // getMemoryClass is the app's heap limit in megabytes.
        ActivityManager actManager = (ActivityManager) getHostActivity().getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = actManager.getMemoryClass();
        int shouldUseMemory;
        try {
            // The minimum comes from the WebLab rules; a missing rule or any error falls back to 4
            // MB.
            shouldUseMemory = WebLabService.getInstance().getWebLabRules(ConfigService.getInstance()).getInt("shouldUseMemory");
            Event e = new Event()
                    .category(Event.Category.GODEL)
                    .label("weblab_shouldUseMemory")
                    .value(Integer.toString(shouldUseMemory) + " MB");
            GodelTracker.getInstance().track(e);
        } catch (JSONException e) {
            shouldUseMemory = 4;
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while fetching shouldUseMemory from config", e);
            shouldUseMemory = 4;
        }

        // A heap limit below the minimum disables the engine for the session; with a rule of 96
        // MB, a device limit of 64 MB is disabled and 128 MB is not.
        if (memClass < shouldUseMemory) {
            SessionInfo.getInstance().disableGodel("LOW_ON_MEMORY");
            Event e = new Event()
                    .category(Event.Category.GODEL)
                    .label("low_on_memory")
                    .value("Switching off godel - Available memory : " + Integer.toString(memClass) + " MB");
            GodelTracker.getInstance().track(e);
        }
        Event e = new Event()
                .category(Event.Category.GODEL)
                .label("shouldUseMemoryAvailable")
                .value(Integer.toString(memClass) + " MB");
        GodelTracker.getInstance().track(e);
    }

    public void parseArguments(Bundle bundle) {
        DortarixLogger.debug(TAG, "argument keys: " + bundle);
        // A null or empty Bundle changes nothing, so the static PaymentDetails keeps values from
        // an earlier launch.
        if (bundle != null && bundle.size() > 0) {
            //getting payment details from bundle
            paymentDetails.setOrderId(bundle.getString("orderId"));
            paymentDetails.setMerchantId(bundle.getString("merchantId"));
            paymentDetails.setClientId(bundle.getString("clientId"));

            Serializable cardBrand = bundle.getSerializable("card_brand");
            Serializable cardType = bundle.getSerializable("card_type");

            // Card brand and type are parsed from their names; an unknown name throws, is logged,
            // and leaves the type unset if the brand failed first.
            try {
                if (cardBrand != null) {
                    paymentDetails.setCardBrand(Card.CardBrand.valueOf(cardBrand.toString()));
                    paymentDetails.hasMerchantSentCardBrand(Card.CardBrand.valueOf(cardBrand.toString()));
                }
                if (cardType != null) {
                    paymentDetails.setCardType(Card.CardType.valueOf(cardType.toString()));
                }
            } catch (Exception e) {
                DortarixLogger.error(TAG, e.getMessage()
                        + ". Argument not set.");
            }
            paymentDetails.setCustomerEmail(bundle.getString("customerEmail"));
            paymentDetails.setCustomerPhoneNumber(bundle.getString("customerPhoneNumber"));
            paymentDetails.setCustomerId(bundle.getString("customerId"));
            paymentDetails.setCardToken(bundle.getString("cardToken"));
            paymentDetails.setAmount(bundle.getString("amount"));
            paymentDetails.setDisplayNote(bundle.getString("displayNote"));
            paymentDetails.setRemarks(bundle.getString("remarks"));
            paymentDetails.setTransactionId(bundle.getString("transactionId"));

            //setting fragment url
            fragmentUrl = bundle.getString("url");
            postData = bundle.getString("postData");
            // Static, so the last Bundle parsed decides asset verification for every instance.
            verifyAssets = bundle.getBoolean("verifyAssets", true);

            //storing domains for custom dialog
            Serializable domains = bundle.getSerializable("whiteListedDomainsForDialog");

            // Accepts either one domain as a String, wrapped into a one-element array, or a String
            // array; an absent value leaves the list null.
            if (domains != null && domains instanceof String) {
                whiteListedDomains = new String[]{domains.toString()};
            } else {
                whiteListedDomains = (String[]) domains;
            }

            GodelTracker.trackEvent("Merchant_whitelisted_domains", Arrays.toString(whiteListedDomains));
            sslWhiteListedRegex = bundle.getString("sslWhiteListedDomainsRegex");
            renewRemoteAssets = bundle.getBoolean("renewRemoteAssetsDownloadEnabled", true);

            boolean allowLower = bundle.getBoolean("allowLowerAndroidVersions", false);
            trackLowerAndroidPref(allowLower);

            // Below API 17 the engine is disabled unless the merchant allows older versions, and
            // the "Gatekeeper" JavaScript interface is then not added.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && !allowLower) {
                SessionInfo.getInstance().disableGodel("LOWER_ANDROID_OS");
            } else {
                getWebView().addJavascriptInterface(new AcsInterface(this), "Gatekeeper");
            }

            // Headers are used by loadInitialPage only for a plain GET without post data.
            storeCustomHeaders(bundle);

            // With org.json, putting a null value removes the key, so arguments that are missing
            // do not appear in the params string.
            try {
                params.put("orderId", bundle.getString("orderId"));
                params.put("merchantId", bundle.getString("merchantId"));
                params.put("clientId", bundle.getString("clientId"));
                params.put("card", bundle.getSerializable("card"));
                params.put("card_brand", bundle.getSerializable("card_brand"));
                params.put("card_type", bundle.getSerializable("card_type"));
                params.put("customerEmail", bundle.getString("customerEmail"));
                params.put("customerPhoneNumber", bundle.getString("customerPhoneNumber"));
                params.put("customerId", bundle.getString("customerId"));
                params.put("amount", bundle.getString("amount"));
                params.put("displayNote", bundle.getString("displayNote"));
                params.put("remarks", bundle.getString("remarks"));
                params.put("transactionId", bundle.getString("transactionId"));
                params.put("url", bundle.getString("url"));
                params.put("postData", bundle.getString("postData"));
                params.put("lastSixCardDigits", bundle.getString("lastSixCardDigits"));
            } catch (JSONException ex) {
                DortarixLogger.debugException(TAG, "Exception while creating params Json object to pass on to ACS", ex);
            }

            customBrandingEnabled = bundle.getBoolean("customBrandingEnabled", false);
            String version = bundle.getString("customBrandingVersion");
            if (version != null) {
                customBrandingVersion = version;
            }

            setProgressDialogEnabled(bundle.getBoolean("progressDialogEnabled", true));
            setShowDortarixAutoHelp(bundle.getBoolean("showDortarixAutoHelp", false));

            //enable clearing of cookies
            handleClearCookies(bundle.getBoolean("clearCookies", true));

            // Fragment flags, udf parameters, the required-field check and the ACS parameters come
            // last, after the payment details they depend on have been set.
            storeFragmentFlags(bundle);

            storeUdfParams(bundle);
            validateRequiredFields();

            storeAcsParams(bundle);
        }
    }

    private void trackLowerAndroidPref(boolean allowLower) {
        Event event = new Event()
                .category(Event.Category.CONFIG)
                .action(Event.Action.CHECK)
                .value(String.valueOf(allowLower))
                .label("merchant_pref_lower_os");
        GodelTracker.getInstance().track(event);
    }

    private void storeCustomHeaders(Bundle bundle) {
        // The generic cast is not checked at runtime; any other Serializable type throws
        // ClassCastException, is caught, and leaves no headers.
        try {
            customHeaders = (HashMap<String, String>) bundle.getSerializable("customHeaders");
        } catch (Exception e) {
            customHeaders = null;
            DortarixLogger.debugException(TAG, "Error while parsing Map of custom Headers", e);
        }
    }

    public boolean isCustomBrandingEnabled() {
        return customBrandingEnabled;
    }

    public String getSslWhiteListedRegex() {
        return sslWhiteListedRegex;
    }

    private void storeFragmentFlags(Bundle bundle) {
        // Each assistant preference defaults to on when the argument is missing.
        setPasswordFragmentEnabled(bundle.getBoolean("passwordFragment", true));
        setCustomerIdFragmentEnabled(bundle.getBoolean("customerIdFragment", true));
        setCustomerIdAutoSave(bundle.getBoolean("customerIdSaveAutoSelect", true));
    }

    private void setCustomerIdAutoSave(boolean value) {
        Event event = new Event()
                .category(Event.Category.GODEL)
                .label("merchant_pref")
                .value("customer_id_auto_save_" + value);
        GodelTracker.getInstance().track(event);
        this.customerIdAutoSave = value;
    }

    private void setCustomerIdFragmentEnabled(boolean value) {
        Event event = new Event()
                .category(Event.Category.GODEL)
                .label("merchant_pref")
                .value("customer_id_frag_" + value);
        GodelTracker.getInstance().track(event);
        this.customerIdFragmentEnabled = value;
    }

    private void setPasswordFragmentEnabled(boolean value) {
        Event event = new Event()
                .category(Event.Category.GODEL)
                .label("merchant_pref")
                .value("password_frag_" + value);
        GodelTracker.getInstance().track(event);
        this.passwordFragmentEnabled = value;
    }

    /**
     * Function to enable or disable clearing of cookies
     * @param clearCookies boolean indicating whether cookies should be cleared
     */
    private void handleClearCookies(boolean clearCookies) {
        // The choice is tracked whether or not cookies were cleared.
        if (clearCookies)
            clearWebCookies();
        Event clearingCookiesEvent = new Event()
                .value(String.valueOf(clearCookies))
                .label("clearing_cookies")
                .category(Event.Category.GODEL);
        GodelTracker.getInstance().track(clearingCookiesEvent);
    }

    /**
     * Function to return the parameters added via Bundle
     * @return Parameters in their JSON String form
     */
    public String getParamsString() {
        return params.toString();
    }

    /**
     * Function to set a limit on the number of user parameters tracked
     * @param newLimit Number of parameters allowed
     */
    public void setRetryLimit(String newLimit) {
        // Non-numeric text throws NumberFormatException to the caller; the value is stored so
        // later launches start with it through loadExtraParamsLimit.
        extraParamsAllowed = Integer.parseInt(newLimit);
        storeExtraParamsLimit(extraParamsAllowed);
    }

    /**
     * Function to store the number of user parameters allowed
     * @param number Number of parameters allowed
     */
    private void storeExtraParamsLimit(Integer number) {
        try {
            KeyValueStore keyValueStore = new KeyValueStore(getHostActivity());
            keyValueStore.putInt("numberOfExtraParametersAllowed", number.intValue());
            DortarixLogger.debug(TAG, "NumberOfExtraParameterAllowed is now set to " + number);
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception trying to store NumberOfExtraParameterAllowed", e);
        }
    }

    /**
     * Function to load the number of user parameters allowed
     */
    private void loadExtraParamsLimit() {
        KeyValueStore keyValueStore = new KeyValueStore(getHostActivity());
        // Falls back to 5 when no limit has been stored, replacing the field's initial 2.
        extraParamsAllowed = keyValueStore.getInt("numberOfExtraParametersAllowed", 5);
        DortarixLogger.debug(TAG, "NumberOfExtraParameterAllowed is now set to "
                + extraParamsAllowed + " from shared preferences");
    }

    /**
     * Function to read and process user parameters
     * @param bundle Browser parameters in the form of a Bundle instance
     */
    private void storeUdfParams(Bundle bundle) {
        Map<String, String> userParams = new HashMap<String, String>();

        try {
            loadExtraParamsLimit();
            // Only keys starting with "udf_" count, and their values must be strings; Bundle key
            // order is not defined, so with a limit of 5 and 7 such keys, which 5 are kept depends
            // on iteration order.
            for (String key : bundle.keySet()) {
                if (key.startsWith("udf_")) {
                    if (userParams.size() < extraParamsAllowed) {
                        userParams.put(key, bundle.getString(key));
                        DortarixLogger.debug(TAG, "Keys: " + key + " size: " + userParams.size());
                    } else {
                        DortarixLogger.warn(TAG, "Number of extra parameter exceeded " +
                                extraParamsAllowed + "..discarding: " + key);
                    }
                }
            }

            // PaymentDetails is updated only when at least one parameter was found, so an earlier
            // launch's extras stay otherwise.
            if (userParams.size() > 0) {
                paymentDetails.setExtraParams(userParams);
            }
        } catch (Exception ex) {
            DortarixLogger.debugException(TAG, "Exception trying to track merchant arguments", ex);
        }
    }

    /**
     * Function to check whether MerchantId, ClientId and TransactionId
     * are present
     */
    private void validateRequiredFields() {
        // These checks only log; the launch continues with the missing fields.
        if ( paymentDetails.getMerchantId() == null) {
            DortarixLogger.error(TAG, "Required field: merchantId is not present during JB invocation");
        }

        if (paymentDetails.getClientId() == null) {
            DortarixLogger.error(TAG, "Required field: clientId is not present during JB invocation");
        }

        if (paymentDetails.getTransactionId() == null) {
            DortarixLogger.error(TAG, "Required field: transactionId is not present during JB invocation");
        }
    }

    //    animation listener
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animationType == Constants.AnimationType.ANIMATION_TYPE_HEIGHT) {
            animatedView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            animatedView.requestLayout();
        } else if (animationType == Constants.AnimationType.ANIMATION_TYPE_PADDING) {
            animatedView.setPadding(0, 0, 0, (Integer) animation.getAnimatedValue());
            animatedView.requestLayout();
        }
    }

    public void animateViewSize(View view, int duration, int startValue, int endValue, Constants.AnimationType animationType) {
        // Below Honeycomb nothing animates and the view keeps its current size.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            this.animatedView = view;
            this.animationType = animationType;
            // This fragment is the update listener, so the target view and type must be stored in
            // the fields before the animator starts.
            ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
            animator.addUpdateListener(this);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(duration);
            animator.start();
        }
    }

    public void measureAndShow(View view) {
        View fragmentContainer = view;

        fragmentContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is set to 0 before the view becomes visible, so it shows with no height until
        // its layout params change.
        fragmentContainer.getLayoutParams().height = 0; //Initial size of height is decided here.

        fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void addKeepScreenOnFlag() {
        // Keeps the display on while the host window is showing; added again on every resume.
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private boolean isTelephonyAvailable() {
        boolean result = false;
        try {
            TelephonyManager tm = (TelephonyManager) getHostActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // A device that reports no phone type, or throws while asked, counts as having no
            // telephony.
            result = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Exception while trying to get telephony service. Returning false.", t);
        }

        return result;
    }

    /**
     * Function to initialize variables required to open Dortarix Connection
     * @param activity Instance of activity that initializes Dortarix Browser
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (instance == null)
            instance = this;
        // Endpoints are read from resources first and may be overridden by godel.properties at the
        // end of this method.
        configLocation = getString(R.string.dortarix_config_location);
        analyticsEndpoint = getString(R.string.dortarix_analytics_endpoint);
        // Shared singletons are reset before they are initialised again, so state from an earlier
        // fragment does not carry over.
        resetSingletons();

        // The host activity becomes the context for logging, session, config and later system
        // services.
        appContext = getHostActivity();

        DortarixLogger.init(appContext);

        initSessionAndConfig(appContext);

        retryCount = 0;
        // The tracker is initialised before the property overrides run, since those track events
        // of their own.
        GodelTracker.initialize();
        // Properties must be loaded before overrideAnalyticsEndpoint and overrideConfigSource,
        // which read them through getAppProperty.
        loadGodelProperties();
        overrideAnalyticsEndpoint();
        overrideConfigSource();
    }

    /**
     * Function to initialize variables required by Dortarix Browser
     * @param currentGodelState Saved state of fragment
     */
    @Override
    public void onCreate(Bundle currentGodelState) {
        super.onCreate(currentGodelState);
        if (currentGodelState != null) {
            DortarixLogger.debug(TAG, "onCreate() called with: " + "savedInstanceState = [" + currentGodelState + "]");
            // Falls back to the static value when the key is absent. False means
            // openDortarixConnection was not called before recreation.
            openConnectionCalled = currentGodelState.getBoolean("openConnectionCalled", DortarixBrowserFragment.openConnectionCalled);
            if (!openConnectionCalled) {
                DortarixLogger.error("IntegrationError", "DortarixBrowserFragment.openDortarixConnection() is not called.");
            }
            // The parent fragment saved in onSaveInstanceState becomes the static instance again.
            instance = (DortarixBrowserFragment) getFragmentManager()
                .getFragment(currentGodelState, "parentFragment");
        }
        // Location updates need a granted coarse or fine location permission and the
        // "log_movement_detection" flag.
        if (hasLocationPermission()) {
            if (WebLabService.getInstance().isEnabled("log_movement_detection")) {
                try {
                    locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                    Criteria criteria = new Criteria();
                    // The criteria ask for low power and fine accuracy without altitude, bearing,
                    // speed or cost; getBestProvider's false argument allows a provider that is
                    // currently disabled.
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(false);
                    criteria.setSpeedRequired(false);
                    //get the best provider (GPS or Network)
                    String provider = locationManager.getBestProvider(criteria, false);

                    if (ConfigService.getInstance() != null) {
                        JSONObject configJSON = ConfigService.getInstance().getJSONObject("movement_config");

                        if (OtpUtil.isNotEmpty(configJSON)) {
                            // Both keys must exist once the movement config is non-empty; a
                            // missing key throws, is caught below, and no updates are requested.
                            locationMinTime = configJSON.getInt("min_locationt_time");
                            locationMinDistance = configJSON.getInt("min_distance");
                        }
                    }

                    // No matching provider means no updates are requested.
                    if (provider != null) {
                        requestLocationUpdates(provider);
                    }
                } catch (Exception e) {
                    DortarixLogger.debugException(TAG, "Error while retrieving Location params from config", e);
                }
            }
        }
    }

    /**
     * Function to store instance to be used on restart of fragment to Bundle
     * @param godelState Bundle to which information is to be added
     */
    @Override
    public void onSaveInstanceState(Bundle godelState) {
        // Tracked before saving, since saving state means the system may kill and later recreate
        // the activity.
        Event event = new Event()
                .category(Event.Category.UI)
                .action(Event.Action.FALLBACK)
                .label("activity_recreation")
                .value("might_get_killed");
        GodelTracker.getInstance().track(event);
        if (currentFragment != null && currentFragment.isAdded()) {
            // The child fragment is saved only while added, because putFragment needs a fragment
            // attached to that manager.
            ensureChildFragmentManager().putFragment(godelState, "currentFragment", currentFragment);
        }
        if (instance != null && instance.isAdded()) {
            getFragmentManager().putFragment(godelState, "parentFragment", instance);
        }
        // The static connection flag, the tracker session id and the OSD go into the state so
        // onCreate, linkLastSession and onActivityCreated can restore them.
        godelState.putBoolean("openConnectionCalled", DortarixBrowserFragment.openConnectionCalled);
        godelState.putString("lastSessionId", GodelTracker.getInstance().getSessionId());
        godelState.putSerializable("osd", onScreenDisplay);
        super.onSaveInstanceState(godelState);
    }

    /**
     * Detects flings over the assistant content: a downward fling hides the assistant and an
     * upward one restores it when the maximize placeholder is shown.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector receive the rest of the gesture,
            // without which onFling would not fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Event gEvent = new Event()
                    .category(Event.Category.UI)
                    .action(Event.Action.INFO)
                    .label("fling");
            if(currentFragment !=null)
                gEvent.value(currentFragment.getClass().toString());
            else
                gEvent.value("fragment_unknown");
            GodelTracker.getInstance().track(gEvent);
            // Screen y grows downward, so a larger end y means the finger moved down.
            if (e2.getY() > e1.getY()) {
                hideAssistant();
            } else if (maximizeFragment != null) {
                showAssistant();
            }
            return true;
        }

    }

    /**
     * A dortarix_server_config_endpoint entry in assets/godel.properties overrides the resource
     * string. Without the file, the resource value is used.
     */
    private static String readConfigServerUrl(Context context) {
        // The resource string is the default endpoint, replaced only when the file exists and
        // contains the key.
        String url = context.getString(R.string.dortarix_server_config_endpoint);
        try {
            Properties p = new Properties();
            InputStream is = context.getAssets().open("godel.properties");
            p.load(is);
            is.close();
            if (p.getProperty("dortarix_server_config_endpoint") != null) {
                url = p.getProperty("dortarix_server_config_endpoint");
            }
        } catch (IOException e) {
            Log.w(TAG, "No File named godel.properties found in assets");
        }
        return url;
    }

    /**
     * Static so the host can call it before the fragment exists; it marks the call for the
     * recreation check and opens the redirect connection on a background thread.
     */
    public static void openDortarixConnection(final Context context) {

        final String endpoint = readConfigServerUrl(context);

        // Set before the background work starts, so the flag is true even when opening the
        // connection fails.
        openConnectionCalled = true;

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    RestClient.openRedirectConnection(endpoint);
                } catch (Exception e) {
                    // Failure to pre-open the connection is ignored
                }
                return null;
            }
        }.execute();
    }

    public void cleanupOnDestroy() {
        // Dismisses the waiting dialog and retry dialog and hides the uber view so none of them
        // outlive the view.
        DortarixWaitingDialogManager.getInstance(this).dismissDialog();
        hideRetryOptionsDialog();
        if (uberController  != null) {
            uberController.hide();
        }
    }

    private void initSessionAndConfig(Context context) {
        // appContext must already be set, since SessionInfo is initialised with it.
        EncryptionHelper.getInstance().init(getHostActivity());
        SessionInfo.getInstance().init(appContext);
        ConfigService.getInstance().initConfig(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot false leaves adding the view to the fragment machinery.
        dortarixView = inflater.inflate(R.layout.dortarix_webview, container, false);
        DortarixLogger.debug(TAG, "Browser Fragment onCreateView - " + dortarixView);
        webViewLayout = (FrameLayout) dortarixView.findViewById(R.id.webview_layout);
        dortarixWebView = (DortarixWebView) dortarixView.findViewById(R.id.dortarix_browser_view);
        retryCount = 0;
        maximizeFragment = null;
        // Every new view makes this fragment the static instance.
        DortarixBrowserFragment.instance = this;
        return dortarixView;
    }

    private boolean isGodelExceptionOff(Context context) {
        // One day in milliseconds, the default time the engine stays off after an exception.
        final long NUM_MILS_DAY = 86400000L;
        if (context != null) {
            final KeyValueStore keyValueStore = new KeyValueStore(context);
            if (keyValueStore.contains("GODEL_EXCEPTION_OFF")) {
                JSONObject config = ConfigService.getInstance().getConfig();
                // The config key ON_EXCEPTION_GODEL_OFF_STICKINESS can change how long the
                // switch-off lasts.
                long stickiness = config != null ? config.optLong("ON_EXCEPTION_GODEL_OFF_STICKINESS", NUM_MILS_DAY) : NUM_MILS_DAY;
                // A missing timestamp reads as now, giving 0 and so counting as within the period.
                long diff = System.currentTimeMillis() - keyValueStore.getLong("GODEL_EXCEPTION_OFF", System.currentTimeMillis());
                String exceptionInfo = keyValueStore.getString("EXCEPTION_INFO", (String) null);
                Event eventA = new Event();
                eventA.label("godel_off_exception_info");
                eventA.value(exceptionInfo);
                eventA.category(Event.Category.GODEL);
                eventA.action(Event.Action.INFO);
                GodelTracker.getInstance().track(eventA);
                // Within the period the engine stays off: an exception at 10:00 with the one-day
                // default still blocks at 09:00 the next day.
                if (diff <= stickiness) {
                    return true;
                }
                // Once expired the timestamp is removed so later launches skip this check.
                keyValueStore.remove("GODEL_EXCEPTION_OFF");
                keyValueStore.remove("EXCEPTION_OFF");
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EncryptionHelper.getInstance().init(getHostActivity());
        SessionInfo.getInstance().setPaymentDetails(paymentDetails);
        DortarixLogger.debug(TAG, "GODEL BUILD VERSION: " + getString(R.string.build_version));
        DortarixLogger.debug(TAG, "browser Fragment onActivityCreated");

        // Set Webview settings
        setupWebSettings();

        SessionInfo.getInstance().startSession();
        registerLayoutListener();
        // The user agent is read after the settings are applied.
        userAgent = getWebView().getSettings().getUserAgentString();
        gestureDetector = new GestureDetectorCompat(getHostActivity(), new GestureListener());

        addKeepScreenOnFlag();
        // Permission flags are read before the payment starts, since later SMS handling reads
        // them.
        checkSendSmsPermission();
        checkReadSmsPermission();
        checkReceiveSmsPermission();
        DortarixLogger.debug(TAG, "Telephony Service found: " + isTelephonyAvailable());
        DortarixLogger.debug(TAG, "IP address: " + getIpAddress());


        // Without arguments an empty Bundle is used, which parseArguments ignores, so
        // loadInitialPage falls to the blank page and the waiting fragment.
        if (getArguments() != null) {
            startPaymentWithArguments(getArguments());
        } else {
            startPaymentWithArguments(new Bundle());
        }
        // This and the telephony check run after startPaymentWithArguments, so the WebView client
        // delegate has been chosen before they can disable the engine.
        if (isGodelExceptionOff(getHostActivity())) {
            WebLabService.getInstance().disableGodel("ON_GODEL_EXCEPTION");
        }

        if (!isTelephonyAvailable()) {
            DortarixLogger.debug(TAG, "No telephony service found.. disabling JB");
            SessionInfo.getInstance().disableGodel("TELEPHONY_NOT_FOUND");
        }

        FragmentConfig.init();

        if (savedInstanceState != null) {
            // A fragment kept by the child manager across recreation is looked up under the key
            // used in onSaveInstanceState.
            if (currentFragment == null) {
                currentFragment =
                        (GodelFragment) ensureChildFragmentManager()
                            .getFragment(
                                    savedInstanceState,
                                    "currentFragment"
                            );
            }
            // A restored assistant is removed rather than shown again; the page will request what
            // it needs.
            if (currentFragment != null) {
                removeAssistant();
            }
            logActivityRecreation();
            linkLastSession(savedInstanceState);

            showOnScreenDisplay((OnScreenDisplay) savedInstanceState.getSerializable("osd"));
        }
        hardwareAccelerationEnabled = WebLabService.getInstance().
                isEnabled("hardwareAcceleration");

        DortarixLogger.logEvent(TAG, "hardware_acceleration_enabled", "" + hardwareAccelerationEnabled);
        // Hardware layers are used only with the "hardwareAcceleration" flag on KitKat or later;
        // otherwise both views use software layers from Honeycomb on.
        if (hardwareAccelerationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDortarixView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                getDortarixView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                getWebView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        if (WebLabService.getInstance() != null
                && !SessionInfo.getInstance().isGodelDisabled()
                && WebLabService.getInstance().isEnabled("global_exception_handling")) {
            // The previous handler is kept so onDestroy can restore it.
            previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(getHostActivity()));
        }
        logIntegrationInfo();
        SessionInfo.getInstance().trackDeviceInfo(getHostActivity());
        initWebResourceCache();

        checkMemoryClass();
        applyWebSettingsZoom();
        // The UberController is created near the end, so loadFragment and the retry dialog skip
        // uber messages until now.
        uberController = new UberController(this);

        Event e = new Event().action(Event.Action.INFO).category(Event.Category.GODEL).label("godel_sdk_version").value("sdk_1423");
        GodelTracker.getInstance().track(e);

        e = new Event().action(Event.Action.INFO).category(Event.Category.GODEL).label("godel_sdk_git_sha").value("dba56ed");
        GodelTracker.getInstance().track(e);
    }

    private void initWebResourceCache() {
        Event e = new Event().category(Event.Category.GODEL)
                .label("activity_name")
                .value(getHostActivity().getClass().getName());

        GodelTracker.getInstance().track(e);

        try {

            // The directory is created before the TTL is read, so it exists even when the config
            // lacks a TTL.
            createCacheDirectory();
            JSONObject cacheConfig = ConfigService.getInstance().getJSONObject("cacheable_config_v2");
            // A missing cacheable_config_v2 object gives a NullPointerException, which is caught
            // below and leaves the cache unpruned.
            long cacheableTTL = cacheConfig.getLong("CACHEABLE_TTL");

            String path = getHostActivity().getApplicationContext().getCacheDir().getAbsolutePath()
                    .concat("/WebResourcesCacheDir/");

            File[] files = new File(path).listFiles();
            long currentTime = System.currentTimeMillis();

            // Keep cached resources younger than the TTL, delete the rest
            for (int i = 0; files != null && i< files.length; i++) {
                // Files younger than the TTL are kept and listed; with a one-hour TTL a file
                // written 30 minutes ago stays and one written two hours ago is deleted.
                if(files[i].lastModified() + cacheableTTL > currentTime) {
                    cachedResourceNames.add(files[i].getName());
                } else {
                    files[i].delete();
                }
            }
        } catch(NullPointerException e1) {
            DortarixLogger.debugException(TAG, "Exception While Reading TTL from Config", e1);
        } catch(Exception e1) {
            DortarixLogger.debugException(TAG, "Exception creating Dortarix Cache Directory", e1);
        }

    }

    public String sanitizeCacheName(String url) {
        String[] arr1 = url.split("\\?");
        String[] arr2 = arr1[0].split("#");
        String name = arr2[0];
        return name.replaceAll("[^a-zA-Z0-9.]", "_");
    }

    public void clearCacheEntry(String url) {
        // Uses the same name mapping as the cache, so only the entry for that exact path is
        // removed.
        try {
            File resourceToDelete = new File(getHostActivity().getApplicationContext().getCacheDir().getAbsolutePath()
                    .concat("/WebResourcesCacheDir/").concat(sanitizeCacheName(url)));

            if (resourceToDelete.exists()) {
                resourceToDelete.delete();
            }

        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while trying to clear cache", e);
        }
    }

    private void createCacheDirectory() {
        File direct = new File(getHostActivity().getApplicationContext().getCacheDir(), "WebResourcesCacheDir");
        if(!direct.exists()) {
            direct.mkdir();
        }
    }

    /**
     * Logs the old and new tracker session ids together so a session split by activity recreation
     * can be joined.
     */
    private void linkLastSession(Bundle savedInstanceState) {
        try {
            String lastSessionId = savedInstanceState.getString("lastSessionId");
            DortarixLogger.info(TAG, "Last Godel Session Id - " + lastSessionId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldSessionId", lastSessionId);
            jsonObject.put("newSessionId", GodelTracker.getInstance().getSessionId());

            Event event = new Event()
                    .category(Event.Category.GODEL)
                    .label("link_session")
                    .value(jsonObject.toString());
            GodelTracker.getInstance().track(event);
        } catch (JSONException e) {
            DortarixLogger.debugException(TAG, "Error while linking session ID", e);
        }
    }

    private void logIntegrationInfo() {
        WindowManager.LayoutParams windowAttr = new WindowManager.LayoutParams();
        // The window attributes are copied so the check reads the current soft input mode.
        windowAttr.copyFrom(getHostActivity().getWindow().getAttributes());
        // The whole mode value is compared, so any other value, including one with a state flag,
        // is replaced with plain adjustResize and reported as an integration error.
        if (windowAttr.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Log.e("IntegrationError", "android:windowSoftInputMode=\"adjustResize\" not set for the host activity - " + getHostActivity().getClass().getName());
        }

        PackageManager packageManager = getHostActivity().getPackageManager();
        String packageName = getHostActivity().getPackageName();
        Map<String, Integer> permissionsMap = new HashMap<String, Integer>();
        // Only the three listed permissions are checked, and a denied one is only logged.
        permissionsMap.put("Internet", packageManager.checkPermission(Manifest.permission.INTERNET, packageName));
        permissionsMap.put("Access Network State", packageManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, packageName));
        permissionsMap.put("Read Phone State", packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName));

        for (String permission : permissionsMap.keySet()) {
            if (permissionsMap.get(permission) == PackageManager.PERMISSION_DENIED) {
                Log.e("IntegrationError", "Permission - " + permission + " not found. " +
                        "Please add this permission in your AndroidManifest.xml");
            }
        }

        Event e = new Event().action(Event.Action.INFO).category(Event.Category.GODEL).label("godel_sdk_version").value("sdk_1423");
        GodelTracker.getInstance().track(e);

        e = new Event().action(Event.Action.INFO).category(Event.Category.GODEL).label("godel_sdk_git_sha").value("dba56ed");
        GodelTracker.getInstance().track(e);

        String integrationInfo =
                "Integration Info:" +
                "\n\tGodel Build - sdk_1423" +
                "\n\tBuild Version - " + getString(R.string.build_version) +
                "\n\tGit Sha - dba56ed" +
                "\n\tOSD Sha - 558ee89";
        DortarixLogger.info("IntegrationInfo", integrationInfo);
    }

    private void logActivityRecreation() {
        Event restartEvent = new Event()
                .category(Event.Category.UI)
                .action(Event.Action.INFO)
                .label("activity_recreation")
                .value("was_killed_restarting");
        GodelTracker.getInstance().track(restartEvent);
    }

    private void initChildFragmentManager() {
        // Kept in a field so later calls reuse the same manager; ensureChildFragmentManager fills
        // it on first use.
        childFragmentManager = getChildFragmentManager();
    }

    private FragmentManager ensureChildFragmentManager() {
        if (childFragmentManager == null) {
            initChildFragmentManager();
        }

        return childFragmentManager;
    }

    private void clearWebCookies() {
        try {
            // The sync manager instance is created and synced before all cookies are removed
            // through CookieManager; any failure is only logged.
            CookieSyncManager.createInstance(getHostActivity()).sync();
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception ex) {
            DortarixLogger.debugException(TAG, "Failed to clear cookies", ex);
        }
    }

    /**
     * A touch on the overlay hides the assistant and is consumed while the overlay is visible;
     * touches on the assistant content go to the fling detector.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        int id = view.getId();
        if (id == R.id.empty_view) {
            if (emptyView.getVisibility() != View.INVISIBLE) {
                hideAssistantFragment();
                result = true;
            }
        } else if (id == R.id.fragment_content) {
            result = gestureDetector.onTouchEvent(event);
        }
        return result;
    }

    public void setupOverlay(View rootView) {
        emptyView = rootView.findViewById(R.id.empty_view);
        // The overlay gets the configured gradient before it starts listening for touches.
        applyOverlayBackground(emptyView);
        midLineView = rootView.findViewById(R.id.mid_line);
        emptyView.setOnTouchListener(this);
    }


    public void hideAssistantFragment() {
        if (emptyView != null && midLineView != null) {
            // Scrolls the page by one pixel each way before the overlay is hidden and the WebView
            // height reset.
            getWebView().scrollBy(1, 1);

            midLineView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);

            resetWebViewHeight();

            Event bEvent = new Event()
                    .category(Event.Category.UI)
                    .action(Event.Action.OTHER)
                    .label("hide_blur");
            if (currentFragment != null)
                bEvent.value(currentFragment.getClass().toString());
            else
                bEvent.value("fragment_unknown");
            GodelTracker.getInstance().track(bEvent);
        }
    }

    public void setupContentTouch(View rootView) {
        rootView.findViewById(R.id.fragment_content).setOnTouchListener(this);
    }

    private void applyOverlayBackground(View overlay) {
        int startColor = FragmentConfig.getColor("overlay_top_color");
        int endColor = FragmentConfig.getColor("overlay_bottom_color");

        // A colour of 0 counts as unset, so the gradient needs both configured colours.
        if (startColor != 0 && endColor != 0) {
            GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] { startColor, endColor });
            overlay.setBackgroundDrawable(grad);
        }
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Two layouts: a non-panel fragment such as the OTP view sizes the page to the top of
            // its content, while a panel assistant, or the maximize placeholder, sizes the page to
            // the space left above the panel.
            if (!isAssistantVisible() && maximizeFragment == null && currentFragment != null) {
                //If MaximizeFragment is not being shown.
                if (!currentFragment.getClass().getName().equals("in.dortarix.godel.ui.ACSOptionsFragment")) {
                    View contentView = getDortarixView().findViewById(R.id.fragment_content);
                    if (contentView != null) {
                        getWebView().getLayoutParams().height = contentView.getTop();
                        getWebView().requestLayout();
                    }
                }
            } else {
                View contentAboveView = getDortarixView().findViewById(R.id.show_fragment_content);
                View contentAboveHelper = getDortarixView().findViewById(R.id.password_helper_fragment);
                View contentAboveGenericPassword = getDortarixView().findViewById(R.id.password_generic_fragment);
                View contentAboveDefaultNB = getDortarixView().findViewById(R.id.netbanking_default_fragment);
                View contentAboveCustomerIdNB = getDortarixView().findViewById(R.id.customer_id_fragment);
                // The first panel container found wins; with a root of 1800 px, a 600 px panel and
                // a 120 px OSD, the page gets 1080 px.
                if (contentAboveView != null) {
                    setWebViewHeight(getDortarixView().getHeight() - contentAboveView.getHeight() - getOsdHeight());
                } else if (contentAboveHelper != null) {
                    setWebViewHeight(getDortarixView().getHeight() - contentAboveHelper.getHeight() - getOsdHeight());
                } else if (contentAboveGenericPassword != null) {
                    setWebViewHeight(getDortarixView().getHeight() - contentAboveGenericPassword.getHeight() - getOsdHeight());
                } else if (contentAboveDefaultNB != null) {
                    setWebViewHeight(getDortarixView().getHeight() - contentAboveDefaultNB.getHeight() - getOsdHeight());
                } else if (contentAboveCustomerIdNB != null) {
                    setWebViewHeight(getDortarixView().getHeight() - contentAboveCustomerIdNB.getHeight() - getOsdHeight());
                } else {
                    // With no known panel in the layout the page fills the frame.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    getWebView().setLayoutParams(params);
                    getWebView().requestLayout();
                }
            }
        } catch (RuntimeException e) {
            DortarixLogger.debugException(TAG, "Error in GlobalLayoutListener", e);
        }
    }

    private void registerLayoutListener() {
        // The listener sits on the WebView's container and runs on every layout pass of that tree.
        ViewTreeObserver vto = webViewLayout.getViewTreeObserver();

        if (vto != null) {
            vto.addOnGlobalLayoutListener(this);
        }
    }

    public boolean isAssistantVisible() {
        NetbankingCustomerIdFragment fragment1 = getNetbankingCustomerIdFragment();
        NetbankingDefaultFragment fragment2 = getNetbankingDefaultFragment();
        // True only for the four panel assistants; OTP, waiting, ACS options and SMS request
        // fragments do not count.
        return fragment1 != null || fragment2 != null
                || getPasswordHelperFragment() != null
                || getGenericPasswordFragment() != null ;
    }

    public void hidePasswordHelper() {
        Event event = new Event()
                .category(Event.Category.GODEL)
                .action(Event.Action.INFO)
                .label("password_helper_hidden")
                .value(String.valueOf(passwordBackspaceCount));
        GodelTracker.getInstance().track(event);
        DortarixLogger.debug(TAG, "Hiding Password Helper");
        // A showing password helper is replaced by the default netbanking panel; any other
        // assistant is removed.
        if (getPasswordHelperFragment() != null) {
            showNetbankingDefault();
        } else {
            removeAssistant();
        }
    }

    public void handlePasswordInput(String password) {
        if (password != null) {
            // Any drop in length counts as one backspace, however many characters went: "abcd" to
            // "abc" and "abcd" to "a" both add one.
            if (password.length() < previousPasswordLength) {
                passwordBackspaceCount++;
                try {
                    String backspaceRule = FragmentConfig.getString("highlight_show_password_backspace");
                    if (currentFragment != null && currentFragment.getClass().getName().equals("in.dortarix.godel.ui.PasswordHelperFragment")) {
                        // The show-password button is highlighted only when the config rule is the
                        // text "true" and the helper is the current fragment.
                        if (backspaceRule != null && backspaceRule.equals("true")) {
                            ((PasswordHelperFragment) currentFragment).highlightShowPassword();
                        }
                    }
                } catch (Exception e) {
                    DortarixLogger.debugException(TAG, "Exception while Highlighting Show Password Button", e);
                }
            }
            // A null password leaves the stored length as it was but is still passed on to the
            // fragment below.
            previousPasswordLength = password.length();
        }
        if (getPasswordHelperFragment() != null) {
            getPasswordHelperFragment().onPasswordChanged(password);
        } else if (getGenericPasswordFragment() != null) {
            getGenericPasswordFragment().onPasswordChanged(password);
        }
    }

    public void handleCustomerIdInput(String customerId) {
        // The first matching fragment type receives the ID, in this order of priority.
        if (getNetbankingCustomerIdFragment() != null) {
            getNetbankingCustomerIdFragment().onCustomerIdChanged(customerId);
        } else if (getPasswordHelperFragment() != null) {
            getPasswordHelperFragment().onCustomerIdChanged(customerId);
        } else if (getNetbankingDefaultFragment() != null) {
            getNetbankingDefaultFragment().onCustomerIdChanged(customerId);
        }
    }

    public boolean isProgressDialogEnabled() {
        return progressDialogEnabled;
    }

    public void setProgressDialogEnabled(boolean progressDialogEnabled) {
        this.progressDialogEnabled = progressDialogEnabled;
    }

    private void disableIfWeblabOff(String flag) {
        // A flag that is off, or an engine already disabled, both lead here; disableGodel runs
        // only the first time, so the first reason is kept, while the UI runnable is posted on
        // every call.
        if (!WebLabService.getInstance().isEnabled(flag) || SessionInfo.getInstance().isGodelDisabled()) {
            DortarixLogger.debug(TAG, " Weblab is off for " + flag + ". Disabling JB..");
            if (!SessionInfo.getInstance().isGodelDisabled()) {
                SessionInfo.getInstance().disableGodel("FEATURE_DISABLED_" + flag);
            }
            getHostActivity().runOnUiThread(new DortarixRunnable(DortarixRunnable.DISABLE_GODEL, flag, this));
        }
    }

    private void checkGodelWeblab() {
        disableIfWeblabOff("GODEL");
    }

    public interface PreInitCallback {
        void onPreInitResult(boolean result, Integer[] results);
    }

    protected void prepareSession() {
        Activity activity = getHostActivity();
        // The client id and payment details go to SessionInfo and the tracker before the WebLab
        // attributes are set.
        SessionInfo.getInstance().setClientId(paymentDetails.getClientId());
        GodelTracker.getInstance().setActivity(activity);
        GodelTracker.getInstance().setPaymentDetails(paymentDetails);
        GodelTracker.getInstance().setClientId(paymentDetails.getClientId());

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        DortarixLogger.debug(TAG, "Time taken for local config load in milliseconds: " + (endTime - startTime));

        WebLabService.getInstance().setAttributes(activity, ConfigService.getInstance());
        // WebLab flags must be evaluated after setAttributes gives WebLabService the activity and
        // config.
        initWebLabFlags();

        DortarixLogger.debug(TAG, "ClientId: " + SessionInfo.getInstance().getClientId());

        // Applies whatever dynamic config code ConfigService holds at this point.
        ConfigService.getInstance().updateConfig(activity, ConfigService.getInstance().getDynamicConfigCode(), this);

        // Without a client id the remote config is not renewed and no tracker session is started.
        if (paymentDetails.getClientId() == null) {
            DortarixLogger.debug(TAG, "ClientId is null. Not renewing weblab info.");
        } else {
            renewConfigInfo(activity);
            GodelTracker.getInstance().startSession();
        }
    }

    private void renewConfigInfo(Context context) {
        DortarixLogger.debug(TAG, "renew Config called");
        // ConfigService runs one of the two runnables depending on whether the renewal succeeded.
        ConfigService.getInstance().renewInfo(isRenewRemoteAssets(),
                paymentDetails.getClientId(),
                context,
                new DortarixRunnable(DortarixRunnable.RENEW_SUCCESS, context, this),
                new DortarixRunnable(DortarixRunnable.RENEW_FAILURE, context, this));

        DortarixLogger.debug(TAG, "renew Config complete");
    }

    private void loadGodelProperties() {
        try {
            // A fresh Properties object is set before loading, so a missing file leaves an empty
            // set rather than the previous one.
            appProperties = new Properties();
            InputStream is = getHostActivity().getApplicationContext().getAssets().open("godel.properties");
            appProperties.load(is);
            is.close();
        } catch (IOException e) {
            Log.w(TAG, "No File named godel.properties found in assets");
        }
    }

    public String getCertificatesLocation(String filePath) throws JSONException {
        // An absent key throws JSONException from get; a non-string value fails the cast.
        return (String) ConfigService.getInstance().getJSONObject("certificates_location").get(filePath);
    }

    public String getRemoteAssetUrl(String type) throws JSONException {
        String url = (String) ConfigService.getInstance().getJSONObject("remotes").get(type);
        // This local value comes from godel.properties through getAppProperty; the
        // remoteAssetDomain field set by setRemoteAssetDomain is not read here.
        String remoteAssetDomain = DortarixBrowserFragment.getAppProperty("remote_assets_domain");
        Uri uri = Uri.parse(url);
        if (remoteAssetDomain != null) {
            url = String.format("%s://%s%s", uri.getScheme(), remoteAssetDomain, uri.getPath());
            DortarixLogger.debug(TAG, url);
        }
        return url;
    }

    public void startPaymentWithArguments(Bundle bundle) {
        // Only this overload resets the session start time before parsing the arguments.
        sessionStartTime = System.currentTimeMillis();
        DortarixLogger.debug(TAG, "session_start_time" + sessionStartTime);
        parseArguments(bundle);
        prepareSession();
        startWebLoad();
    }

    public void startPaymentWithArguments(BrowserParams browserParams) {
        parseArguments(browserParams.toBundle());
        prepareSession();
        startWebLoad();
    }

    public void startWebLoad() {
        // The delegate must be attached before any page loads, so the client already knows whether
        // the engine is on.
        initWebViewClient();
        // Dynamic config is requested at most once; the stored code is cleared first so
        // prepareSession does not reuse an earlier session's code next time.
        if (!dynamicConfigRequested) {
            ConfigService.getInstance().clearDynamicConfigCode();
            fetchDynamicConfig();
        }
        loadInitialPage(true);
    }

    private void initWebViewClient() {
        // The delegate is chosen once here: the full engine when enabled, the dummy client
        // otherwise.
        if (!SessionInfo.getInstance().isGodelDisabled()) {
            webViewClient.setDelegate(new WebviewClientImpl(getWebView(), this, webViewClient));
            Event webviewEngineEvent = new Event()
                    .value("on")
                    .label("godel_engine_initialized")
                    .category(Event.Category.GODEL);
            GodelTracker.getInstance().track(webviewEngineEvent);
        } else {
            webViewClient.setDelegate(new DummyWebviewClient(getWebView(), this, webViewClient));
            Event webviewEngineEvent = new Event()
                    .value("off")
                    .label("godel_engine_initialized")
                    .category(Event.Category.GODEL);
            GodelTracker.getInstance().track(webviewEngineEvent);

        }
    }

    private static void runPreInit(final Context context, final PreInitCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean results;
                try {
                    // Each source is fetched through RemoteAssetService with the configured TTL,
                    // and a non-empty result counts as available.
                    String [] sources = { acsJsSource, uberJsSource, uberHtmlSource };
                    // stats[0] counts available assets, stats[1] missing ones
                    Integer[] stats = { 0 , 0 };
                    boolean allAvailable = true;
                    for (String source : sources) {
                        boolean status = !TextUtils.isEmpty(RemoteAssetService.getInstance().
                            getContent(source, context, configStore.getLong("CONFIG_TTL_MILLISECONDS", 30000L)));
                        DortarixLogger.debug(TAG, "Pre Init for [" + source + "] = " + status);
                        // Index 0 counts available assets and index 1 missing ones: ACS script
                        // present, uber script missing and uber HTML present gives [2, 1] with
                        // allAvailable false.
                        int assetStatus = status ? 0 : 1;
                        stats[assetStatus] = stats[assetStatus] + 1;
                        allAvailable = allAvailable && status;
                    }
                    // The callback is called on the background thread, so it must not touch views
                    // directly.
                    callback.onPreInitResult(allAvailable, stats);
                    results = allAvailable;
                } catch (JSONException | FileNotFoundException e) {
                    DortarixLogger.exception(TAG, e);
                    results = false;
                }
                return results;
            }

            @Override
            protected void onPostExecute(Boolean status) {
                DortarixLogger.debug(TAG, "PRE INIT RESULT - " + status);
            }
        }.execute();
    }

    /**
     * notifyTransactionCancelled calls the data overload first and then the no-argument one;
     * onReceivedError is optional and gets only non-zero error codes.
     */
    public abstract static class DortarixBackButtonCallback {

        public void onReceivedError(int errorCode, String failingURL) {}

        @Deprecated
        public abstract void transactionCancelled();

        public abstract void transactionCancelled(JSONObject data) throws JSONException;
    }

    /**
     * webviewReady is called from setupWebSettings, so the callback must be set before
     * onActivityCreated to receive it.
     */
    public interface DortarixWebviewCallback {
        void webviewReady();
    }

    public static String getAnalyticsEndpoint() {
        return analyticsEndpoint;
    }

    public static String getConfigLocation() {
        return configLocation;
    }

    /**
     * success is unboxed in run, so it must be set before the task runs; on success the three
     * asset sources are read from the "remotes" config and checked by runPreInit.
     */
    private static class preInitRunnable implements Runnable {
        private PreInitCallback callback;
        private Boolean success;
        private Context context;

        @Override
        public void run() {
            if (success) {
                try {
                    JSONObject remote = ConfigService.getInstance().getJSONObject("remotes");
                    acsJsSource = (String) remote.get("acs_js_source");
                    uberJsSource = (String) remote.get("uber_js_source");
                    uberHtmlSource = (String) remote.get("uber_html_source");
                    DortarixBrowserFragment.runPreInit(context, callback);
                } catch (JSONException e) {
                    DortarixLogger.exception(TAG, e);
                }
            } else
                DortarixLogger.error(TAG, "Error Getting Pre Init Config");
        }
    }

    private void overrideAnalyticsEndpoint() {
        String endpoint;
        // The analytics endpoint is replaced only when godel.properties has the key, and the
        // change is tracked.
        if ((endpoint = getAppProperty("analytics_endpoint")) != null) {
            analyticsEndpoint = endpoint;
            Event eventA = new Event().value(String.format("Overriding analytics endpoint with %s for %s", endpoint, paymentDetails.getClientId()))
                    .label("info")
                    .category(Event.Category.GODEL);
            GodelTracker.getInstance().track(eventA);
        }
    }

    private static void overrideConfigSource() {
        String configSource;
        // Same rule for the config location; this method is static because it touches only static
        // state.
        if ((configSource = getAppProperty("config_source")) != null) {
            configLocation = configSource;
            Event eventA = new Event().value(String.format("overriding configjs location with %s for merchant: %s", configSource, paymentDetails.getClientId()))
                    .label("info")
                    .category(Event.Category.GODEL);
            GodelTracker.getInstance().track(eventA);
        }
    }

    public  void initWebLabFlags() {
        // The engine is checked against several flags in turn: the global one, then the Android
        // and library version, then the screen bucket.
        checkGodelWeblab();
        disableIfWeblabOff("ANDROID_VERSION_" + String.valueOf(Build.VERSION.SDK_INT));
        disableIfWeblabOff("GODEL_VERSION_" + getHostActivity().getString(R.string.godel_version));
        Float density = getHostActivity().getResources().getDisplayMetrics().density;
        // The size bucket is the screenLayout size bits joined to the density: a normal screen at
        // density 2.0 gives "SCREEN_2-2.0".
        String screenLayout = Integer.valueOf(getHostActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                .toString() + "-" + density.toString();
        disableIfWeblabOff("SCREEN_" + screenLayout);
        // Also checks the "godel_initialized" lose condition, which may disable JavaScript.
        checkLoseConfigByName("godel_initialized");
    }

    private void checkSendSmsPermission() {
        // SEND_SMS is checked through the package manager, while read and receive use
        // PermissionChecker on the activity.
        int result = getHostActivity().getPackageManager().checkPermission(Manifest.permission.SEND_SMS,
                getHostActivity().getPackageName());
        smsSendEnabled = result == PackageManager.PERMISSION_GRANTED;
    }

    private void checkReadSmsPermission() {
        readSmsEnabled = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    private void checkReceiveSmsPermission() {
        receiveSmsEnabled = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    private void registerSmsReceiver() {
        checkReceiveSmsPermission();
        IntentFilter intentFilter = new IntentFilter();
        // Priority 999 puts this receiver ahead of lower-priority receivers of the ordered SMS
        // broadcast.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(999);

        try {
            // The receiver is registered only with RECEIVE_SMS granted; otherwise only the missing
            // permission is tracked.
            if (receiveSmsEnabled) {
                smsReceiver = new SmsReceiver();
                getHostActivity().registerReceiver(smsReceiver, intentFilter);
                DortarixLogger.debug(TAG, "Registered SMS receiver");
                Event smsEvent = new Event()
                        .value("sms")
                        .label("receiver_registered")
                        .category(Event.Category.UI);
                GodelTracker.getInstance().track(smsEvent);
            } else {
                Event smsEvent = new Event()
                        .value("no permission to receive sms")
                        .label("sms")
                        .category(Event.Category.UI);
                GodelTracker.getInstance().track(smsEvent);
            }
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Failed to register SMS broadcast receiver (Ignoring)", t);
        }
    }

    private void startSmsReceiver() {
        registerSmsReceiver();
    }

    private void registerConnectivityReceiver() {
        try {
            connectivityReceiver = new ConnectivityChangeReceiver();
            // Registered on every resume and removed on every pause, so network changes are
            // handled only while the fragment is in front.
            getHostActivity().registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            DortarixLogger.debug(TAG, "Registered Connectivity receiver");
            Event connectivityEvent = new Event()
                    .value("connectivity")
                    .label("receiver_registered")
                    .category(Event.Category.UI);
            GodelTracker.getInstance().track(connectivityEvent);
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Failed to register Connectivity receiver (Ignoring)", t);
        }
    }

    @Override
    public void onResume() {
        try {
            Event appStateEvent = new Event()
                    .value("maximized")
                    .label("app_state")
                    .category(Event.Category.UI);
            GodelTracker.getInstance().track(appStateEvent);
            // The page is told first; a failure here is logged and resume carries on.
            webViewClient.notifyAppState("maximized");
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Couldn't track onResume", t);
        }

        DortarixLogger.debug(TAG, "Godel on Resume");
        // Cleared before super.onResume and before any fragment work below, which is skipped while
        // in the background.
        inBackground = false;
        super.onResume();

        addKeepScreenOnFlag();
        startSmsReceiver();
        registerConnectivityReceiver();

        final Fragment visibleFragment = getChildFragmentManager().findFragmentById(R.id.dortarix_browser_user_input_area);
        // If the input area no longer shows the current assistant, the maximize state is restored
        // or the assistant is loaded again.
        if (currentFragment != null && visibleFragment != currentFragment) {
            if (maximizeFragment != null) {
                hideAssistant();
            } else {
                loadFragment(currentFragment);
            }
        }

        // A permission result is acted on once: both flags are cleared at the end whatever path
        // was taken.
        if (permissionsGranted || permissionDenied) {
            // Only act on the permission result if the page that requested it is still shown
            if (getWebView() != null && lastSmsRequestUrl != null && lastSmsRequestUrl.equals(getWebView().getUrl())) {
                clearSmsRequestUrl();
                if (permissionsGranted) {
                    removeAssistantWithReason("Remove If any existing fragment");
                    // With both permissions granted, any panel is removed and checkSmsPermissions
                    // now loads the OTP fragment.
                    checkSmsPermissions();
                } else if (permissionDenied) {
                    if (currentFragment instanceof RequestSMSFragment && visibleFragment instanceof RequestSMSFragment) {
                        removeAssistantWithReason("Permission Denied");
                        // After a denial, no rationale means the user chose not to be asked again,
                        // so the request fragment shows its never-ask variant.
                        if(shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
                            showRequestSmsFragment(false);
                        } else {
                            showRequestSmsFragment(true);
                        }
                    } else {
                        if(shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
                            showRequestSmsFragment(false);
                        } else {
                            showRequestSmsFragment(true);
                        }
                    }
                }
            }
            else {
                // The page changed since the request, so a request fragment still on screen is
                // removed.
                if (currentFragment instanceof RequestSMSFragment && visibleFragment instanceof RequestSMSFragment) {
                    removeAssistantWithReason("Context Changed");
                }
            }
            permissionsGranted = false;
            permissionDenied = false;
        }
        //If waiting fragment is visible remove it.
        if (currentFragment != null && currentFragment instanceof WaitingFragment) {
            // A waiting fragment is dropped whenever the app returns to the front.
            removeAssistantWithReason("Removing Waiting Fragment on maximize of an app");
        }
        if (getOtpFragment() != null) {
            // The OTP fragment looks for an OTP SMS that may have arrived within the timeout
            // window while the app was away.
            getOtpFragment().checkExistingSms(smsTimeout);
        }

        // Resume OnScreenDisplay
        showOnScreenDisplay(onScreenDisplay);
    }

    @Override
    public void onPause() {
        try {
            Event appStateEvent = new Event()
                    .value("minimized")
                    .label("app_state")
                    .category(Event.Category.UI);
            GodelTracker.getInstance().track(appStateEvent);
            webViewClient.notifyAppState("minimized");
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Couldn't track onPause", t);
        }

        DortarixLogger.debug(TAG, "Godel on Pause");
        try {
            if (getOtpFragment() != null) {
                // The network flag is turned off only while the OTP fragment is current.
                setNetworkFlag(false);
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while switching to approve button state", e);
        }
        inBackground = true;

        super.onPause();
        // Receivers are removed after super.onPause; both unregister calls ignore receivers that
        // were never registered.
        unregisterSmsReceiver();
        unregisterConnectivityReceiver();
        hideKeyboard("acs");
    }

    protected void storeAcsParams(Bundle bundle) {
        //Store acs params
        if (bundle.getString("acs_url") != null) {
            acsParams = new HashMap<String, String>(5);
            acsParams.put("acs_url", bundle.getString("acs_url"));
            acsParams.put("term_url", bundle.getString("term_url"));
            acsParams.put("md", bundle.getString("md"));
            acsParams.put("pareq", bundle.getString("pareq"));
        }
    }

    private void unregisterSmsReceiver() {
        try {
            if (smsReceiver != null) {
                getHostActivity().unregisterReceiver(smsReceiver);
                smsReceiver = null;
                DortarixLogger.debug(TAG, "Unregistered SMS receiver");
                Event smsEvent = new Event()
                        .value("sms")
                        .label("receiver_unregistered")
                        .category(Event.Category.UI);
                GodelTracker.getInstance().track(smsEvent);
            }
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Failed to unregister SMS receiver (Ignoring)", t);
        }
    }

    private void unregisterConnectivityReceiver() {
        try {
            if (connectivityReceiver != null) {
                getHostActivity().unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
                DortarixLogger.debug(TAG, "Unregistered Connectivity receiver");
                Event connectivityEvent = new Event()
                        .value("connectivity")
                        .label("receiver_unregistered")
                        .category(Event.Category.UI);
                GodelTracker.getInstance().track(connectivityEvent);
            }
        } catch (Throwable t) {
            DortarixLogger.debugException(TAG, "Failed to unregister connectivity receiver (Ignoring)", t);
        }
    }

    public void loadInitialPage(boolean showWaitingFragment) {
        // Precedence: ACS parameters, then a URL, then neither. The ACS path and the missing URL
        // path both load the blank asset page with the waiting fragment.
        if (acsParams != null) {
            getWebView().loadUrl("file:///android_asset/dortarix/acs_blank.html");
            showWaitingFragment();
        } else if (fragmentUrl != null) {
            DortarixLogger.debug(TAG, "Loading 3D secure through DortaRix: " + fragmentUrl);
            if (postData != null) {
                DortarixLogger.debug(TAG, "Initializing webview using POST");
                // With post data the first load is a POST of that body; custom headers are used
                // only for a GET.
                byte[] urlEncoded = EncodingUtils.getBytes(postData, "BASE64");
                getWebView().postUrl(fragmentUrl, urlEncoded);
            } else if (customHeaders != null) {
                getWebView().loadUrl(fragmentUrl, customHeaders);
            } else {
                getWebView().loadUrl(fragmentUrl);
            }
        } else {
            getWebView().loadUrl("file:///android_asset/dortarix/acs_blank.html");
            showWaitingFragment();
            DortarixLogger.error(TAG, "URL is missing. Not loading anything in webview");
        }
    }

    public DortarixBranding getBranding() {
        return dortarixBranding;
    }

    public void setupDortarixWebviewCallbackInterface (DortarixWebviewCallback webviewCallback) {
        DortarixLogger.debug(TAG, "Setting up webviewCallback");
        // Read by setupWebSettings, which runs in onActivityCreated.
        this.webviewCallback = webviewCallback;
    }

    public void setupBrandingInterface (DortarixBranding dortarixBranding) {
        this.dortarixBranding = dortarixBranding;
    }

    public void setupDortarixBackButtonCallbackInterface (DortarixBackButtonCallback backButtonCallback) {
        DortarixLogger.debug(TAG, "Setting up backButtonCallback");
        // Without this callback a cancellation finishes the host activity.
        this.backButtonCallback = backButtonCallback;
    }

    /**
     * Errors such as a missing WebView are logged and ignored.
     */
    public void setCanOpenWindows(boolean canOpenWindows) {
        try {
            getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(canOpenWindows);
        } catch (Exception ex){
            DortarixLogger.debugException(TAG, "Exception while setting web settings", ex);
        }
    }

    DortarixWebviewCallback webviewCallback;
    DortarixBackButtonCallback backButtonCallback;

    protected void setupWebSettings() {
        WebSettings webSettings = getWebView().getSettings();
        // JavaScript, window opening and DOM storage are all turned on for the payment page.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Smooth transitions are set only from Honeycomb up to below API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setEnableSmoothTransition(true);
        }
        webSettings.setDomStorageEnabled(true);
        // The clients come from the overridable factories, and setupWebSettings must run before
        // initWebViewClient uses webViewClient.
        webViewClient = newWebViewClient(getWebView());
        webChromeClient = newWebChromeClient();

        // Remote debugging of page content is turned on only with debug logging and KitKat or
        // later.
        if (DortarixLogger.isDebugEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            DortarixWebView.setWebContentsDebuggingEnabled(true);

        getWebView().setWebViewClient(webViewClient);
        getWebView().setWebChromeClient(webChromeClient);

        if (webviewCallback != null) {
            webviewCallback.webviewReady();
        }

        setupSwipeListener();
    }

    private void setupSwipeListener() {
        swipeListener = new OnSwipeTouchListener(this) {
            @Override
            public boolean onSwipeRight() {
                logSwipe("right");
                return false;
            }
            @Override
            public boolean onSwipeLeft() {
                logSwipe("left");
                // Five left swipes within the timer window open the issue report dialog
                if (WebLabService.getInstance() != null && WebLabService.getInstance().isEnabled("issue_reporting")) {
                    issueTapCount++;
                    if (issueTapCount == 1) {
                        startIssueReportTimer();
                    }
                    if (issueTapCount == 5) {
                        showIssueReportDialog();
                        issueTapCount = 0;
                        cancelIssueTimer();
                    }
                }
                return false;
            }
            @Override
            public boolean onSwipeDown() {
                logSwipe("down");
                return false;
            }
            @Override
            public boolean onSwipeUp() {
                logSwipe("up");
                return false;
            }
        };
        getWebView().setOnTouchListener(swipeListener);
    }

    private void logSwipe(String swipe) {
        // Swipes are logged only with the engine enabled and the "log_swipe" flag on.
        if (WebLabService.getInstance() != null && !SessionInfo.getInstance().isGodelDisabled() && WebLabService.getInstance().isEnabled("log_swipe")) {
            DortarixLogger.logEvent(TAG, "webview_swiped", swipe);
        }
    }

    private void startIssueReportTimer() {
        // Any running timer is cancelled first, so only one window is open.
        cancelIssueTimer();
        // A two-second window; ticks do nothing and the finish resets the swipe count, so three
        // swipes then a two-second pause start again from zero.
        issueReportTimer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                issueTapCount = 0;
                cancelIssueTimer();
            }
        };
        issueReportTimer.start();

    }

    private void cancelIssueTimer() {
        if (issueReportTimer != null) {
            issueReportTimer.cancel();
            issueReportTimer = null;
        }
    }

    private void applyWebSettingsZoom() {
        // Zoom controls follow the "zoomEnabled" flag, and on-screen zoom buttons the
        // "displayZoom" flag from Honeycomb on.
        if (getWebView() != null) {
            WebSettings webSettings = getWebView().getSettings();
            webSettings.setBuiltInZoomControls(
                    WebLabService.getInstance().isEnabled("zoomEnabled"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(
                        WebLabService.getInstance().isEnabled("displayZoom"));
            }
        }
    }

    /**
     * Protected factory, so a subclass can supply its own client.
     */
    protected DortarixWebChromeClient newWebChromeClient() {
        return new DortarixWebChromeClient(this);
    }

    protected DortarixWebViewClient newWebViewClient(DortarixWebView webView) {
        return new DortarixWebViewClient(webView, this);
    }

    public void handleOtpSms(OtpSms otpSms) {
        // A null SMS gives a null OTP; the OTP goes on only when it exists and the OTP fragment is
        // current.
        String otp = otpSms == null ? null : otpSms.getOtp();

        DortarixLogger.debug(TAG, "webview url is " + getWebView().getUrl());
        if (otp != null && getOtpFragment() != null) {
            getOtpFragment().onOtpReceived(otpSms);
        } else {
            DortarixLogger.debug(TAG, "OTP found: " + (otp != null) + ", OTPFragment is: " + getOtpFragment());
            if (otpSms != null && otpSms.getSms() != null) {
                DortarixLogger.debug(TAG, "Did not understand received OTP sms");
            }
        }
    }

    public void setOtpActive(boolean active) {
        // OTPFragment.isActive is static, so this affects every OTP fragment.
        OTPFragment.isActive = active;
    }

    public void setOtpActiveWithTimers(boolean active, int retryCount, int timeoutCount) {
        OTPFragment.isActive = active;
        setOtpRetryCount(Integer.valueOf(retryCount));
        setOtpTimeoutCount(Integer.valueOf(timeoutCount));
    }

    private boolean isFragmentEnabled(GodelFragment fragment) {
        boolean result = true;

        // Each assistant type has its own WebLab flag and lose condition, and checking the
        // condition may disable JavaScript as a side effect; types not listed are always enabled.
        if (fragment instanceof OTPFragment) {
            checkLoseConfigByName("fragment_otp");
            result = WebLabService.getInstance().isEnabled("fragment_otp");
        } else if (fragment instanceof ACSOptionsFragment) {
            checkLoseConfigByName("fragment_acs");
            result = WebLabService.getInstance().isEnabled("fragment_acs");
        } else if (fragment instanceof NetbankingCustomerIdFragment) {
            checkLoseConfigByName("fragment_nb_customer_id");
            result = WebLabService.getInstance().isEnabled("fragment_nb_customer_id");
        } else if (fragment instanceof PasswordHelperFragment) {
            checkLoseConfigByName("fragment_password");
            result = WebLabService.getInstance().isEnabled("fragment_password");
        } else if (fragment instanceof  NetbankingDefaultFragment) {
            checkLoseConfigByName("fragment_nb_default");
            result = WebLabService.getInstance().isEnabled("fragment_nb_default");
        } else if (fragment instanceof WaitingFragment) {
            checkLoseConfigByName("fragment_waiting");
            result = WebLabService.getInstance().isEnabled("fragment_waiting");
        } else if (fragment instanceof GenericPasswordFragment) {
            checkLoseConfigByName("fragment_password_generic");
            result = WebLabService.getInstance().isEnabled("fragment_password_generic");
        }

        return result;
    }

    private void loadFragment(GodelFragment fragment) {
        // The uber view is told about every request, including ones that are then refused.
        if (uberController != null && uberController.getMessageBuilder() != null) {
            String message = uberController.getMessageBuilder().fragmentMessage(fragment.getClass().getName());
            uberController.sendMessage(message);
        }

        // A disabled fragment type removes whatever assistant is showing; a disabled engine hides
        // the OSD and loads nothing.
        if (!isFragmentEnabled(fragment)) {
            DortarixLogger.logEvent(TAG, "fragment_off", fragment.getClass().getName());
            removeAssistantWithReason("Removing if any fragment exists");
        } else if (SessionInfo.getInstance().isGodelDisabled()) {
            hideOnScreenDisplay();
            DortarixLogger.debug(TAG, "Disabling loading fragment since JB is disabled");
        } else {
            DortarixLogger.debug(TAG, "Request to load " + fragment.getClass().getName());
            // Loads only with an attached activity, in the foreground, and when the fragment
            // differs by the rule in isDifferentFragment.
            if (getActivity() != null && !inBackground && (currentFragment == null || isDifferentFragment(fragment, currentFragment))) {
                DortarixLogger.debug(TAG, "Loading Assistant fragment " + fragment.getClass().getName());
                try {
                    FragmentTransaction transaction = ensureChildFragmentManager().beginTransaction();

                    // The maximize placeholder is removed in the same transaction, so the new
                    // assistant replaces it.
                    if (maximizeFragment != null) {
                        DortarixLogger.debug(TAG, "Removing ShowButton Fragment");
                        transaction.remove(maximizeFragment);
                        maximizeFragment = null;
                    }
                    // Waiting arguments are prepared before applyFragmentTransition, because they
                    // read lastFragmentName before it is overwritten.
                    if (fragment.getClass().getName().equals("in.dortarix.godel.ui.WaitingFragment")) {
                        prepareWaitingArguments(fragment);
                    }

                    // Waiting fragments are not counted in fragmentCount.
                    if(!fragment.getClass().getName().equals("in.dortarix.godel.ui.WaitingFragment")) {
                        incrementFragmentCount();
                    }

                    // Animations apply only to operations added after setCustomAnimations, so this
                    // must precede the replace.
                    applyFragmentTransition(fragment, transaction);

                    // The simple class name becomes the fragment tag.
                    transaction.replace(
                            R.id.dortarix_browser_user_input_area, fragment, fragment.getClass().getSimpleName()
                    );
                    transaction.show(fragment);
                    transaction.commit();
                    // Running the transaction now means the fragment is attached before it is
                    // tracked and stored as current; a commit that fails, for example after state
                    // was saved, is caught and leaves currentFragment unchanged.
                    ensureChildFragmentManager().executePendingTransactions();
                    GodelTracker.getInstance().trackFragment(trackingKey, fragment);
                    currentFragment = fragment;
                } catch (Exception e) {
                    DortarixLogger.debugException(TAG, "Error in execute pending transactions ", e);
                }
            }
        }
    }

    public void showCustomHelpDialog(final String title, final String body) {
        try {
            // A null title or body means close any open help dialog.
            if (title == null || body == null) {
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
            } else {
                // Built only when none exists, so while one is open a new call does not change its
                // text.
                if (helpDialog == null) {

                    helpDialog = new Dialog(getHostActivity(), R.style.FullScreenDialog);
                    helpDialog.setContentView(R.layout.dortarix_custom_help_fullscreen);
                    TextView message = (TextView) helpDialog.findViewById(R.id.help_text_title);
                    TextView bodyText = (TextView) helpDialog.findViewById(R.id.help_text_body);

                    if (message != null) {
                        // Title and body are read as HTML.
                        message.setText(Html.fromHtml(title));
                    }

                    if (bodyText != null) {
                        bodyText.setText(Html.fromHtml(body));
                    }

                    helpDialog.setCanceledOnTouchOutside(true);

                    helpDialog.getWindow().setWindowAnimations(R.style.HelpDialogAnimation);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(helpDialog.getWindow().getAttributes());
                    // The height is read from the window attributes before showing and applied
                    // with full width after show.
                    int height = lp.height;

                    // The HELP_DIALOG listener sets helpDialog back to null when it closes.
                    helpDialog.setOnDismissListener(new DortarixDialogInterface("HELP_DIALOG"));
                    helpDialog.show();
                    helpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    View rootView = helpDialog.findViewById(R.id.custom_help_dialog_root_view);
                    if (rootView != null) {
                        rootView.setOnClickListener(this);
                    }
                }
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while showing Custom Help Dialog", e);
        }
    }

    // A waiting fragment is not reloaded on top of another waiting fragment
    private boolean isDifferentFragment(GodelFragment newFragment, GodelFragment oldFragment) {
        String newFragmentName = newFragment.getClass().getName();
        // False only when both are WaitingFragment: OTP to OTP counts as different, waiting to
        // waiting does not.
        return (!newFragmentName.equals(oldFragment.getClass().getName())
                || !newFragmentName.equals(WaitingFragment.class.getName()));
    }

    private void applyFragmentTransition(GodelFragment fragment, FragmentTransaction transaction) {
        // ACSOptionsFragment always slides in from below; a waiting fragment does so only straight
        // after the ACS options screen.
        if (fragment.getClass().getName().equals("in.dortarix.godel.ui.ACSOptionsFragment")) {
            transaction.setCustomAnimations(R.anim.dortarix_slide_from_below, R.anim.dortarix_slide_to_above);
        }
        if (fragment.getClass().getName().equals("in.dortarix.godel.ui.WaitingFragment")) {
            if (lastFragmentName.equals("ACSOptionsFragment")) {
                DortarixLogger.debug(TAG, "acsType - " + acsType);
                // This message is set after prepareWaitingArguments has already put waitingMessage
                // into the arguments, so it serves as the fallback text for a later waiting
                // fragment.
                if (acsType.equals("otp")) {
                    waitingMessage = getResources().getString(R.string.retrieveOTP);
                } else if (acsType.equals("pass")) {
                    waitingMessage = getResources().getString(R.string.loadingPasswordPage);
                } else {
                    waitingMessage = getResources().getString(R.string.connectingToBank);
                }
                transaction.setCustomAnimations(R.anim.dortarix_slide_from_below, R.anim.dortarix_slide_to_above);
            }
        }
        // Stored after the checks above, which compare against the previous fragment.
        lastFragmentName = fragment.getClass().getSimpleName();
    }

    private void prepareWaitingArguments(GodelFragment fragment) {
        // Chooses the config key from the previous fragment: after ACS options "otp" and "pass"
        // pick their own text and any other acsType keeps the current message; after OTP the
        // success text; otherwise the connect text.
        if (lastFragmentName != null) {
            if (lastFragmentName.equals("ACSOptionsFragment")) {
                if (acsType.equals("otp")) {
                    loadWaitingText("waiting_text_otp");
                } else if (acsType.equals("pass")) {
                    loadWaitingText("waiting_text_pass");
                }
            } else if (lastFragmentName.equals("OTPFragment")) {
                loadWaitingText("waiting_text_success");
            } else {
                loadWaitingText("waiting_text_connect");
            }
        } else {
            loadWaitingText("waiting_text_connect");
        }

        Bundle bundle = new Bundle();
        bundle.putString("message", waitingMessage);
        // If no config text was found, the message is whatever waitingMessage already held, which
        // may be null.
        fragment.setArguments(bundle);
    }

    private void loadWaitingText(String tag) {
        String text = FragmentConfig.getString(tag);
        // A missing config string leaves waitingMessage unchanged.
        if (text != null) {
            waitingMessage = text;
        }
    }

    public void resetWebViewHeight() {
        DortarixLogger.debug(TAG, "Resetting WebView Height");
        // The page ends at the top of the assistant content when it exists, otherwise it fills the
        // frame.
        View contentView = getDortarixView().findViewById(R.id.fragment_content);
        if (contentView != null) {
            getWebView().getLayoutParams().height = contentView.getTop();
        } else {
            getWebView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        getWebView().requestLayout();
    }

    public void setWebViewHeight(int height) {
        getWebView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWebView().getLayoutParams().height = height;
        getWebView().requestLayout();
    }

    public void hideAssistant() {
        DortarixLogger.debug(TAG, "Hiding Assistant fragment");
        // Hiding applies only to non-panel assistants, such as the OTP view, and only in the
        // foreground.
        if (currentFragment != null && !isAssistantVisible() && !inBackground) {
            FragmentTransaction transaction =
                    ensureChildFragmentManager().beginTransaction();
            transaction.hide(currentFragment);
            // An existing maximize placeholder is shown again instead of adding a second one.
            if (maximizeFragment != null) {
                DortarixLogger.debug(TAG, "Using earlier SAF");
                transaction.show(maximizeFragment);
            } else {
                maximizeFragment = new MaximizeFragment();
                DortarixLogger.debug(TAG, "Creating new SAF");
                transaction.add(R.id.dortarix_browser_user_input_area, maximizeFragment);
            }
            transaction.commit();
            Event hideFragmentEvent = new Event()
                    .category(Event.Category.UI)
                    .action(Event.Action.OTHER)
                    .label("hide_godel_fragment");
            GodelTracker.getInstance().track(hideFragmentEvent);
            // The page takes the full frame while the assistant is hidden.
            getWebView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWebView().requestLayout();
        }
    }

    void showAssistant() {
        DortarixLogger.debug(TAG, "Showing Assistant fragment");
        if (currentFragment != null && !inBackground) {
            FragmentTransaction transaction =
                    ensureChildFragmentManager().beginTransaction();
            // The placeholder is removed and the hidden assistant shown again in the same
            // transaction.
            if (maximizeFragment != null) {
                DortarixLogger.debug(TAG, "Removing Show Button Fragment");
                transaction.remove(maximizeFragment);
                maximizeFragment = null;
            }
            transaction.show(currentFragment);
            transaction.commit();
            Event hideFragmentEvent = new Event()
                    .category(Event.Category.UI)
                    .action(Event.Action.OTHER)
                    .label("show_godel_fragment");
            GodelTracker.getInstance().track(hideFragmentEvent);
        }
    }

    public void removeAssistantWithReason(String reason) {
        Event removeFragmentEvent = new Event()
                .category(Event.Category.GODEL)
                .action(Event.Action.FALLBACK)
                .label("reason")
                .value(reason);
        GodelTracker.getInstance().track(removeFragmentEvent);
        DortarixLogger.debug(TAG, "Removing Assistant Fragment: " + reason);
        removeAssistant();
    }

    void removeAssistant() {
        // In the background nothing is removed and currentFragment is kept, so onResume loads it
        // again.
        if (currentFragment != null && !inBackground) {
            FragmentTransaction transaction =
                    ensureChildFragmentManager().beginTransaction();
            transaction.remove(currentFragment);
            if (maximizeFragment != null) {
                transaction.remove(maximizeFragment);
                maximizeFragment = null;
            }
            transaction.commit();
            currentFragment = null;
        }
    }

    public OTPFragment getOtpFragment() {
        // Each typed getter returns the current fragment only when it has that type, so at most
        // one of them is non-null at a time.
        return currentFragment instanceof OTPFragment ? (OTPFragment) currentFragment : null;
    }

    private NetbankingDefaultFragment getNetbankingDefaultFragment() {
        return currentFragment instanceof NetbankingDefaultFragment ? (NetbankingDefaultFragment) currentFragment : null;
    }

    private NetbankingCustomerIdFragment getNetbankingCustomerIdFragment() {
        return currentFragment instanceof NetbankingCustomerIdFragment ? (NetbankingCustomerIdFragment) currentFragment : null;
    }

    private PasswordHelperFragment getPasswordHelperFragment() {
        return currentFragment instanceof PasswordHelperFragment ? (PasswordHelperFragment) currentFragment : null;
    }

    private GenericPasswordFragment getGenericPasswordFragment() {
        return currentFragment instanceof GenericPasswordFragment ? (GenericPasswordFragment) currentFragment : null;
    }

    public WaitingFragment getWaitingFragment() {
        return currentFragment instanceof WaitingFragment ? (WaitingFragment) currentFragment : null;
    }

    public RequestSMSFragment getRequestSmsFragment() {
        return currentFragment instanceof RequestSMSFragment ? (RequestSMSFragment) currentFragment : null;
    }

    public void showRequestSmsFragment(boolean neverAskOpted) {
        RequestSMSFragment requestSMSFragment = getRequestSmsFragment();
        // The never-ask argument is set only on a new fragment; an existing one keeps its
        // arguments.
        if (requestSMSFragment == null) {
            requestSMSFragment = new RequestSMSFragment();
            if(neverAskOpted) {
                Bundle neverAskBundle = new Bundle();
                neverAskBundle.putBoolean("never_ask_opted", neverAskOpted);
                requestSMSFragment.setArguments(neverAskBundle);
            }
        }
        loadFragment(requestSMSFragment);
    }

    public void showAcsOptions() {
        ACSOptionsFragment acsOptionsFragment;
        // An existing options fragment is reused with its old arguments; a new one takes the
        // current OTP and password switches.
        if (getAcsOptionsFragment() != null) {
            acsOptionsFragment = getAcsOptionsFragment();
        } else {
            acsOptionsFragment = new ACSOptionsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("otp_enabled", otpOptionEnabled);
            bundle.putBoolean("passwd_enabled", passwordOptionEnabled);
            acsOptionsFragment.setArguments(bundle);
        }

        loadFragment(acsOptionsFragment);
    }

    private ACSOptionsFragment getAcsOptionsFragment() {
        return currentFragment instanceof ACSOptionsFragment ? (ACSOptionsFragment) currentFragment : null;
    }

    public boolean isPermissionInManifest(String permission) {
        try {
            if (getHostActivity() != null) {
                // Reads the permissions the app declares in its manifest, not whether they are
                // granted; any error returns false.
                PackageInfo info = getHostActivity().getPackageManager().getPackageInfo(
                        getHostActivity().getPackageName(), PackageManager.GET_PERMISSIONS);
                //Check if any permissions are present
                if (info.requestedPermissions != null) {
                    //Look for a matching permission
                    for (String p : info.requestedPermissions) {
                        if (p.equals(permission)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            DortarixLogger.exception(TAG, e);
        }
        return false;
    }

    public void showAcsOptionsWithJson(String jsonString) {
        Boolean otpEnabled = otpOptionEnabled;
        Boolean passwordEnabled = passwordOptionEnabled;

        JSONObject preJsonObject = null;
        try {
            preJsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            DortarixLogger.exception(TAG, e);
        }
        try {
            // Only one key is applied: otp_enabled is read when present, password_enabled only
            // when it is not. {"otp_enabled":false,"password_enabled":false} turns off OTP and
            // leaves the password option as it was. Invalid JSON keeps both current values.
            if (preJsonObject != null && preJsonObject.has("otp_enabled")) {
                JSONObject jsonObject = new JSONObject(jsonString);
                otpEnabled = jsonObject.getBoolean("otp_enabled");
            } else if (preJsonObject != null && preJsonObject.has("password_enabled")) {
                JSONObject jsonObject = new JSONObject(jsonString);
                passwordEnabled = jsonObject.getBoolean("password_enabled");
            }
        } catch (JSONException e) {
            DortarixLogger.exception(TAG, e);
        }
        ACSOptionsFragment acsOptionsFragment;
        if (getAcsOptionsFragment() != null) {
            acsOptionsFragment = getAcsOptionsFragment();
        } else {
            acsOptionsFragment = new ACSOptionsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("otp_enabled", otpEnabled);
            bundle.putBoolean("passwd_enabled", passwordEnabled);
            acsOptionsFragment.setArguments(bundle);
        }

        loadFragment(acsOptionsFragment);
    }

    public void checkSmsPermissions() {
        checkReadSmsPermission();
        checkReceiveSmsPermission();
        ArrayList<String> permToGrant = new ArrayList<>();

        // Missing permissions are collected only with the "feature_dynamic_sms_permission" flag;
        // with the flag off the list stays empty and the OTP fragment is loaded regardless.
        if (!receiveSmsEnabled && WebLabService.getInstance().isEnabled("feature_dynamic_sms_permission")) {
            permToGrant.add(Manifest.permission.RECEIVE_SMS);
        }

        if (!readSmsEnabled && WebLabService.getInstance().isEnabled("feature_dynamic_sms_permission")) {
            permToGrant.add(Manifest.permission.READ_SMS);
        }

        KeyValueStore store = new KeyValueStore(getHostActivity());
        // The permission checks above run first, but nothing is shown or requested while in the
        // background or while a request is pending.
        if (inBackground || smsPermissionPending) {
            DortarixLogger.debug(TAG, "Activity is in background or OTP fragment removed");
            return;
        }
        // With nothing to ask for, the stored never-ask flags are reset and the OTP fragment is
        // loaded or reused.
        if (permToGrant.size() == 0) {
            if (store != null) {
                store.putBoolean("neverAskAgainSMSRead", Boolean.valueOf(false));
                store.putBoolean("neverAskAgainSMSReceive", Boolean.valueOf(false));
            }
            DortarixLogger.debug(TAG, "Sms read permissions found");
            OTPFragment otpFragment = getOtpFragment();
            loadFragment(otpFragment != null ? otpFragment : new OTPFragment());

        } else {
            removeAssistantWithReason("Sms read permissions not found ");
            GodelTracker.getInstance().logInfo("Sms read permissions not found");

            // Decision order after removing the assistant: no telephony, permissions not declared,
            // then the runtime request on Android M or later with the engine and flag on.
            if (!isTelephonyAvailable()) {
                GodelTracker.getInstance().logInfo("No telephony service available");
            } else if (!isPermissionInManifest(Manifest.permission.READ_SMS) &&
                    !isPermissionInManifest(Manifest.permission.RECEIVE_SMS)) {
                Log.e(TAG, "Please check if permissions for READ_SMS" +
                        " and RECEIVE_SMS are declared in Manifest");
                GodelTracker.getInstance().logInfo("Sms permission not declared in manifest");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SessionInfo.getInstance().isGodelDisabled()
                    && WebLabService.getInstance() != null &&
                    WebLabService.getInstance().isEnabled("feature_dynamic_sms_permission")) {
                // A rationale means an earlier denial without never-ask, so the request is made
                // again; the page URL is saved first so onResume can check it.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_SMS)) {
                    GodelTracker.getInstance().logInfo("Showing permission dialog");
                    saveSmsRequestUrl();
                    // Request code 1 is the one onRequestPermissionsResult handles.
                    requestPermissions(new String[]{
                            Manifest.permission.READ_SMS,
                            Manifest.permission.RECEIVE_SMS
                    }, 1);
                } else {
                    // "Never ask again" choices are remembered in the KeyValueStore
                    if (store != null && store.getBoolean("neverAskAgainSMSRead", false) &&
                            store.getBoolean("neverAskAgainSMSReceive", false)) {

                        GodelTracker.getInstance().logInfo("user opted for never ask again");
                        showRequestSmsFragment(true);
                    } else {
                        GodelTracker.getInstance().logInfo("Showing permission dialog");
                        saveSmsRequestUrl();
                        requestPermissions(new String[]{
                                Manifest.permission.READ_SMS,
                                Manifest.permission.RECEIVE_SMS
                        }, 1);
                    }
                }
            } else {
                GodelTracker.getInstance().logInfo("Dynamic SMS Permission flow feature disabled by godel");
            }
        }
    }

    public void saveSmsRequestUrl() {
        if (getWebView() != null) {
            // The URL is compared in onResume with the page shown when the result comes back.
            lastSmsRequestUrl = getWebView().getUrl();
            if (lastSmsRequestUrl != null) {
                GodelTracker.getInstance().logInfo("Sms permission requested at url " + lastSmsRequestUrl);
            }
        }
    }

    public String getSmsRequestUrl() {
        return lastSmsRequestUrl;
    }

    public void clearSmsRequestUrl() {
        lastSmsRequestUrl = null;
        GodelTracker.getInstance().logInfo("Sms permission requested at url " + lastSmsRequestUrl + " cleared");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DortarixLogger.debug(TAG, "onRequestPermissionsResult() called with: " + "requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        KeyValueStore store = new KeyValueStore(getHostActivity());
        // Only request code 1 with non-null arrays is handled.
        if (requestCode == 1 && permissions != null && grantResults != null) {
            boolean allPermissionsGranted = true;
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.READ_SMS)) {
                    // The actual permission state is read again rather than grantResults, and a
                    // denial without a rationale is stored as never-ask.
                    checkReadSmsPermission();
                    if (readSmsEnabled) {
                        GodelTracker.getInstance().logInfo("READ_SMS permission granted");
                    } else {
                        if (store != null) {
                            store.putBoolean("neverAskAgainSMSRead", Boolean.valueOf(!shouldShowRequestPermissionRationale(permission)));
                        }
                        GodelTracker.getInstance().logInfo("READ_SMS permission denied");
                        allPermissionsGranted = false;
                    }
                } else if (permission.equals(Manifest.permission.RECEIVE_SMS)) {
                    checkReceiveSmsPermission();
                    if (receiveSmsEnabled) {
                        GodelTracker.getInstance().logInfo("RECEIVE_SMS permission granted");
                    } else {
                        if (store != null) {
                            store.putBoolean("neverAskAgainSMSReceive", Boolean.valueOf(!shouldShowRequestPermissionRationale(permission)));
                        }
                        GodelTracker.getInstance().logInfo("RECEIVE_SMS permission denied");
                        allPermissionsGranted = false;
                    }
                }
            }
            // Either flag is set here and acted on in the next onResume.
            if (allPermissionsGranted) {
                permissionsGranted = true;
            } else {
                permissionDenied = true;
            }
        }
    }

    public void showWaitingFragment() {
        // isRetryEnabled decides whether the waiting fragment may be shown; an existing one is
        // reused.
        if (isRetryEnabled()) {
            WaitingFragment waitingFragment = getWaitingFragment();
            loadFragment(waitingFragment != null ? waitingFragment : new WaitingFragment());
        }
    }

    public void setStateUnsupported(String value) {
        DortarixLogger.verbose(TAG, "Set State is not supported now");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // True only when at least one non-waiting assistant was loaded and the session reports
            // the engine as having been enabled.
            boolean wasEnabled = getFragmentCount().intValue() > 0 && SessionInfo.getInstance().wasGodelEnabled();
            Event e = new Event()
                    .value(String.valueOf(wasEnabled))
                    .label("was_godel_enabled")
                    .category(Event.Category.GODEL);
            GodelTracker.getInstance().track(e);
        } catch (Exception ex) {
            DortarixLogger.debugException(TAG, "Exception in onDestroyView. Couldn't track was_godel_enabled", ex);
        }
        // The view is gone, so dialogs and the uber view tied to it are closed here.
        cleanupOnDestroy();
    }

    @Override
    public void onDestroy() {
        // Only warns when the payment status was not sent; destruction continues.
        if (!SessionInfo.getInstance().isPaymentStatusSent()) {
            DortarixLogger.warn(TAG, "INTEGRATION ERROR - Payment Status not sent");
        }
        preInitTask = null;
        preInitTaskSecondary = null;
        if (locationManager != null) {
            // Stops location updates requested in onCreate.
            locationManager.removeUpdates(this);
        }
        // The payment details are set again on the tracker before its session ends.
        GodelTracker.getInstance().setPaymentDetails(paymentDetails);
        GodelTracker.getInstance().endSession();
        Event event = new Event()
                .category(Event.Category.GODEL)
                .action(Event.Action.INFO)
                .label("session_killing")
                .value("Session is getting killed");
        GodelTracker.getInstance().track(event);
        // Restores the handler saved in onActivityCreated unless it is this library's own
        // UncaughtExceptionHandler; otherwise this library's handler, if installed, is cleared.
        if(previousExceptionHandler != null && !(previousExceptionHandler instanceof UncaughtExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        } else if (Thread.getDefaultUncaughtExceptionHandler() instanceof UncaughtExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        super.onDestroy();
    }

    private void resetSingletons() {
        // Every shared service is reset so a new fragment starts without the previous session's
        // state.
        AssetService.getInstance().resetSingleton();

        ConfigService.getInstance().resetSingleton();

        RemoteAssetService.getInstance().resetSingleton();

        WebLabService.getInstance().resetSingleton();

        EncryptionHelper.getInstance().reset();

        SessionInfo.getInstance().reset();

        DortarixWaitingDialogManager.getInstance(this).reset();
    }

    public void enableRegenerateOption() {
        regenerateEnabled = true;
    }

    public Boolean isRegenerateEnabled() {
        return regenerateEnabled;
    }

    public void injectAcsScript() {
        // Calls the page's setupAcsForm with acs_url, pareq, term_url and md in that order; a null
        // value becomes the text null inside the quotes.
        if (acsParams != null) {
            String script = String.format("javascript:setupAcsForm('%s','%s','%s','%s')",
                    escapeJsString(acsParams.get("acs_url")),
                    escapeJsString(acsParams.get("pareq")),
                    escapeJsString(acsParams.get("term_url")),
                    escapeJsString(acsParams.get("md")));
            DortarixLogger.debug(TAG, "Injecting ACS script: " + script);
            getWebView().loadUrl(script);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJsString(String value) {
        // Backslashes are escaped before quotes, so the quote escapes are not doubled: a\'b
        // becomes a\\\'b.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public boolean isSmsSendEnabled() {
        return smsSendEnabled;
    }

    public DortarixWebView getWebView() {
        return dortarixWebView;
    }

    public DortarixWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public Boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void logOtpTimeoutOption(String option) {
        Event event = new Event()
                .category(Event.Category.GODEL)
                .action(Event.Action.CLICK)
                .label("otp_time_out_option")
                .value(option);
        GodelTracker.getInstance().track(event);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the retry dialog restarts the OTP timer with the full timeout.
        if (getOtpFragment() != null) {
            getOtpFragment().restartTimer(getOtpTimeoutMillis());
        }
    }

    public void showRetryOptionsDialog() {
        String manualOtpString = "Enter OTP Manually";
        String waitMoreOptionString = "Wait More";
        String regenerateOtpString = "Regenerate OTP";
        final CharSequence[] options;

        // Each option label can be replaced by config text.
        if (FragmentConfig.getString("enter_otp_manually") != null) {
            manualOtpString = FragmentConfig.getString("enter_otp_manually");
        }
        if (FragmentConfig.getString("wait_more") != null) {
            waitMoreOptionString = FragmentConfig.getString("wait_more");
        }
        if (FragmentConfig.getString("regenerate_otp") != null) {
            regenerateOtpString = FragmentConfig.getString("regenerate_otp");
        }

        // This order fixes the click indices used in DortarixDialogInterface. Index 2 exists only
        // while regenerate is enabled.
        if (isRegenerateEnabled()) {
            options = new CharSequence[]{manualOtpString, waitMoreOptionString, regenerateOtpString};
        } else {
            options = new CharSequence[]{manualOtpString, waitMoreOptionString};
        }

        // The uber view is told that the retry dialog is about to show.
        if (uberController != null && uberController.getMessageBuilder() != null) {
            String message = uberController.getMessageBuilder().retryDialogMessage();
            uberController.sendMessage(message);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(FragmentConfig.getStringWithDefault("retry_dialog_title", "Could not read OTP"));
        // Back cancels the dialog and runs onCancel, which restarts the OTP timer; touches outside
        // do not cancel it.
        builder.setCancelable(true);
        builder.setOnCancelListener(this);
        builder.setItems(options, new DortarixDialogInterface("SHOW_RETRY_OPTIONS"));
        try {
            retryOptionsDialog = builder.show();
            retryOptionsDialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Activity Destroyed before Showing Retry Options Dialog", e);
        }
    }

    public void handleRetryOption(Constants.RetryOptionType option) {
        // Counts each option taken through this path and logs that the options were shown.
        retryCount++;
        logOtpTimeoutOption("shown");
        if (option == Constants.RetryOptionType.ENTER_MANUALLY) {
            DortarixLogger.debug(TAG, "IN MANUAL OTP JB");
            logOtpTimeoutOption("manual_otp");
            // The manual choice here hides the assistant, while the dialog's manual choice removes
            // it.
            hideAssistant();
            webViewClient.enterOtpManually();
        } else if (option == Constants.RetryOptionType.REGENERATE_OTP) {
            DortarixLogger.debug(TAG, "Regenerating OTP: ");
            logOtpTimeoutOption("regenerate_otp");
            if (getOtpFragment() != null) {
                getOtpFragment().restartTimer(Integer.valueOf(getOtpTimeoutMillis()));
            }
            webViewClient.regenerateOtp();
        } else if (option == Constants.RetryOptionType.WAIT_MORE) {
            logOtpTimeoutOption("wait more");
            if (getOtpFragment() != null) {
                // "Wait more" restarts the countdown from the OTP fragment's current value as a
                // 30-second wait.
                setCountdownTimerType(Constants.CountdownTimerFragment.WAITING_30_SECONDS);
                getOtpFragment().startCountdown(getOtpFragment().getCountdownValue(), 0, Constants.CountdownTimerFragment.WAITING_30_SECONDS);
            }
        }
    }

    /**
     * One listener class serves several dialogs; the id chosen at construction decides how dismiss
     * and click events are handled.
     */
    public class DortarixDialogInterface implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener{
        private String id = "";
        DortarixDialogInterface(String id) {
            this.id = id;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Clears the reload dialog state; a dismissal not caused by the reload button opens
            // the help dialog instead.
            if (id.equals("RELOAD_BUTTON")) {
                reloadDialogShowing = false;
                DortarixLogger.debug(TAG, "Reload DialogBox : onDismiss");
                Event reloadButtonDismissedEvent = new Event()
                        .category(Event.Category.UI)
                        .action(Event.Action.INFO)
                        .value("dismiss")
                        .label("reload_button");
                GodelTracker.getInstance().track(reloadButtonDismissedEvent);
                reloadDialog = null;
                if (!reloadRequested) {
                    showCustomHelpDialog(DortarixWebViewClient.errorCount, DortarixWebViewClient.lastMessage);
                }
            } else if (id.equals("HELP_DIALOG")) {
                helpDialog = null;
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The id picks the dialog; for the list dialog "which" is the item index, for the
            // others it is the button constant.
            switch (id) {
                case "SHOW_RETRY_OPTIONS":
                    DortarixLogger.debug(TAG, String.valueOf(which));
                    // Each choice in the retry dialog counts as one retry.
                    retryCount++;
                    Event otpRetriesEvent = new Event()
                            .category(Event.Category.GODEL)
                            .action(Event.Action.INFO)
                            .label("num_otp_retries")
                            .value(retryCount.toString());
                    GodelTracker.getInstance().track(otpRetriesEvent);
                    switch (which) {
                        case 0:
                            logOtpTimeoutOption("manual_otp");
                            handleManualOtp();
                            break;
                        case 1:
                            logOtpTimeoutOption("wait more");
                            handleWaitMore();
                            break;
                        // Index 2 exists only when the dialog was built with regenerate enabled.
                        case 2:
                            logOtpTimeoutOption("regenerate_otp");
                            handleRegenerate();
                            if (getOtpFragment() != null) {
                                getOtpFragment().restartTimer(Integer.valueOf(getOtpTimeoutMillis()));
                            }
                            break;
                    }
                    break;
                case "SHOW_CANCEL":
                    // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
                    if (which == -1) { //Yes is clicked
                        dialog.dismiss();
                        logBackPressLocation("Closing Godel via dialog box.");
                        cancelTransaction("dialog");
                    } else if (which == -2) { //No is clicked
                        logBackPressLocation("User dismissed close godel dialog box");
                        dialog.dismiss();
                    }
                    break;
                case "SHOW_ERROR_REPORT":
                    if (which == -1) {
                        // The typed issue text is sent as an analytics event and a toast confirms
                        // it.
                        EditText issue = (EditText) ((Dialog) dialog).findViewById(R.id.report_issue_edittext);
                        DortarixLogger.logEvent(TAG, "issue_reported", issue.getText().toString());
                        Toast.makeText(getHostActivity(), "Issue reported successfully!", Toast.LENGTH_LONG).show();
                    } else if (which == -2) {
                        if (dialog != null) {
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private void handleManualOtp() {
            DortarixLogger.debug(TAG, "IN MANUAL OTP JB");
            // The assistant is removed so the user can type the OTP into the page.
            removeAssistantWithReason("Manual entry selected in retry dialog");
            webViewClient.enterOtpManually();
        }

        private void handleWaitMore() {
            if (getOtpFragment() != null) {
                getOtpFragment().restartTimer(getOtpTimeoutMillis());
            }
        }

        private void handleRegenerate() {
            DortarixLogger.debug(TAG, "Regenerating OTP: ");
            webViewClient.regenerateOtp();
        }
    }

    public int getOtpTimeoutMillis() {
        // 45000 ms is the fallback until setBankAndPiConfig finds a bank-specific timeout.
        return otpTimeoutMillis != null ? otpTimeoutMillis.intValue() : 45000;
    }

    public void hideRetryOptionsDialog() {
        // Logs the dismissal only when a dialog was shown.
        if (retryOptionsDialog != null) {
            logOtpTimeoutOption("dismissed");
            retryOptionsDialog.dismiss();
            retryOptionsDialog = null;
        }
    }

    public void disableRegenerateOption() {
        DortarixLogger.debug(TAG, "disabling regenerate option form the OTP timeout Dialog");
        regenerateEnabled = false;
    }

    public void disableOtpOption() {
        // The switch affects new options fragments through their arguments and a showing one
        // through disableOtp.
        otpOptionEnabled = false;
        ACSOptionsFragment acsOptionsFragment = getAcsOptionsFragment();
        if (acsOptionsFragment != null) {
            acsOptionsFragment.disableOtp();
        }
    }

    public void disablePasswordOption() {
        // Same as disableOtpOption, for the password choice.
        passwordOptionEnabled = false;
        ACSOptionsFragment acsOptionsFragment = getAcsOptionsFragment();
        if (acsOptionsFragment != null) {
            acsOptionsFragment.disablePassword();
        }

    }

    public void saveCustomerId(String customerId) {
        // Nothing is stored when the merchant switched the customer ID fragment off.
        if(customerIdFragmentEnabled) {
            String bank;
            Constants.CustomerIdPersistType persistType;
            KeyValueStore keyValueStore = new KeyValueStore(getHostActivity());
            bank = paymentDetails.getBank();
            // The key is the bank name plus "_customerId": bank "ABC" gives "ABC_customerId", and
            // with no bank set it starts with "null".
            String keyName = bank + "_customerId";

            // Auto-select stores the ID; otherwise any stored ID for that bank is removed.
            if (isAutoSelect()) {
                persistType = Constants.CustomerIdPersistType.STORE;
                DortarixLogger.debug(TAG, "Saving Customer ID with key " + keyName);
                keyValueStore.putString(keyName, customerId);
            } else {
                persistType = Constants.CustomerIdPersistType.FORGET;
                if (keyValueStore.contains(keyName)) {
                    DortarixLogger.debug(TAG, "Removing Customer ID for " + keyName);
                    keyValueStore.remove(keyName);
                }
            }

            Event custIdSaveEvent = new Event()
                    .category(Event.Category.GODEL)
                    .action(Event.Action.PREFERENCES)
                    .label("customer_id")
                    .value(persistType.name());
            GodelTracker.getInstance().track(custIdSaveEvent);
        } else {
            Event custIdSaveEvent = new Event()
                    .category(Event.Category.GODEL)
                    .action(Event.Action.PREFERENCES)
                    .label("customer_id")
                    .value("Not Storing as Fragment was switched Off");
            GodelTracker.getInstance().track(custIdSaveEvent);
        }
    }

    public void onPageMatched() {
        DortarixLogger.verbose(TAG, "Page matched.");
        // The cancelled flag guards the start callback, so only the first page match calls
        // onTransactionStarted.
        if (!isCancelled()) {
            setCancelled(true);
            onTransactionStarted();
        }
    }

    public void onNoPageMatched() {
        // No implementation
        DortarixLogger.verbose(TAG, "no page matched. No implementation");
    }

    public void onDomCheckFailure() {
        // No implementation
        DortarixLogger.verbose(TAG, "dom check failure. No implementation");
    }

    public void onTransactionCompleted() {
        // No implementation
        DortarixLogger.verbose(TAG, "transaction completed. No implementation");
    }

    public void onTransactionStarted() {
        // No implementation
        DortarixLogger.verbose(TAG, "transaction started. No implementation");
    }

    public void setSmsTimeout(Long timeout) {
        smsTimeout = timeout;
    }

    public void setSmsBackReadingTime(Long backTimeOutSettings) {
        DortarixLogger.debug(TAG, "Setting sms back reading time form session start time - " + backTimeOutSettings);
        smsBackReadingTime = backTimeOutSettings;
    }

    public Long getSmsBackReadingTime() {
        return smsBackReadingTime;
    }

    public void setSmsReadingTime(Long timeOutSettings) {
        DortarixLogger.debug(TAG, "Setting sms back reading time - " + timeOutSettings);
        DortarixLogger.debug(TAG, "current time  - " + System.currentTimeMillis() + "time from which it reads " + (System.currentTimeMillis() - timeOutSettings.longValue()));
        smsReadingTime = timeOutSettings;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void shareContent(String message) {
        DortarixLogger.verbose(TAG, "starting share content on sharing apps");
        // ACTION_SEND with text lets the user choose an app; with no app able to handle it,
        // startActivity throws ActivityNotFoundException.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    public void openSmsApp(String message, String phoneNumber) {
        Intent sendIntent;
        // From API 19 the intent is aimed at the default SMS app when one is known; older versions
        // open an sms: URI with the body in "sms_body".
        if (Build.VERSION.SDK_INT >= 19) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(appContext);
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.putExtra("address", phoneNumber);
            if (defaultSmsPackageName != null)
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
        }
        else
        {
            sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", message);
            sendIntent.putExtra("address", phoneNumber);
        }
        startActivity(sendIntent);
    }


    public boolean sendSms(String message, String phoneNumber) {
        // Sends only with the SEND_SMS permission; true means the message was handed to
        // SmsManager, as no sent or delivery intents are passed.
        if (smsSendEnabled) {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                smsManager.sendTextMessage(phoneNumber, null, message, null, null);
                Toast.makeText(appContext,"Sms Sent ",Toast.LENGTH_LONG).show();
                return true;
            } catch (Exception e) {
                Toast.makeText(appContext,"Could not send sms",Toast.LENGTH_LONG).show();
                DortarixLogger.debugException(TAG, "Exception while sending sms", e);

            }
        }
        return false;
    }

    public Long getSmsTimeout() {
        return smsTimeout;
    }

    public void setBankAndPiConfig(String bankName) {
        // An empty name changes nothing.
        if (!bankName.equalsIgnoreCase("")) {
            ConfigService.getInstance().updatePiConfig(bankName);
            FragmentConfig.init();

            // The bank name is upper-cased before its flag is checked: "abc" checks "pi_ABC".
            paymentDetails.setBank(bankName.toUpperCase());
            disableIfWeblabOff("pi_" + paymentDetails.getBank());

            // The OTP timeout is looked up once, for the first bank set.
            if (otpTimeoutMillis == null) {
                OtpUtil otpUtil = new OtpUtil(getHostActivity());
                otpTimeoutMillis = otpUtil.getOtpTimeout(paymentDetails.getBank());
            }
            GodelTracker.getInstance().setBank(paymentDetails.getBank());
        }
    }

    public GodelFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCustomerIdChecked(boolean result) {
        NetbankingCustomerIdFragment custFragment = getNetbankingCustomerIdFragment();
        // Only a showing customer ID fragment is changed and tracked.
        if (custFragment != null) {
            custFragment.setChecked(result);
            Event eventA = new Event()
                    .category(Event.Category.GODEL)
                    .action(Event.Action.CHECK)
                    .value("Set to " + result)
                    .label("customer_id_checkbox");

            GodelTracker.getInstance().track(eventA);
        }
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface order, or "" when none is
            // found or listing fails.
            Iterator<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (interfaces.hasNext()) {
                NetworkInterface networkInterface = interfaces.next();
                for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress().toUpperCase();
                        if (InetAddressUtils.isIPv4Address(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            DortarixLogger.debugException(TAG, "Failed to Retreive IP address", ex);
        }
        return "";
    }

    public void setWebViewClient(DortarixWebViewClient dortarixWebViewClient) {
        this.webViewClient = dortarixWebViewClient;
    }

    public void startTypingTracking(String fieldNameOfWhichTimeOfFirstKeyIsTracked) {
        // A null field name leaves the current tracking untouched.
        if (fieldNameOfWhichTimeOfFirstKeyIsTracked != null) {
            typingFieldName = fieldNameOfWhichTimeOfFirstKeyIsTracked;
            typingStartTime = System.currentTimeMillis();
            keyTimestamps.clear();
            lastKeyTime = 0;
        }
    }

    // Records key press intervals; when typing ends, reports speed and mean/sd of the intervals
    public void recordTypingSpeed(boolean flag, String typedFieldName) {
        long squaredDeviationSum = 0L;
        // true records one key press; the first press records 0 because lastKeyTime is set to now
        // just before.
        if (flag) {
            if (keyTimestamps.size() == 0) {
                lastKeyTime = System.currentTimeMillis();
            }
            keyTimestamps.add(Long.valueOf(System.currentTimeMillis() - lastKeyTime));
            lastKeyTime = System.currentTimeMillis();
        } else if (typingFieldName.equals(typedFieldName) && keyTimestamps.size() > 0 && System.currentTimeMillis() - typingStartTime != 0L) {
            Event eventA = new Event().category(Event.Category.ACS).
                    action(Event.Action.INFO).label("typing_speed_for_" + typedFieldName).
                    value(String.valueOf((double) keyTimestamps.size() / (System.currentTimeMillis() - typingStartTime)));
            GodelTracker.getInstance().track(eventA);

            long total = 0L;
            for (Long val : keyTimestamps) {
                total = val + total;
            }
            // Integer arithmetic: gaps 0, 200 and 400 give mean 200, squared deviations summing to
            // 80000, 80000/3 = 26666, so sd is about 163.3.
            long averageTimeBetweenKeypresses = total / keyTimestamps.size();
            for (Long val : keyTimestamps) {
                long interval = val;
                squaredDeviationSum += (averageTimeBetweenKeypresses - interval) * (averageTimeBetweenKeypresses - interval);
            }
            Event event = new Event().category(Event.Category.ACS).
                    action(Event.Action.INFO).label("user_typing_statistics_for_" + typedFieldName).
                    value(String.valueOf("mean=" + averageTimeBetweenKeypresses + " sd=" + Math.sqrt(squaredDeviationSum / keyTimestamps.size())));
            GodelTracker.getInstance().track(event);
        }
    }

    public void evaluateAcsScript(String channel, String script) {
        // Passes the channel and script to the WebView client's message handler.
        getWebViewClient().onMessage(channel, script);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the static JavaScript switch so a new fragment starts with JavaScript allowed.
        setJsDisabled(false);
        if (getWebView() != null) {
            // Loading stops, the blank page replaces the content, then the WebView is destroyed;
            // the field still refers to the destroyed WebView afterwards.
            getWebView().stopLoading();
            getWebView().loadUrl("file:///android_asset/dortarix/acs_blank.html");
            getWebView().destroy();
        }
    }

    private void showIssueReportDialog() {
        try {
            AlertDialog.Builder reportIssueDialogBuilder = new AlertDialog.Builder(getHostActivity());
            reportIssueDialogBuilder.setTitle("Report an issue to Dortarix!");
            // The dialog's layout holds the report_issue_edittext field read by the
            // SHOW_ERROR_REPORT listener.
            reportIssueDialogBuilder.setView(getHostActivity().getLayoutInflater().inflate(R.layout.dortarix_report_issue_dialog, null));
            reportIssueDialogBuilder.setPositiveButton("Report", new DortarixDialogInterface("SHOW_ERROR_REPORT"));
            reportIssueDialogBuilder.setNegativeButton("Cancel", new DortarixDialogInterface("SHOW_ERROR_REPORT"));
            reportIssueDialogBuilder.show();
            DortarixLogger.verbose(TAG, "Issue reporting dialog shown");
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Error while reporting issue to dortarix", e);
        }
    }


    private boolean hasLocationPermission() {
        PackageManager packageManager = getHostActivity().getPackageManager();
        String packageName = getHostActivity().getPackageName();
        int coarseLocation = packageManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, packageName);
        int fineLocation = packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, packageName);

        // Either coarse or fine location is enough.
        return coarseLocation == PackageManager.PERMISSION_GRANTED ||
                fineLocation == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasWifiStatePermission(){
        return getHostActivity().getPackageManager().checkPermission(Manifest.permission.ACCESS_WIFI_STATE,
                getHostActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isDomainWhiteListed(String url) {
        boolean result = false;
        try {
            String [] whitelistedDomains = getWhiteListedDomains();
            if (whitelistedDomains != null && url != null) {
                for (String domain : whitelistedDomains) {
                    // A domain matches when it appears anywhere in the URL text; empty entries are
                    // skipped.
                    if (domain != null && domain.length() > 0 && url.contains(domain)) {
                        return true;
                    }
                }
                return result;
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while checking domain for custom dialog", e);
        }
        return result;
    }


    private String[] getBlacklistDialogDomains() {
        try {
            // The list comes from the waiting dialog config and is null when that config or its
            // "blacklist_dialog_domains" array is missing.
            JSONObject waitingDialogConfig = ConfigService.getInstance().getConfigForWaitingDialog();
            if (OtpUtil.isNotEmpty(waitingDialogConfig)) {
                JSONArray blacklistDomains =  waitingDialogConfig.optJSONArray("blacklist_dialog_domains");
                if (blacklistDomains != null) {
                    return (String[]) OtpUtil.jsonArrayToCollection(blacklistDomains).toArray(new String[0]);
                }
            }

        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "exception while getting blacklist dialog domains", e);
        }
        return null;
    }


    public boolean isDomainBlacklisted(String url) {
        boolean result = false;

        try {
            // The list is read again on every call, so config changes apply at once.
            blacklistedDomains = getBlacklistDialogDomains();
            if (blacklistedDomains != null && url != null) {
                for (String domain : blacklistedDomains) {
                    if (domain != null && domain.length() > 0 && url.contains(domain)) {
                        return true;
                    }
                }
                return result;
            }
        } catch (Exception e) {
            DortarixLogger.debugException(TAG, "Exception while checking domain for custom dialog", e);
        }
        return result;
    }

    @Override
    public void onLocationChanged(Location location) {
        JSONObject paramsJson = new JSONObject();
        try {
            if (location != null) {
                paramsJson.put("longitude", location.getLongitude());
                paramsJson.put("latitude", location.getLatitude());
            }
            // Mobile data strength is reported when on mobile data and API 17 or later; otherwise
            // Wi-Fi strength when on Wi-Fi with ACCESS_WIFI_STATE; a null location still sends the
            // signal data.
            if (SessionInfo.getInstance().isMobileDataConnected(appContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                paramsJson.put("mobile_data_strength", getMobileDataStrength());
            } else if (SessionInfo.getInstance().isWifiConnected(appContext) && hasWifiStatePermission()){
                paramsJson.put("wifi_strength", getWifiSignalStrength());
            }
            Event locationChangeEvent = new Event();
            locationChangeEvent.label("location_change_data");
            locationChangeEvent.value(paramsJson.toString());
            locationChangeEvent.category(Event.Category.GODEL);
            locationChangeEvent.action(Event.Action.INFO);
            GodelTracker.getInstance().track(locationChangeEvent);
        } catch (JSONException e) {
            DortarixLogger.debugException(TAG, "Error while getting location data", e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void requestLocationUpdates(String provider) {
        try {
            // The call can throw SecurityException if location permission is revoked; it is
            // logged.
            locationManager.requestLocationUpdates(provider, locationMinTime, locationMinDistance, this);
        } catch (SecurityException e) {
            DortarixLogger.exception(TAG, e);
        }
    }

    /**
     * Turns each received SMS into an OTP candidate and passes a parsed OTP to handleOtpSms.
     */
    private class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                    handleSmsIntent(intent);
                }
            } catch (Exception e) {
                DortarixLogger.debugException(TAG, "Failed to receive sms", e);
            }
        }

        private void handleSmsIntent(Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Each PDU is parsed on its own, so a multi-part SMS is handled part by part.
                Object[] pdus = (Object[]) extras.get("pdus");
                SmsMessage[] messages = new SmsMessage[pdus.length];
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    // Sender and body are upper-cased before parsing.
                    String sender = messages[i].getOriginatingAddress().toUpperCase();
                    String body = messages[i].getMessageBody().toUpperCase();
                    DortarixLogger.debug(TAG, "Message is from " + sender);
                    Date date = new Date(messages[i].getTimestampMillis());
                    Event event = new Event()
                            .category(Event.Category.GODEL)
                            .label("Sms received")
                            .value("from: " + sender);
                    GodelTracker.getInstance().track(event);
                    OtpUtil otpUtil = new OtpUtil(getHostActivity());
                    OtpSms otpSms;
                    // Try the bank's rules first, then the generic ones
                    if (paymentDetails.getBank() != null) {
                        otpSms = otpUtil.parseSms(sender, body, date, paymentDetails.getBank());
                        if (otpSms == null) {
                            otpSms = otpUtil.parseSms(sender, body, date, "DORTARIX");
                        }
                    } else {
                        otpSms = otpUtil.parseSms(sender, body, date, "unknown_bank");
                    }
                    if (otpSms != null) {
                        DortarixLogger.debug(TAG, "Received otp for " + otpSms.getBank());
                        handleOtpSms(otpSms);
                        // After an OTP is handled the page is scrolled by one pixel each way.
                        getWebView().scrollBy(1, 1);
                    }
                }
            }
        }
    }
}
