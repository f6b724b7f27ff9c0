/*
 * Tracks page-loading state in a static flag and in GodelTracker, forwards every WebView callback
 * to a delegate (a DummyWebviewClient unless setDelegate replaces it), and drives the page's
 * injected GK script by loading javascript: URLs. Page starts and URL loads reach handleEndUrl
 * through the default delegate. A URL that fully matches one of DortarixSafeBrowser.endUrlRegexes
 * makes handleEndUrl build paymentStatusJson from the fragment's params and start dropout
 * analysis. The analysis ends in dropResult, which adds the reasons, sends the JSON to the
 * callback and finishes the host activity. handleEndUrl must therefore run before dropResult, or
 * the callback receives null.
 */
package in.dortarix.godel.browser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.DortarixDropoutAnalyser;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.WaitingFragment;
import in.dortarix.godel.util.DropoutInterface;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom client which handles request here. This handles end url as well.
 */

public class DortarixWebViewClient extends WebViewClient implements WebviewClientInterface, DropoutInterface {

    private static final String logTag = DortarixWebViewClient.class.getCanonicalName();
    public static String lastMessage = "";
    public static int errorCount = 0;
    /**
     * Static, so it is shared by every instance; handleBackPress reads it to choose its branch.
     */
    public static boolean isPageLoading = false;
    private final WebView webView;
    private WebviewClientInterface delegateClient = null;
    private DortarixBrowserFragment browserFragment;
    /**
     * Counts finished pages for this instance only; it is never reset.
     */
    private int pagesLoaded = 0;
    private JSONObject paymentStatusJson;

    /**
     * Registers this client with the fragment. The delegate field is still null here, so a
     * DummyWebviewClient is always installed first; setDelegate can replace it later.
     */
    public DortarixWebViewClient(WebView webView, DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
        this.webView = webView;
        this.browserFragment.setDortarixWebViewClient(this);
        if (this.delegateClient == null) {
            this.delegateClient = new DummyWebviewClient(webView, browserFragment, this);
        }
    }

    /**
     * Rebuilds the default delegate if setDelegate(null) cleared it, so forwarded callbacks never
     * reach a null delegate.
     */
    private WebviewClientInterface getOrCreateDelegate() {
        if (delegateClient == null) {
            delegateClient = new DummyWebviewClient(webView, browserFragment, this);
        }
        return delegateClient;
    }

    /**
     * Marks the page as no longer loading and passes the SSL error on to the delegate client.
     *
     * @param webView          the WebView.
     * @param sslErrorHandler  Error Handler for SSL exceptions.
     * @param errorDescription error description.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError errorDescription) {
        // Clearing the flag after an SSL failure lets handleBackPress treat the page as settled
        // instead of mid-load.
        isPageLoading = false;
        GodelTracker.getInstance().setPageLoading(false);
        getOrCreateDelegate().onReceivedSslError(webView, sslErrorHandler, errorDescription);
    }

    public void setDelegate(WebviewClientInterface webviewClientInterface) {
        delegateClient = webviewClientInterface;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        isPageLoading = false;
        GodelTracker.getInstance().setPageLoading(false);
        // Incremented before checkLoseConfig, so the third finished page passes 3.
        pagesLoaded++;
        browserFragment.checkLoseConfig("num_pages", pagesLoaded);
        getOrCreateDelegate().onPageFinished(webView, url);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        getOrCreateDelegate().onFormResubmission(webView, dontResend, resend);
    }

    /**
     * Called when the page starts loading. Marks the page as loading, notifies the callback
     * and passes the event on to the delegate client.
     *
     * @param webView  the WebView.
     * @param url      URL which is loaded.
     * @param favicon  favicon of the page, if any.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Log.d(logTag, "onPageStarted() called with: view = [" + webView + "], url = [" + url + "], favicon = [" + favicon + "]");
        isPageLoading = true;
        // The callback is static and may not be set yet, hence the null check.
        if(DortarixSafeBrowser.callBack != null) {
            DortarixSafeBrowser.callBack.onPageStarted(url);
        }
        GodelTracker.getInstance().setPageLoading(true);
        getOrCreateDelegate().onPageStarted(webView, url, favicon);
    }

    /**
     * This catches the loading of a URL within the webview control.
     *
     * @param webView the WebView.
     * @param url     URL which is loaded.
     * @return returns true on handling the loading else false (Webview will handle it)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // With the default delegate this returns true only when the URL fully matches an end-URL
        // regex and a callback is set; the WebView then does not load it.
        return getOrCreateDelegate().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * There is an error loading the page. Marks the page as no longer loading and passes the
     * error on to the delegate client.
     *
     * @param webView      the WebView.
     * @param errorCode    Error code for the error occurred.
     * @param errorMessage Error description for the error occurred.
     * @param failingUrl   URL which your app tried to load but has failed.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String errorMessage, String failingUrl) {
        isPageLoading = false;
        GodelTracker.getInstance().setPageLoading(false);
        getOrCreateDelegate().onReceivedError(webView, errorCode, errorMessage, failingUrl);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The default delegate returns null, which lets the WebView fetch the resource itself.
        return getOrCreateDelegate().shouldInterceptRequest(webView, url);
    }

    public void smartReload() {
        // Each javascript: command runs in the currently loaded page and needs GK to be defined
        // there.
        String javaScriptCommand = "javascript:GK.smartReload();";
        webView.loadUrl(javaScriptCommand);
    }

    public void reachOtpStage() {
        String javaScriptCommand = "javascript:GK.reachOtpStage();";
        webView.loadUrl(javaScriptCommand);
    }

    public void injectOtp(String otp) {
        DortarixLogger.debug(logTag, "Injecting OTP into the page");
        // The OTP goes in as a quoted JS string, so quotes or backslashes in it stay inside the
        // argument.
        String javaScriptCommand = String.format("javascript:GK.injectOtpAndSubmit(%s);", toJsStringLiteral(otp));
        webView.loadUrl(javaScriptCommand);
    }

    public void regenerateOtp() {
        DortarixLogger.debug(logTag, "regenerating OTP");
        String javaScriptCommand = String.format("javascript:GK.regenerateOTP()");
        webView.loadUrl(javaScriptCommand);
    }

    public void reachPasswordStage() {
        String javaScriptCommand = "javascript:GK.reachPasswordStage();";
        webView.loadUrl(javaScriptCommand);
    }

    public void showPassword() {
        String javaScriptCommand = "javascript:GK.showPassword();";
        webView.loadUrl(javaScriptCommand);
    }

    public void clickSubmitButton() {
        String javaScriptCommand = "javascript:GK.clickSubmitButton();";
        webView.loadUrl(javaScriptCommand);
    }

    public void nextAction() {
        String javaScriptCommand = "javascript:GK.nextAction();";
        webView.loadUrl(javaScriptCommand);
    }

    public void handleBackPress(String disableCancelAlert) {
        // Three cases: not loading with a WaitingFragment shown hides that fragment; loading with
        // disableCancelAlert equal to "true" in any case shows the cancel dialog; anything else
        // goes to the page script. Boolean.valueOf gives false for null or "yes", true for "TRUE".
        if (!isPageLoading && browserFragment.getCurrentFragment() != null && browserFragment.getCurrentFragment() instanceof WaitingFragment) {
            DortarixLogger.debug(logTag, "Removing Waiting Fragment on Backpress");
            GodelTracker.getInstance().track(new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.CLICK).setLabel("fragment_hidden").setValue("waitingFragment hidden on backpress"));
            browserFragment.hideWaitingFragment("Removing Waiting Fragment on Backpress");
        }
        else if (isPageLoading && Boolean.valueOf(disableCancelAlert)) {
            browserFragment.showCancelDialog();
        } else {
            // If GK is missing, the catch logs 'GK is not defined'.
            // DortarixWebChromeClient.onConsoleMessage matches that text against the back-press time
            // stored next.
            String javaScriptCommand = String.format("javascript:try { GK.backButtonPressed(%s); } catch(err) { console.error('GK is not defined'); }", toJsStringLiteral(disableCancelAlert));
            SessionInfo sessionInfo = SessionInfo.getInstance();
            // The time is stored before the script loads, so it is already set if the catch logs
            // its console error.
            sessionInfo.setLastBackPressTime(System.currentTimeMillis());
            webView.loadUrl(javaScriptCommand);
        }
    }

    public void notifyFragmentInitialized(String previousFragmentName) {
        String javaScriptCommand = String.format("javascript:GK.fragmentInitialized(%s);", toJsStringLiteral(previousFragmentName));
        webView.loadUrl(javaScriptCommand);
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void notifyAppState(String appState) {
        // The command is built but not loaded into the page.
        String.format("javascript:GK.appStateReceived('%s');", appState);
    }

    public void enterOtpManually() {
        String javaScriptCommand = "javascript:GK.enterOtpManually();";
        webView.loadUrl(javaScriptCommand);
    }

    public Collection<String> getSSLCheckWhitelistDomains() {
        // A single fixed host, matched against the current URL's host exactly. DummyWebviewClient
        // still cancels an SSL error on it.
        return Arrays.asList("dev.sdk.example");
    }

    /**
     * Each pattern is compiled on every call and must match the whole URL. A match only counts
     * when a callback is set; otherwise the loop keeps going and the method returns false.
     */
    public boolean handleEndUrl(String url) {
        if(DortarixSafeBrowser.endUrlRegexes != null) {
            for (int i = 0; i < DortarixSafeBrowser.endUrlRegexes.length; i++) {
                if (Pattern.compile(DortarixSafeBrowser.endUrlRegexes[i]).matcher(url).matches()) {
                    if (DortarixSafeBrowser.callBack != null) {
                        // Final shape: {"inferred_payment_status", "payment_statuses": {bank, pg,
                        // aggregator}, "url"}, with "dropout_reasons" added later by dropResult.
                        paymentStatusJson = new JSONObject();
                        try {
                            JSONObject paymentStatusAsIs = new JSONObject();
                            // Missing keys fall back to "UNKNOWN"; params
                            // {"bank_payment_status":"SUCCESS"} give bank SUCCESS and pg and
                            // aggregator UNKNOWN.
                            browserFragment.bankPaymentStatus = browserFragment.getParamsJson().has("bank_payment_status") ? browserFragment.getParamsJson().getString("bank_payment_status") : "UNKNOWN";
                            browserFragment.pgPaymentStatus = browserFragment.getParamsJson().has("pg_payment_status") ? browserFragment.getParamsJson().getString("pg_payment_status") : "UNKNOWN";
                            browserFragment.aggregatorPaymentStatus = browserFragment.getParamsJson().has("aggregator_payment_status") ? browserFragment.getParamsJson().getString("aggregator_payment_status") : "UNKNOWN";
                            // Inference runs only after the three status fields are set on the
                            // fragment.
                            browserFragment.inferredPaymentStatus = browserFragment.inferPaymentStatus();
                            paymentStatusAsIs.put("bank_payment_status", browserFragment.bankPaymentStatus);
                            paymentStatusAsIs.put("pg_payment_status", browserFragment.pgPaymentStatus);
                            paymentStatusAsIs.put("aggregator_payment_status", browserFragment.aggregatorPaymentStatus);
                            paymentStatusJson.put("inferred_payment_status", browserFragment.inferredPaymentStatus);
                            paymentStatusJson.put("payment_statuses", paymentStatusAsIs);
                            paymentStatusJson.put("url", url);
                            SessionInfo.getInstance().setPaymentStatuses(paymentStatusAsIs.toString());

                            DortarixDropoutAnalyser dropoutAnalyser = DortarixDropoutAnalyser.getInstance();
                            // Passes this client as the DropoutInterface whose dropResult
                            // completes the flow.
                            dropoutAnalyser.getDropoutReasons(browserFragment.getWebView(), this);
                            // The URL string is sent at once; the full JSON follows later through
                            // dropResult.
                            DortarixSafeBrowser.callBack.endUrlReached(url);
                        } catch (JSONException e) {
                            DortarixLogger.debug(logTag, "Exception sending payment status", e);
                            // On a JSON failure the activity is finished here and dropResult's
                            // completion is skipped, yet true is still returned so the URL is
                            // treated as handled.
                            browserFragment.getHostActivity().finish();
                            browserFragment.resetParamsJson();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void dropResult(JSONObject dropoutReasons) {
        try {
            // paymentStatusJson stays null until handleEndUrl has matched, in which case the
            // callback receives null.
            if (paymentStatusJson != null) {
                paymentStatusJson.put("dropout_reasons", dropoutReasons);
            }
            DortarixSafeBrowser.callBack.endUrlReached(paymentStatusJson);
        } catch (JSONException e) {
            DortarixLogger.debug(logTag, "Exception sending payment status", e);
        }

        // Finishing and the params reset run even when adding the reasons failed.
        browserFragment.getHostActivity().finish();
        browserFragment.resetParamsJson();
    }

    @Override
    public void onMessage(String key, String message) {
        // The default delegate ignores messages.
        getOrCreateDelegate().onMessage(key, message);
    }
}
