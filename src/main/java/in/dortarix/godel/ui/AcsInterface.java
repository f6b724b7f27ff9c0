package in.dortarix.godel.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.PermissionChecker;
import android.webkit.JavascriptInterface;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.ConfigService;
import in.dortarix.godel.core.Constants;
import in.dortarix.godel.core.FnInvokerThread;
import in.dortarix.godel.core.DortarixDropoutAnalyser;
import in.dortarix.godel.core.OtpSms;
import in.dortarix.godel.core.WebLabService;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.KeyValueStore;
import in.dortarix.godel.util.OtpUtil;
import in.dortarix.godel.util.SessionInfo;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcsInterface{

    DortarixBrowserFragment browserFragment;
    private static final String logTag = AcsInterface.class.getName();
    private KeyValueStore keyValueStore;
    private boolean deprecationWarningShown;

    public AcsInterface(DortarixBrowserFragment webviewFragment) {
        this.browserFragment = webviewFragment;
        this.keyValueStore = new KeyValueStore(browserFragment.getHostActivity());
    }

    @JavascriptInterface
    public void showToast(String text) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_TOAST, new String[] {
                    text
            })
        );
    }

    @JavascriptInterface
    public void createUber(final String uberButtonJson, final String tooltipJson, final String textInputJson) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.CREATE_UBER, new String[] {
                    uberButtonJson, tooltipJson, textInputJson
            })
        );
    }

    @JavascriptInterface
    public void sendDataToUber(String data) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SEND_DATA_TO_UBER, new String[] {
                    data
            })
        );
    }

    @JavascriptInterface
    public boolean isShowingUber() {
        if(browserFragment.uber != null)
            return browserFragment.uber.isShowing();
        return false;
    }

    @JavascriptInterface
    public void changeUberDimensions(int width, int height) {
        if(browserFragment.uber != null)
            browserFragment.uber.changeDimensions(width, height);
    }

    @JavascriptInterface
    public boolean isShowingUber(String uberProps) {
        if(browserFragment.uber != null)
            return browserFragment.uber.isShowingType(uberProps);
        return false;
    }

    @JavascriptInterface
    public String getCurrentUberProps() {
        if(browserFragment.uber != null)
            return browserFragment.uber.getProps();
        return null;
    }

    @JavascriptInterface
    public void changeUberStickTo(int stickTo) {
        if(browserFragment.uber != null)
            browserFragment.uber.changeStickTo(stickTo);
    }

    @JavascriptInterface
    public void changeUberGravity(int gravity) {
        if(browserFragment.uber != null)
            browserFragment.uber.changeGravity(gravity);
    }

    @JavascriptInterface
    public void showUber(boolean animate) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_UBER, new String[] {
                    String.valueOf(animate)
            })
        );
    }

    @JavascriptInterface
    public void dismissUber() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.DISMISS_UBER, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void destroyUber() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.DESTROY_UBER, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void showRetryOptions() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_RETRY_OPTIONS, new String[] {

            })
        );
    }

    @JavascriptInterface
    public int getPxForDp(int dp, boolean isHeight) {
        return browserFragment.getPxForDp(dp, isHeight);
    }

    @JavascriptInterface
    public void resetOtpFragmentToWaitingState() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.RESET_OTP_FRAGMENT_TO_WAITING_STATE, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void updateState(String state){
        browserFragment.updateState(state);
    }

    @JavascriptInterface
    public void scrollTo(String x, String y) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SCROLL_TO, new String[] {
                     x, y
            })
        );
    }

    @JavascriptInterface
    public void setBank(String bank){
        browserFragment.setBank(bank);
    }

    @JavascriptInterface
    public void enableRegenerateOTP(){
        browserFragment.enableRegenerateOtp();
    }

    @JavascriptInterface
    public void disableRegenerateOTP() {
        browserFragment.disableRegenerateOtp();
    }

    @JavascriptInterface
    public void showReloadDialog() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_RELOAD_DIALOG, new String[] {

            })
        );
    }

    @JavascriptInterface
    public String getGodelInitParams(){
        return browserFragment.getGodelInitParams();
    }

    @JavascriptInterface
    public void reload() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.RELOAD, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void goBack() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.GO_BACK, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void goForward() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.GO_FORWARD, new String[] {

            })
        );
    }

    @JavascriptInterface
    public boolean canGoForward() {
        return false;
    }

    @JavascriptInterface
    public boolean canGoBack() {
        return false;
    }

    @JavascriptInterface
    public void loadFirstPage() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.LOAD_FIRST_PAGE, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void stopLoading() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.STOP_LOADING, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void loadUrl(String newUrl) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.LOAD_URL, new String[] {
                    newUrl
            })
        );
    }

    @JavascriptInterface
    public void postUrl(String url, String params) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.POST_URL, new String[] {
                    url, params
            })
        );
    }

    @JavascriptInterface
    public void dismissReloadDialog() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.DISMISS_RELOAD_DIALOG, new String[] {

            })
        );
    }

    @JavascriptInterface
    public String getUrl() {
        return null;
    }

    @JavascriptInterface
    public String getCurrentUrl() {
        return browserFragment.getCurrentUrlAcs();
    }

    @JavascriptInterface
    public boolean isFirstPage() {
        return browserFragment.isFirstPage();
    }

    @JavascriptInterface
    public String getPastUrls() {
        return browserFragment.getPastUrls();
    }

    @JavascriptInterface
    public int getPastUrlsSize() {
        return browserFragment.getPastUrlsSize();
    }

    @JavascriptInterface
    public boolean isOnline() {
        return browserFragment.isOnline();
    }

    @JavascriptInterface
    public void setNetworkListener(boolean shouldMonitorNetwork) {
        browserFragment.setNetworkListener(shouldMonitorNetwork);
    }

    @JavascriptInterface
    public void resetSmsReadTime() {
        browserFragment.setSmsReadStartTime(System.currentTimeMillis());
    }

    @JavascriptInterface
    public void shoutOut(String message) {
        DortarixLogger.logInfo(logTag, message);
    }

    @JavascriptInterface
    public void trackJsError(String stackTrace) {
        DortarixLogger.logError(logTag, stackTrace);
        GodelTracker.getInstance().trackJsError(new Date(), stackTrace);
    }

    @JavascriptInterface
    public void showCancelTransactionDialog() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_CANCEL_TRANSACTION_DIALOG, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void cancelCurrentTransaction() {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.CANCEL_CURRENT_TRANSACTION, new String[] {

            })
        );
    }

    @JavascriptInterface
    public void showCustomHelpDialog(String title, String message) {
        browserFragment.getHostActivity().runOnUiThread(
            new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_CUSTOM_HELP_DIALOG, new String[] {
                    title, message
            })
        );
    }

    @JavascriptInterface
    public void setPollingForSmsEnabled(boolean pollingEnabled) {
        browserFragment.setPollingForSmsEnabled(pollingEnabled);
    }

    @JavascriptInterface
    public void setPollingForSmsEnabled(boolean pollingEnabled, int delayMilliSeconds, int intervalMilliSeconds) {
        browserFragment.configureSmsPolling(pollingEnabled, delayMilliSeconds, intervalMilliSeconds);
    }

    @JavascriptInterface
    public void trackFallback(String reason) {
        DortarixLogger.logInfo(logTag, "Backing off: " + reason);

        Event event = new Event()
                .setCategory(Event.Category.ACS)
                .setAction(Event.Action.FALLBACK)
                .setLabel("reason")
                .setValue(reason);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void setPhoneNumberForSms(final String phoneNumber) {

    }

    @JavascriptInterface
    public boolean canSendSms() {
        return browserFragment.canSendSms();
    }

    @JavascriptInterface
    public void setLastFourDigitsOfCard(String lastFourDigits) {
        browserFragment.getPaymentDetails().setLastFourDigitsOfCard(lastFourDigits);
    }

    @JavascriptInterface
    public void setPaymentStatus(String paymentStatus) {
        SessionInfo.getInstance().setPaymentStatus(paymentStatus);
    }

    @JavascriptInterface
    public void setLatestPageStatus(String latestPageStatus) {
        GodelTracker.getInstance().setLatestPageStatus(latestPageStatus);
    }

    @JavascriptInterface
    public String getLatestPageStatus() {
        return GodelTracker.getInstance().getLatestPageStatus();
    }

    @JavascriptInterface
    public void setLatestFragmentName(String latestFragmentName) {
        GodelTracker.getInstance().setLatestFragmentName(latestFragmentName);
    }

    @JavascriptInterface
    public String getLatestFragmentName() {
        return GodelTracker.getInstance().getLatestFragmentName();
    }

    @JavascriptInterface
    public void setLatestPPFError(String latestPPFError) {
        GodelTracker.getInstance().setLatestPPFError(latestPPFError);
    }

    @JavascriptInterface
    public String getLatestPPFError() {
        return GodelTracker.getInstance().getLatestPPFError();
    }

    @JavascriptInterface
    public boolean hasNetworkDisconnected() {
        return GodelTracker.getInstance().hasNetworkDisconnected();
    }

    @JavascriptInterface
    public boolean hasBackPressed() {
        return GodelTracker.getInstance().hasBackPressed();
    }

    @JavascriptInterface
    public boolean hasOtpDetected() {
        return GodelTracker.getInstance().hasOtpDetected();
    }

    @JavascriptInterface
    public String getLastFourDigitsOfCard() {
        return browserFragment.getPaymentDetails().getLastFourDigitsOfCard();
    }

    @JavascriptInterface
    public void requestKeyboardShow() {
        if (ConfigService.getInstance().checkKeyboardEnabled("generic_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_KEYBOARD_SHOW, new String[]{
                        "acs"
                })
            );
        }
    }

    @JavascriptInterface
    public void requestKeyboardShow(String type){
        if (ConfigService.getInstance().checkKeyboardEnabled("generic_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_KEYBOARD_SHOW, new String[]{
                        type
                })
            );
        }
    }

    @JavascriptInterface
    public void requestNumericKeyboardShow() {
        if (ConfigService.getInstance().checkKeyboardEnabled("numeric_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_NUMERIC_KEYBOARD_SHOW, new String[]{
                        "acs"
                })
            );
        }
    }

    @JavascriptInterface
    public void requestNumericKeyboardShow(String type){
        if (ConfigService.getInstance().checkKeyboardEnabled("numeric_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_NUMERIC_KEYBOARD_SHOW, new String[]{
                        type
                })
            );
        }
    }

    @JavascriptInterface
    public void requestPasswordKeyboardShow() {
        if (ConfigService.getInstance().checkKeyboardEnabled("password_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_PASSWORD_KEYBOARD_SHOW, new String[]{
                        "acs"
                })
            );
        }
    }

    @JavascriptInterface
    public void requestPasswordKeyboardShow(String type){
        if (ConfigService.getInstance().checkKeyboardEnabled("password_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_PASSWORD_KEYBOARD_SHOW, new String[]{
                        type
                })
            );
        }
    }

    @JavascriptInterface
    public void requestKeyboardHide() {
        if (ConfigService.getInstance().checkKeyboardEnabled("keyboard_hide")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_KEYBOARD_HIDE, new String[] {
                        "acs"
                })
            );
        }
    }

    @JavascriptInterface
    public void requestKeyboardHide(String type){
        if (ConfigService.getInstance().checkKeyboardEnabled("keyboard_hide")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_KEYBOARD_HIDE, new String[] {
                        type
                })
            );
        }
    }

    @JavascriptInterface
    public void disableOTPOption() {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.DISABLE_OTP_OPTION, new String[]{

        }));
    }

    @JavascriptInterface
    public void disablePasswordOption() {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.DISABLE_PASSWORD_OPTION, new String[]{

        }));
    }

    @JavascriptInterface
    public String getBankCustomerId() {
        String key = browserFragment.getPaymentDetails().getBank() + "_customerId";
        return keyValueStore.getString(key, "");
    }

    @JavascriptInterface
    public void onCustomerIdSubmit(String customerId) {
        browserFragment.onCustomerIdSubmit(customerId);
    }

    @JavascriptInterface
    public void setCardBrand(String brand) {
        browserFragment.getPaymentDetails().setCardBrand(brand);
    }

    @JavascriptInterface
    public void setCitiBankOtpSms(String sms) {
        browserFragment.setCitiBankOtpSms(sms);
    }

    @JavascriptInterface
    public void setStatusTextOnEvent(String event, String status) {
        if(!deprecationWarningShown) {
            String message = "Dortarix Secure Footer is deprecated. Not Processing - [" + event
                    + "], [" + status + "]";
            DortarixLogger.logWarning(logTag, message);
            deprecationWarningShown = true;
        }
    }

    @JavascriptInterface
    public void setExcludeURLs(String excludeUrlsJson) {

    }

    @JavascriptInterface
    public void showNetbankingDefaultFragment() {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment,
                Constants.AcsInterfaceConstants.SHOW_NETBANKING_DEFAULT_FRAGMENT, new String[] {

        }));
    }

    @JavascriptInterface
    public void showNetbankingCustomerIdFragment(String customerIdHint) {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment,
                Constants.AcsInterfaceConstants.SHOW_NETBANKING_CUSTOMERID_FRAGMENT, new String[] {
                        customerIdHint
        }));
    }

    @JavascriptInterface
    public void showPasswordHelperFragment() {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment,
                Constants.AcsInterfaceConstants.SHOW_PASSWORD_HELPER_FRAGMENT, new String[] {

        }));
    }

    @JavascriptInterface
    public void showGenericPasswordFragment() {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment,
                Constants.AcsInterfaceConstants.SHOW_GENERIC_PASSWORD_FRAGMENT, new String[] {

        }));
    }

    @JavascriptInterface
    public void showACSOptions() {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_ACS_OPTIONS, new String[]{

        }));
    }

    @JavascriptInterface
    public void showACSPasswordOption() {
        JSONObject options = new JSONObject();
        try {
            options.put("otp_enabled", false);
        } catch (JSONException e) {
            DortarixLogger.logException(logTag, e);
        }
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_SINGLE_ACS_OPTION, new String[]{
                        options.toString()
                })
        );
    }

    @JavascriptInterface
    public void showACSOtpOption() {
        JSONObject options = new JSONObject();
        try {
            options.put("password_enabled", false);
        } catch (JSONException e) {
            DortarixLogger.logException(logTag, e);
        }

        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_SINGLE_ACS_OPTION, new String[]{
                        options.toString()
                })
        );
    }

    @JavascriptInterface
    public void showOtpFragment() {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_OTP_FRAGMENT, new String[]{

                })
        );
    }

    @JavascriptInterface
    public void removeFragment(String reason) {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REMOVE_FRAGMENT, new String[]{
                        reason
                })
        );
    }

    @JavascriptInterface
    public void showManualOtpFragment() {
        //does nothing
    }

    @JavascriptInterface
    public void setPasswordValue(String password) {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SET_PASSWORD_VALUE, new String[]{
                        password
                })
        );
    }

    @JavascriptInterface
    public void hidePasswordHelper() {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.HIDE_PASSWORD_HELPER, new String[]{

        }));
    }

    @JavascriptInterface
    public void hideAssistanceFragment() {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.HIDE_ASSISTANCE_FRAGMENT, new String[]{

                })
        );
    }

    @JavascriptInterface
    public void showWaitingFragment() {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHOW_WAITING_FRAGMENT, new String[]{

                })
        );
    }

    @JavascriptInterface
    public void storeLastChosenAccount(String bank, String accNum) {
        keyValueStore.putString(bank + "_lastChosenAccount", accNum);
    }

    @JavascriptInterface
    public String getLastChosenAccount(String bank) {
        return keyValueStore.getString(bank + "_lastChosenAccount", "");
    }

    @JavascriptInterface
    public void addDataToSharedPrefs(String key, String value) {
        keyValueStore.putString(key, value);
    }

    @JavascriptInterface
    public String getDataFromSharedPrefs(String key) {
        return keyValueStore.getString(key, "");
    }

    @JavascriptInterface
    public void trackUserError(String event) {
        Event event1 = new Event()
                .setCategory(Event.Category.GODEL)
                .setAction(Event.Action.INFO)
                .setLabel("user_errors")
                .setValue(event);
        GodelTracker.getInstance().trackEvent(event1);
        DortarixLogger.logInfo(logTag, "User error: " + event);
    }

    @JavascriptInterface
    public void trackDomCheckFailure(String selector) {
        Event event = new Event()
                .setCategory(Event.Category.ACS)
                .setAction(Event.Action.CHECK)
                .setLabel("dom_check_failure")
                .setValue(selector);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackJsInfo(String label, String info) {
        if (label.equals("pageStatus"))
            setLatestPageStatus(info);
        Event event = new Event()
                .setCategory(Event.Category.ACS)
                .setAction(Event.Action.INFO)
                .setLabel(label)
                .setValue(info);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackJsOnPageLoad() {
        Event event = new Event()
                .setCategory(Event.Category.ACS)
                .setAction(Event.Action.INFO)
                .setLabel("js_page_load")
                .setValue(String.valueOf(new Date().getTime()));
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void trackPageView(String page, String title) {
        GodelTracker.getInstance().trackPageView(page, title);
    }

    @JavascriptInterface
    public void trackEvent(String category, String action, String label, String value) {
        if("fragment_initialized".equals(label)) {
            setLatestFragmentName(value);
        } else if("potential_payment_flow_error".equals(label)) {
            setLatestPPFError(value);
        }

        Event event = new Event().setCategoryName(category).setActionName(action).setLabel(label).setValue(value);
        GodelTracker.getInstance().trackEvent(event);
    }

    @JavascriptInterface
    public void clearCacheIfExist(String url){
        browserFragment.clearCacheIfExist(url);
    }

    @JavascriptInterface
    public void changeNextActionText(String text) {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.CHANGE_NEXT_ACTION_TEXT, new String[]{
                        text
                })
        );
    }

    @JavascriptInterface
    public String getRemarksForBank() {
        return browserFragment.getPaymentDetails().getRemarks();
    }

    @JavascriptInterface
    public void setNumberOfExtraParameterAllowed(String temp) {
        browserFragment.setNumberOfExtraParameterAllowed(temp);
    }

    @JavascriptInterface
    public void requestPhoneKeyboardShow() {
        if (ConfigService.getInstance().checkKeyboardEnabled("phone_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_PHONE_KEYBOARD_SHOW, new String[]{
                        "acs"
                })
            );
        }
    }

    @JavascriptInterface
    public void requestPhoneKeyboardShow(String type) {
        if (ConfigService.getInstance().checkKeyboardEnabled("phone_keyboard")){
            browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.REQUEST_PHONE_KEYBOARD_SHOW, new String[]{
                        type
                })
            );
        }
    }

    @JavascriptInterface
    public void setSessionAttribute(String key, String value) {
        try {
            SessionInfo.getInstance().setAttribute(key, value);
        } catch (Throwable e) {
            DortarixLogger.logWithException("Godel", "Exception while trying to set attribute", e);
        }
    }

    @JavascriptInterface
    public String getSessionAttribute(String key) {
        return SessionInfo.getInstance().getAttribute(key);
    }

    @JavascriptInterface
    public String getSessionId() {
        return GodelTracker.getInstance().getSessionId();
    }

    @JavascriptInterface
    public void removeAttribute(String attributeKey) {
        try {
        SessionInfo.getInstance().removeAttribute(attributeKey);
        } catch (Throwable e) {
            DortarixLogger.logWithException("Godel", "Exception while trying to remove attribute", e);
        }
    }

    @JavascriptInterface
    public void resetSession() {
        GodelTracker.getInstance().resetSession();
    }

    @JavascriptInterface
    public void resetBank() {
        browserFragment.getPaymentDetails().setBank("null");
    }

    @JavascriptInterface
    public String getCurrentBank() {
        return browserFragment.getPaymentDetails().getBank();
    }

    @JavascriptInterface
    public void noPageMatched() {
        browserFragment.onNoPageMatched();
    }

    @JavascriptInterface
    public void pageMatched() {
        browserFragment.onPageMatched();
    }

    @JavascriptInterface
    public void domCheckFailure() {
        browserFragment.onDomCheckFailure();
    }

    @JavascriptInterface
    public String fetchSmsFromInbox(String whereCondition) {
        OtpUtil otpUtil = new OtpUtil(browserFragment.getHostActivity());
        String data = otpUtil.fetchSmsFromInbox(whereCondition);
        if (data != null) {

            return data;
        }
        return "[]";
    }

    @JavascriptInterface
    public String getOtpFromSms(String otpSender, long timeout) {
        OtpUtil otpUtil = new OtpUtil(browserFragment.getHostActivity());
        OtpSms otpSms = otpUtil.getOtpSms(otpSender, timeout);

        if (otpSms != null) {
            return otpSms.getOtp();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void requestSmsPermission() {
        if (browserFragment != null) {
            browserFragment.requestPermissions(
                    new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                    1);
        }
        else {
            GodelTracker.getInstance().trackMessage("Browser Fragment null not requesting permission");
        }
    }

    @JavascriptInterface
    public boolean checkIfSmsPermission() {
        if (PermissionChecker.checkSelfPermission(browserFragment.getActivity(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    @JavascriptInterface
    public void transactionCompleted() {
        browserFragment.onTransactionCompleted();
    }

    @JavascriptInterface
    public void transactionStarted() {
        browserFragment.onTransactionStarted();
    }

    @JavascriptInterface
    public String getCurrentFragment() {
        return browserFragment.getCurrentFragment().getClass().getSimpleName();
    }

    @JavascriptInterface
    public void hideBlur() {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.HIDE_BLUR, new String[]{

                })
        );
    }

    @JavascriptInterface
    public void setCustomerIdCheckBoxState(boolean remember) {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SET_CUSTOMERID_CHECKBOX_STATE, new String[]{
                        String.valueOf(remember)
                })
        );
    }

    @JavascriptInterface
    public void setSmsBackReadTime(long t) {
        browserFragment.setSmsBackReadTime(t);
    }

    @JavascriptInterface
    public void setSmsBackReadSessionTime(long t) {
        browserFragment.setSmsBackReadSessionTime(t);
    }

    @JavascriptInterface
    public String getNetworkType(){
        return SessionInfo.getInstance().getNetworkType(browserFragment.getHostActivity());
    }

    @JavascriptInterface
    public String getNetworkName() {
        return SessionInfo.getInstance().getNetworkName(browserFragment.getHostActivity());
    }

    @JavascriptInterface
    public String getGodelVersion(){
        return SessionInfo.getInstance().getGodelVersion(browserFragment.getHostActivity());
    }

    @JavascriptInterface
    public String getGodelRemotesVersion() {
        return SessionInfo.getInstance().getGodelRemotesVersion(browserFragment.getHostActivity());
    }

    @JavascriptInterface
    public void setJavascriptToOpenWindows(boolean enable) {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SET_JAVASCRIPT_TO_OPEN_WINDOWS, new String[]{
                        String.valueOf(enable)
                })
        );
    }

    @JavascriptInterface
    public String getContacts(String sort){
        try {
            if(browserFragment == null || browserFragment.getHostActivity() == null)
                return null;

            if(SessionInfo.getInstance().hasPermission(browserFragment.getHostActivity(), Manifest.permission.READ_CONTACTS)){
                Cursor cur =  browserFragment.getHostActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, sort);
                JSONObject contact;
                JSONArray contactList = new JSONArray();
                while (cur.moveToNext()){
                    contact = new JSONObject();
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                   contact.put(name != null ? name : "",
                    cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    contactList.put(contact);
                }
                cur.close();
                return contactList.toString();
            }

            return null;
        } catch (Exception e) {
            DortarixLogger.logWithException(logTag, "Error while fetching contacts ", e);
            return null;
        }
    }

    @JavascriptInterface
    public boolean isEnabled(String key) {
        return WebLabService.getInstance().isEnabled(key);
    }

    @JavascriptInterface
    public void sendDataToAcs(String data, boolean addToBackStack) {
        browserFragment.getHostActivity().runOnUiThread(
                new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SEND_DATA_TO_ACS, new String[] {
                        data, String.valueOf(addToBackStack)
                })
        );

    }

    @JavascriptInterface
    public String getConfig(){
        try{
            JSONObject config = ConfigService.getInstance().getConfig();
            if (config!=null){
                return config.toString();
            }
            return null;
        } catch (Exception e) {
            DortarixLogger.logWithException(logTag, "Error while fetching config ", e);
            return null;
        }
    }

    @JavascriptInterface
    public void shareContent(String text) {
        if(text != null) {
            browserFragment.getHostActivity().runOnUiThread(
                    new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SHARE_CONTENT, new String[]{
                            text
                    })
            );
        }
    }

    @JavascriptInterface
    public void sendSms(String text, String to) {
        if(text!=null && to != null) {
            browserFragment.getHostActivity().runOnUiThread(
                    new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SEND_SMS, new String[]{
                            text, to
                    })
            );
        }
    }

    @JavascriptInterface
    public boolean sendSmsIfPermission(String text, String to){
        if (text!=null && to != null) {
            return browserFragment.sendSmsIfPermission(text, to);
        }
        return false;
    }

    @JavascriptInterface
    public void onElementFocus(String elemId){
        browserFragment.onElementFocus(elemId);
    }

    @JavascriptInterface
    public void addKeyOnPressed(boolean register, String tag) {
        browserFragment.addKeyOnPressed(register, tag);
    }

    @JavascriptInterface
    public void addToCache(String url, String data) {
        browserFragment.addToCache(url, data);
    }

    @JavascriptInterface
    public String getOtpReceived() {
        return browserFragment.getOtpReceived();
    }

    @JavascriptInterface
    public boolean getChangeMessageValue() {
        return browserFragment.getChangeMessageValue();
    }

    @JavascriptInterface
    public void setShouldAutoSubmitOtp(boolean value) {
        browserFragment.setShouldAutoSubmitOtp(value);
    }

    @JavascriptInterface
    public void eventOccurred(String event) {
        browserFragment.onEventOccurred(event);
    }

    @JavascriptInterface
    public void setDropoutReason(String reason) {
        DortarixDropoutAnalyser.getInstance().setDropoutReason(reason);
    }

    @JavascriptInterface
    public void setDropoutLoaded(String loaded) {
        DortarixDropoutAnalyser.getInstance().setDropoutLoaded(Boolean.parseBoolean(loaded));
    }
}
