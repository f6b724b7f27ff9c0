/*
 * Drives one embedded WebView's page lifecycle for an in-app browser fragment. It watches load
 * progress with two countdown timers, dismisses the waiting dialog and offers a reload, decides
 * SSL errors, injects a rules object and script after each page, and hands tel: and market: links
 * to other apps. It also blocks some resource URLs with placeholder responses and serves or queues
 * cached copies of listed URLs. onPageStarted loads the config, starts the timers and records
 * currentUrl and the start time, which later callbacks read. onPageFinished and the timers' own
 * checks stop the timers.
 */
package in.dortarix.godel.browser;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.AssetService;
import in.dortarix.godel.core.CacheQueue;
import in.dortarix.godel.core.ConfigService;
import in.dortarix.godel.core.DortarixDropoutAnalyser;
import in.dortarix.godel.core.WebLabService;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.WaitingFragment;
import in.dortarix.godel.ui.dialog.DortarixWaitingDialogManager;
import in.dortarix.godel.util.EncryptionHelper;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.DortarixTrustManager;
import in.dortarix.godel.util.KeyValueStore;
import in.dortarix.godel.util.OtpUtil;
import in.dortarix.godel.util.SessionInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewClientImpl implements WebviewClientInterface {

    private static final String TAG = WebviewClientImpl.class.getCanonicalName();
    /**
     * Loaded once for all instances by loadCacheableUrls under the class lock, then reused.
     */
    private static JSONObject cacheableConfig = null;
    /**
     * Static and synchronized because request interception can run off the UI thread, and every
     * instance shares one set.
     */
    private static Set<String> cacheableUrls = Collections.synchronizedSet(new HashSet<String>());

    // Params related to count down timers
    private Context appContext = null;
    private KeyValueStore keyValueStore = null;
    /**
     * Defaults to 100 s. pageLoadTimer checks for stalled progress at this interval, and
     * loadWaitingDialogConfig may replace the value.
     */
    private Long noProgressTimeoutMillis = 100 * 1000L;
    /**
     * Total lifetime of pageLoadTimer, 120 s by default; when it ends, the waiting UI is removed
     * whatever the progress.
     */
    private Long maxTimeoutMillis = 120 * 1000L;
    /**
     * Stays null until the config is first read; after a non-null read, loadReloadConfig never
     * reads it again for this instance.
     */
    JSONObject reloadNetworkConfig = null;
    /**
     * reloadTimer runs checkPageProgress about every 20 s for up to 100 s, unless the
     * network-based config overrides these values.
     */
    private Long reloadProgressInterval = 20 * 1000L;
    private Long reloadProgressMaxTime = 100 * 1000L;
    /**
     * Progress below this percentage that stays unchanged between two reload checks counts as a
     * stalled load.
     */
    private int minPageLoadPercentage = 30;
    private CountDownTimer reloadTimer, pageLoadTimer;
    private String currentUrl;
    /**
     * lastProgress belongs to the reload check and lastCheckedProgress to the no-progress check;
     * startTimers resets both to -1 for each page.
     */
    private int currentProgress, lastProgress, lastCheckedProgress;
    long pageLoadStartTime, pageLoadEndTime;
    /**
     * Set from the cacheable config; when true, each intercepted URL that is not served from the
     * cache is logged as an event.
     */
    private boolean logNotCached = false;

    private final WebView webView;
    private DortarixBrowserFragment browserFragment;
    private DortarixWebViewClient dortarixWebViewClient = null;
    private WebLabService webLabService;
    private CacheQueue cacheQueue;

    private final DortarixWaitingDialogManager waitingDialogManager;
    private DortarixTrustManager trustManager;

    private static byte[] blankPngBytes;
    static {
        // A single blank 1x1 image encoded as PNG once, then served in place of blocked image
        // URLs.
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        blankPngBytes = stream.toByteArray();
    }
    /**
     * Built-in blocked resource patterns, merged into the config-supplied list on every
     * interception.
     */
    private static List<Pattern> excludedUrlPatterns = new ArrayList<>();
    static {
        excludedUrlPatterns.add(Pattern.compile(".*checkout\\.merchant-one\\.example\\/payment-ui-service\\/responsive\\/common\\/images\\/ajax-loader\\.gif.*"));
        excludedUrlPatterns.add(Pattern.compile(".*checkout\\.merchant-one\\.example\\/payment-ui-service\\/responsive\\/common\\/images\\/site_logo\\.gif.*"));
        excludedUrlPatterns.add(Pattern.compile(".*acs\\.bank-one\\.example\\/ACSWeb\\/EnrollWeb\\/BankOne\\/images\\/banner\\.jpg.*"));
        excludedUrlPatterns.add(Pattern.compile(".*assets\\.gateway-one\\.example\\/images\\/mobile_default\\/icons\\/loading\\.gif.*"));
        excludedUrlPatterns.add(Pattern.compile(".*cdn\\.gateway-two\\.example\\/images\\/processing\\.gif.*"));
        excludedUrlPatterns.add(Pattern.compile(".*gateway-three\\.example\\/images\\/loading\\.gif.*"));
        excludedUrlPatterns.add(Pattern.compile(".*merchant-two\\.example\\/images\\/spinner\\.gif.*"));
    }
    /**
     * Matches URLs ending in an image extension, optionally followed by a ;... or ?... suffix:
     * "a/b.png?v=2" matches, while "a/b.png#x" and "a/b.svg" do not.
     */
    private static Pattern imagePattern = Pattern.compile(".*\\.(gif|jpg|jpeg|png)([;?].*)?$");
    private Pattern hostPattern = Pattern.compile("https?:\\/\\/([^/?;]*).*");
    private Pattern sslWhitelistPattern = null;

    /**
     * The dialog manager must be initialized with the fragment before getInstance is called.
     * Saving form data and passwords is switched off for this WebView, and the cache queue
     * receives the WebView's user agent string.
     */
    public WebviewClientImpl (WebView webViewNew, DortarixBrowserFragment branded, DortarixWebViewClient webViewClient) {
        webView = webViewNew;
        browserFragment = branded;
        dortarixWebViewClient = webViewClient;
        DortarixLogger.logDebug(TAG, "Setting Save Form data as false");
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webLabService = WebLabService.getInstance();
        DortarixWaitingDialogManager.initialize(branded);
        waitingDialogManager = DortarixWaitingDialogManager.getInstance(branded);
        cacheQueue = CacheQueue.getInstance(branded, this);
        cacheQueue.setUserAgent(webView.getSettings().getUserAgentString());
    }

    /**
     * Called on every page start, so it first cancels any timers left from the previous page
     * before creating new ones. The -1 resets stop a progress value from the previous page from
     * matching on the first check. reloadTimer can raise the reload dialog, and pageLoadTimer
     * removes the waiting dialog and fragment.
     */
    private void startTimers() {
        handleReloadTimeout(false);
        cancelPageLoadTimer();
        lastProgress = -1;
        lastCheckedProgress = -1;
        reloadTimer = new CountDownTimer(reloadProgressMaxTime, reloadProgressInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                checkPageProgress();
            }

            @Override
            public void onFinish() {
                handleReloadTimeout(true);
            }
        };
        reloadTimer.start();
        pageLoadTimer = new CountDownTimer(maxTimeoutMillis, noProgressTimeoutMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                checkNoProgress();
            }

            @Override
            public void onFinish() {
                // Reached only if neither checkNoProgress nor onPageFinished cancelled this timer
                // first.
                dismissWaitingDialog(null, "Max Interval " + String.valueOf(maxTimeoutMillis) + " reached");
                removeWaitingFragment("Max Interval " + String.valueOf(maxTimeoutMillis) + " reached");
                cancelPageLoadTimer();
            }
        };
        pageLoadTimer.start();

    }


    /**
     * Returns the shared static set itself, not a copy.
     */
    public Set<String> getCacheableUrls() {
        return cacheableUrls;
    }

    /**
     * Example with the default 30%: ticks reading 20 then 20 trigger the reload prompt, while 20
     * then 25, or any reading of 30 or more, just record the new value.
     */
    private void checkPageProgress() {
        currentProgress = DortarixWebChromeClient.getLastProgress();
        if (currentProgress < minPageLoadPercentage  && currentProgress == lastProgress && currentProgress != 100) {
            handleReloadTimeout(true);
        } else {
            lastProgress = currentProgress;
        }
    }

    /**
     * Example: readings of 40 then 40, or any reading of 100, close the waiting UI and stop this
     * timer; 40 then 60 keeps it running. The message reports the millisecond value followed by
     * "secs".
     */
    private void checkNoProgress () {
        int progress = DortarixWebChromeClient.getLastProgress();
        if (progress == lastCheckedProgress || progress == 100) {
            dismissWaitingDialog(null, "No page progress for " + noProgressTimeoutMillis + " secs");
            removeWaitingFragment("No page progress for " + noProgressTimeoutMillis + " secs");
            cancelPageLoadTimer();
        } else {
            lastCheckedProgress = progress;
        }
    }

    /**
     * Acts only while reloadTimer is set and nulls it, so the prompt appears at most once per page
     * start. With show false it just stops the reload checks. With show true it sets a page flag,
     * stores currentUrl with the -598 marker in the shared error fields, and asks the fragment to
     * show its reload dialog.
     */
    private void handleReloadTimeout(boolean show) {
        if (reloadTimer != null) {
            reloadTimer.cancel();
            reloadTimer = null;
            if (show && browserFragment != null && browserFragment.getWebView() != null) {
                try {
                    browserFragment.getWebView().loadUrl("javascript: window.dortarixReadTimeout=1");
                } catch (Exception e) {
                    DortarixLogger.logDebugException(TAG, "Exception when setting dortarixReadTimeout", e);
                }
                DortarixWebViewClient.lastMessage = currentUrl;
                DortarixWebViewClient.errorCount = -598;
                browserFragment.showReloadDialog();
            }
        }
    }

    private void cancelPageLoadTimer() {
        if (pageLoadTimer != null) {
            pageLoadTimer.cancel();
            pageLoadTimer = null;
        }
    }

    /**
     * Logs the failing URL and the primary SSL error code as an event. It takes the URL from the
     * error where the API level allows and otherwise from the view, and it swallows any failure so
     * that the handler decision that follows still happens.
     */
    private void trackSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            String url;
            if (Build.VERSION.SDK_INT >= 14) {
                url = error.getUrl();
            } else {
                url = view.getUrl();
            }
            JSONObject sslErrorDetails =
                    new JSONObject()
                            .put("url", url)
                            .put("error_code", String.valueOf(error.getPrimaryError()));
            Event event = new Event()
                    .setCategory(Event.Category.GODEL)
                    .setLabel("ssl_error")
                    .setValue(sslErrorDetails.toString());

            GodelTracker.getInstance().logEvent(event);
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Exception while trying to track ssl error", e);
        }
    }

    /**
     * Chooses the timing block from the network type code: the first group of codes reads
     * "network2G", the second "network3G", and anything else "networkAll". A missing key throws a
     * JSONException, which the outer catch logs, so the defaults stay. page_load_percentage is
     * read separately so that its absence does not discard the timing values already set.
     */
    private void loadReloadConfig(Context context) {
        try {
            if (reloadNetworkConfig == null) {
                reloadNetworkConfig = ConfigService.getInstance().getJSONObject("reload_network_based_config");
                if (OtpUtil.isValidJson(reloadNetworkConfig)) {
                    JSONObject digitValue;
                    switch(SessionInfo.getInstance().getNetworkType(context))
                    {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            digitValue = reloadNetworkConfig.getJSONObject("network2G");
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            digitValue = reloadNetworkConfig.getJSONObject("network3G");
                            break;
                        default:
                            digitValue = reloadNetworkConfig.getJSONObject("networkAll");
                            break;
                    }
                    if (OtpUtil.isValidJson(digitValue)) {
                        reloadProgressInterval = digitValue.getLong("reloadProgressInterval");
                        reloadProgressMaxTime = digitValue.getLong("reloadProgressMaxTime");
                    }
                    try {
                        if (OtpUtil.isValidJson(reloadNetworkConfig)) {
                            minPageLoadPercentage = reloadNetworkConfig.getInt("page_load_percentage");
                        }
                    } catch (JSONException e) {
                        DortarixLogger.logDebugException(TAG, "Exception while parsing JSON for Minimum Page Load Percentage", e);
                    }
                }
            }
        } catch (JSONException e) {
            DortarixLogger.logDebugException(TAG, "JSONException while fetching reload_network_based_config from Config file", e);
        }
    }

    /**
     * The config holds seconds; for example, dialog_timeout_max_secs 90 becomes 90000 ms. An event
     * is logged only when either value differs from the current one, so repeated page starts with
     * unchanged config stay silent.
     */
    private void loadWaitingDialogConfig () {
        try {
            JSONObject dialogConfig = ConfigService.getInstance().getConfigForWaitingDialog();
            if (OtpUtil.isValidJson(dialogConfig)) {
                Long newMaxTimeout = dialogConfig.getLong("dialog_timeout_max_secs") * 1000L;
                Long newNoProgressTimeout = dialogConfig.getLong("dialog_timeout_if_no_progress_max_secs") * 1000L;
                if (!newMaxTimeout.equals(maxTimeoutMillis) || !newNoProgressTimeout.equals(noProgressTimeoutMillis)) {
                    maxTimeoutMillis = newMaxTimeout;
                    noProgressTimeoutMillis = newNoProgressTimeout;
                    Event event = new Event()
                            .setCategory(Event.Category.UI)
                            .setAction(Event.Action.INFO)
                            .setValue("Max Interval set to " + maxTimeoutMillis + " and No Progress interval set " +
                                    "to " + noProgressTimeoutMillis)
                            .setLabel("waiting_dialog_config_changed");
                    GodelTracker.getInstance().logEvent(event);
                }
            }
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Exception while fetching dialog_timeout_max_secs and dialog_timeout_if_no_progress_max_secs " +
                    "from Config file", e);
        }
    }

	/**
	 * Nothing proceeds unless the config sets can_excuse_ssl_error to true. Even then, only an
	 * SSL_INVALID error whose certificate the trust manager accepts is allowed to proceed. Every
	 * other error type is cancelled on every path through the else branch, whether the host is on
	 * the whitelist, matches the regex, or neither, and even when an exception occurs.
	 */
	@Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        String tempUrl = null;
        Boolean canExcuseSslError = null;
        try {
            canExcuseSslError = false;
            if (ConfigService.getInstance() != null &&
                    ConfigService.getInstance().getConfig().has("can_excuse_ssl_error")) {
                canExcuseSslError = ConfigService.getInstance().getConfig().getBoolean("can_excuse_ssl_error");
            }

            if (!canExcuseSslError) {
                handler.cancel();
                return;
            }

            int platformVersion = Build.VERSION.SDK_INT;

            boolean isCertificateValidated = false;
            // The trust manager is built lazily on the first SSL_INVALID error and reused
            // afterwards. If initialization throws, the problem is tracked and the check below
            // fails into its catch, which cancels the request.
            if (error.getPrimaryError() == SslError.SSL_INVALID) {
                if (trustManager == null) {
                    try {
                        trustManager = new DortarixTrustManager();
                        trustManager.initialize(view);
                    } catch (Exception e) {
                        GodelTracker.trackEvent("trust_manager_error", "initialization_error");
                        DortarixLogger.logVerboseException(TAG, "Exception initiating trust store ", e);
                    }
                }
                tempUrl = currentUrl;
                DortarixLogger.logDebug(TAG, String.format("Current URL is %s", tempUrl));
                SslCertificate certificate = error.getCertificate();
                GodelTracker.trackEvent("trust_manager_issued_to", certificate.getIssuedTo().getCName());
                GodelTracker.trackEvent("trust_manager_issued_by", certificate.getIssuedBy().getCName());

                DortarixLogger.logVerbose(TAG, "Certificate details: " + certificate.toString());
                DortarixLogger.logVerbose(TAG, "Certificate issued by: " + certificate.getIssuedBy().getCName());
                DortarixLogger.logVerbose(TAG, "Certificate issued to: " + certificate.getIssuedTo().getCName());
                try {
                    // Any exception during the check counts as untrusted, so the request is
                    // cancelled.
                    isCertificateValidated = trustManager.isCertificateTrusted(certificate);
                }catch (Exception e) {
                    DortarixLogger.logVerboseException(TAG, "Certificate casting error: ", e);
                    isCertificateValidated = false;
                    GodelTracker.trackEvent("trust_manager_error", "invalid_certificate");
                }
                if (isCertificateValidated) {
                    GodelTracker.trackEvent("trust_manager_success", "valid_certificate");
                    handler.proceed();
                    return;
                } else {
                    // Let's call it not trusted certificate if exception is hit.
                    trackSslError(view, handler, error);
                    handler.cancel();
                    return;
                }
            } else {
                tempUrl = currentUrl;
                DortarixLogger.logDebug(TAG, String.format("Current URL is %s", tempUrl));

                try {
                    // On API 14 and later, the URL reported by the error replaces currentUrl,
                    // because the failing resource may be on a different host than the page.
                    if (platformVersion >= 14) {
                        tempUrl = error.getUrl();
                        DortarixLogger.logDebug(TAG, String.format("Current URL from SSL Error is %s", tempUrl));
                    }
                    Collection<String> sslCheckWhitelistDomains = dortarixWebViewClient.getSSLCheckWhitelistDomains();

                    // Check whether domain is whitelisted
                    DortarixLogger.logDebug(TAG, "Whitelist domains: " + sslCheckWhitelistDomains);
                    if (sslCheckWhitelistDomains != null && sslCheckWhitelistDomains.size() > 0) {
                        URL url = new URL(tempUrl);
                        String host = url.getHost();
                        if (sslCheckWhitelistDomains.contains(host)) {
                            DortarixLogger.logInfo(TAG, String.format("Cancelling %s although it is whitelisted explicitly", host));
                            handler.cancel();
                            return;
                        }
                    }

                    // Check whether domain matches the regex
                    if (browserFragment != null) {
                        // The fragment's regex is matched with find, so it can match any part of
                        // the host unless it is anchored.
                        String sslHostRegex = browserFragment.getSslWhitelistRegex();
                        if (sslHostRegex != null) {
                            URL url = new URL(tempUrl);
                            Pattern sslHostPattern = Pattern.compile(sslHostRegex);
                            String host = url.getHost();
                            if ((host != null) && sslHostPattern.matcher(host).find()) {
                                DortarixLogger.logInfo(TAG, String.format("Cancelling %s although it is whitelisted explicitly", host));
                                handler.cancel();
                                return;
                            }
                        }
                    }

                    trackSslError(view, handler, error);
                } catch (Throwable e) {
                    DortarixLogger.logDebugException(TAG, String.format("Exception while trying handle ssl_error: %s. We will cancel this.", tempUrl), e);
                }
            }
            // Reached after the whitelist and regex checks fall through, or after the catch above.
            handler.cancel();
        } catch (JSONException e) {
            DortarixLogger.logDebugException(TAG, "Exception while getting data from config", e);
        }
    }

    /**
     * The order matters. The page is marked as loaded and the timers are stopped first, then
     * content is drawn, dropout tracking is initialized, and the script is injected, and the
     * waiting UI is removed last. Local file URLs do not count as a first page load. Script
     * injection happens only when the feature is enabled, rules exist, and the host is neither
     * whitelisted nor blacklisted.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        if (!url.startsWith("file:///") ) {
            browserFragment.setPageLoaded(true);
            browserFragment.logFragmentEvent("first_page_loaded");
        }
        webView.refreshDrawableState();

        DortarixLogger.logDebug(TAG, "onPageFinished() and title is " + view.getTitle() + " and the url is " + view.getUrl());
        handleReloadTimeout(false);
        cancelPageLoadTimer();
        DortarixLogger.logDebug(TAG, "Page loading finished: " + url);
        pageLoadEndTime = System.currentTimeMillis();
        String diffTime = String.valueOf(this.pageLoadEndTime - this.pageLoadStartTime);
        DortarixLogger.logDebug(TAG, "Page load time: " + diffTime);

        //trigger rendering to ensure that content is visible
        view.loadUrl("javascript: if(document.body){document.body.scrollTop=1;document.body.scrollTop=0;}");
        DortarixDropoutAnalyser.getInstance().initDropoutAnalyser(view.getContext(), view);

        // The bundled blank page gets the fragment's own ACS injection and skips page-load
        // tracking.
        if( url.equals("file:///android_asset/dortarix/acs_blank.html") ){

            browserFragment.injectAcsScript();

        } else {

            if (!SessionInfo.getInstance().isGodelDisabled() &&
                    getWebLabRulesJson() != null && !isHostWhitelisted(url)
                    && !browserFragment.isDomainBlacklisted(url) ) {

                browserFragment.setAjString(url);
                DortarixLogger.logDebug(TAG, "Setting weblab rules in acs");
                // The rules global must exist before the script runs, because the script is
                // followed by a call that tracks these rules.
                view.loadUrl("javascript: window.dortarixContext = {}; " +
                        "dortarixContext['web_lab_rules'] = " +
                        getWebLabRulesJson());

                DortarixLogger.logDebug(TAG, "About to insert acs.js");
                String min = AssetService.getInstance().readFromFile("acs.jsa", view.getContext());
                // evaluateJavascript needs API 19; older versions fall back to a javascript: URL.
                if (Build.VERSION.SDK_INT >= 19) {
                    view.evaluateJavascript(min, null);
                } else {
                    view.loadUrl("javascript:" + min);
                }

                DortarixLogger.logDebug(TAG, "Tracking weblab rules in acs");
                view.loadUrl("javascript: __dortarix.trackWebLabRules();");

                // The hash is computed only once, from the first script injected, and later pages
                // reuse it.
                if (GodelTracker.getInstance().getAcsScriptHash() == null) {
                    GodelTracker.getInstance().setAcsScriptHash(EncryptionHelper.getInstance().computeHash(min));
                    DortarixLogger.logInfo(TAG, "Hash of inserted acs min script : " + GodelTracker.getInstance().getAcsScriptHash());
                }

            } else {
                DortarixLogger.logDebug(TAG, "Disabling insertion of java script since JB is disabled");
            }

            GodelTracker.getInstance().trackPageLoad(url, view.getTitle(), this.pageLoadStartTime, this.pageLoadEndTime);
        }
        view.requestFocus(View.FOCUS_DOWN);
        dismissWaitingDialog(url, "Destroying Waiting Dialog on Page Finish");
        removeWaitingFragment("Destroying Waitingn Dialog on Page Finish");
    }

    /**
     * Creates the dialog if none exists yet, then notifies the fragment and dismisses it. The
     * fragment is told first, and any failure is logged and not rethrown.
     */
    private void dismissWaitingDialog (String url, String message) {
        try {
            if (waitingDialogManager.getDialog() == null) {
                waitingDialogManager.createDialog();
            }
            browserFragment.onDialogDismiss(url);
            waitingDialogManager.dismissDialog(url, message);
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Exception while finishing dialog", e);
        }
    }

    /**
     * Clears fragments only when the visible one is the waiting fragment, so other fragments
     * survive the timeout paths and page finish.
     */
    private void removeWaitingFragment (String message) {
        try {
            if (browserFragment.getCurrentFragment() != null && browserFragment.getCurrentFragment() instanceof WaitingFragment) {
                browserFragment.removeAllFragments(message);
            }
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Exception while removing waiting fragment", e);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        resend.sendToTarget();
    }

    /**
     * Config is loaded before startTimers because the timers are built from the intervals it sets.
     * Any SMS request URL is cleared, and the current URL and start time used by later callbacks
     * are recorded. Pages on whitelisted hosts get no script, so their fragments are removed now.
     * The cache queue is locked until something else unlocks it.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadReloadConfig(browserFragment.getActivityContext());
        loadWaitingDialogConfig();
        DortarixDropoutAnalyser.getInstance().setDropoutLoaded(false);

        if (browserFragment.getSmsRequestUrl() != null) {
            browserFragment.clearSmsRequestUrl();
        }

        startTimers();

        browserFragment.setCurrentUrlAcs(url);
        DortarixBrowserFragment.networkListenerEnabled = false;
        GodelTracker.trackEvent("page_loading_started", url);
        this.currentUrl = url;
        this.pageLoadStartTime = System.currentTimeMillis();
        if (browserFragment.browserHelper != null && browserFragment.browserHelper.getPageInfo() != null) {
            String beforeHashTagUrl = browserFragment.browserHelper.getPageInfo().getUrlBeforeHash();
            browserFragment.browserHelper.setUrlBeforeHash(beforeHashTagUrl);
        }

        if (isHostWhitelisted(url)) {
            browserFragment.removeAllFragments("Next page no acs will be inserted, so we should remove all fragments from page");
        }

        try {
            waitingDialogManager.showDialog(url);
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Exception while showing dialog", e);
        }

        // lock the CacheQueue
        CacheQueue.getInstance(browserFragment, this).setLocked(true);

        dortarixWebViewClient.handleEndUrl(url);
    }

    /**
     * Returns false for URLs that hostPattern cannot parse, such as file: or data: URLs.
     */
    private boolean isHostWhitelisted(String url) {
        String currentHost = null;
        Matcher m = hostPattern.matcher(url);
        if (m.matches()) {
            currentHost = m.group(1);
        }
        return (currentHost != null) && browserFragment.isDomainWhiteListed(currentHost);
    }


    /**
     * tel: opens the dialer and market: opens a view intent, and both count as handled even when
     * no app can take the intent. Every other URL is handled only if handleEndUrl says so.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;

        //Check if this URL is an external URL for opening Phone dialler etc
        // Check if the URL is a tel: URL
        boolean telUrl = url.startsWith("tel:");
        boolean marketUrl = url.startsWith("market:");
        if (telUrl || marketUrl) {
    		/* Build the intent */
            Intent intent;
            if (telUrl) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            } else {
                intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(url));
            }
    		/* Fire it off */
            try {
                browserFragment.getActivityContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DortarixLogger.logDebugException(TAG, "No activity found to handle url: " + url, e);
            }
            DortarixLogger.logDebug(TAG, "Overriding url: " + url);
            handled = true;
        } else {
            handled = dortarixWebViewClient.handleEndUrl(url);
        }

        return handled;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        browserFragment.removeAllFragments("Removing Fragment if any as error occured in pageload");
        view.loadUrl("javascript: window.dortarixErrorCode=" + errorCode);
        browserFragment.setAjString(failingUrl);
        DortarixLogger.logError(TAG, "onReceivedError() and error code is " + errorCode);
        this.pageLoadEndTime = System.currentTimeMillis();
        GodelTracker.getInstance().trackPageError(failingUrl, this.pageLoadEndTime - this.pageLoadStartTime, errorCode);
        DortarixWebViewClient.lastMessage = failingUrl;
        DortarixWebViewClient.errorCount = errorCode;
    }

    /**
     * Synchronized on the class because the config and the set are static. The set is filled only
     * while it is empty, so later calls just return it. Null entries in the urls array are
     * skipped. A missing log_not_cached or urls key throws JSONException to the caller.
     */
    public Set<String> loadCacheableUrls() throws JSONException {
        synchronized(WebviewClientImpl.class) {
            if (WebviewClientImpl.cacheableConfig == null) {
                WebviewClientImpl.cacheableConfig = ConfigService.getInstance().getJSONObject("cacheable_config_v2");
            }
            if (WebviewClientImpl.cacheableConfig != null && cacheableUrls.size() == 0) {
                logNotCached = WebviewClientImpl.cacheableConfig.getBoolean("log_not_cached");
                JSONArray arr = (JSONArray) WebviewClientImpl.cacheableConfig.get("urls");
                for (int i = arr.length() - 1; i >= 0; i--) {
                    String url = arr.optString(i,null);
                    if ( url != null ){
                        cacheableUrls.add(url);
                    }
                }
            }
        }
        return cacheableUrls;
    }


    /**
     * Inflates the whole gzip payload in memory in 4 KB reads until read returns no more data. It
     * returns null on a corrupt or truncated stream, and it always closes the gzip stream.
     */
    public static byte[] gunzip(byte[] compressed) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPInputStream gunzip = null;
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(compressed);
            gunzip = new GZIPInputStream(inputStream);

            byte[] buffer = new byte[4096];
            int len;
            while ((len = gunzip.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
        }catch(IOException e) {
            DortarixLogger.logException(TAG, e);
            return null;
        } finally {
            if (gunzip != null) {
                try {
                    gunzip.close();
                } catch (IOException e) {
                    DortarixLogger.logException(TAG, e);
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected WebResourceResponse getExcludedUrlResponse(String url) {

        List<Pattern> excludedPatternsList = ConfigService.getInstance().getExcludeUrlsPatternList();
        if (excludedPatternsList == null) {
            excludedPatternsList = new ArrayList<Pattern>();
        }
        // containsAll relies on Pattern identity, because Pattern does not override equals, so the
        // built-ins are added only when these same objects are not already in the list.
        if (!excludedPatternsList.containsAll(excludedUrlPatterns)) {
            // to avoid repetition.
            excludedPatternsList.addAll(excludedUrlPatterns);
        }
        for (Pattern pattern : excludedPatternsList) {
            if (pattern.matcher(url).matches()) {

                byte[] returnBytes;
                String contentType = "text/plain";
                Matcher imageMatcher = imagePattern.matcher(url);
                if (imageMatcher.matches()) {
                    returnBytes = blankPngBytes;
                    contentType = "image/png";
                }
                else {
                    returnBytes = "[blocked]".getBytes();
                }
                return new WebResourceResponse(contentType, "utf-8", new ByteArrayInputStream(returnBytes));
            }
        }
        return null;
    }



    /**
     * Queues an image for caching only if its URL is in the cacheable list and its sanitized name
     * is not already cached. Any error is logged and ignored.
     */
    @Override
    public void cacheImage(String image, String type) {
        try {
            if (cacheableUrls.size() == 0) {
                cacheableUrls = loadCacheableUrls();
            }
            if (this.getCacheableUrls().contains(image)) {
                String cacheName = this.browserFragment.sanitizeCacheName(image);
                if (!DortarixBrowserFragment.cachedResourceNames.contains(cacheName)) {
                    cacheQueue.getInstance(this.browserFragment, this).addImage(cacheName, type);
                }
            }
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Error while caching image", e);
        }
    }

    /**
     * The pipeline runs in order: blocked URLs get a placeholder, URLs not on the cacheable list
     * (or all URLs when the feature is disabled) pass through, already cached names are served
     * from disk, and the rest are queued for caching when the cache_v2 lab is enabled. Only the
     * placeholder and disk hits return a response; null tells the WebView to fetch the URL itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        try {
            DortarixLogger.logDebug(TAG, String.format("Intercepted URL: %s", url));
            // Created lazily here because loadCachedResponse reads this store and runs only after
            // this point.
            if (appContext == null) {
                appContext = this.browserFragment.getActivityContext().getApplicationContext();
            }
            if (keyValueStore == null) {
                keyValueStore = new KeyValueStore(appContext);
            }

            WebResourceResponse excl;
            excl = getExcludedUrlResponse(url);
            if (excl != null) {
                Event event  = new Event()
                        .setCategory(Event.Category.GODEL)
                        .setAction(Event.Action.INFO)
                        .setLabel("url_excluded")
                        .setValue(url);
                GodelTracker.getInstance().logEvent(event);
                return excl;
            }

            this.loadCacheableUrls();

            if (!cacheableUrls.contains(url) || SessionInfo.getInstance().isGodelDisabled()) {
                if (logNotCached) {
                    Event event  = new Event()
                                .setCategory(Event.Category.ACS)
                                .setLabel("resource_not_cached")
                                .setValue(url);
                    GodelTracker.getInstance().logEvent(event);
                }
                return null;
            }

            String cacheName = this.browserFragment.sanitizeCacheName(url);

            if (DortarixBrowserFragment.cachedResourceNames.contains(cacheName)) {
                DortarixLogger.logInfo(TAG, "Image found in internal cache " + cacheName);
                return loadCachedResponse(cacheName);
            }

            if (webLabService.isEnabled("cache_v2")) {
                cacheQueue.getInstance(this.browserFragment, this).addURL(url, cacheName, currentUrl);
            } else {
                GodelTracker.trackEvent("cache_v2", String.valueOf(false));
            }

        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Error while Caching Files", e);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private WebResourceResponse loadCachedResponse(String cacheName) {
        WebResourceResponse response = null;
        File cachedFile = new File(browserFragment.getActivityContext().getApplicationContext().getCacheDir()
                .getAbsolutePath().concat("/".concat("WebResourcesCacheDir/").concat(cacheName)));
        // The buffer is sized to the file length and filled with one read call.
        byte[] bytes = new byte[(int) (cachedFile.length())];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(cachedFile);
            fileInputStream.read(bytes);
        } catch (Exception e) {
            DortarixLogger.logDebugException(TAG, "Exception while reading file", e);
            return response;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    DortarixLogger.logDebugException(TAG, "Exception while closing file", e);
                }
            }
        }
        String encoding = keyValueStore.getString(cacheName, null);
        if (encoding != null) {
            GodelTracker.getInstance().logEvent(new Event()
                    .setCategory(Event.Category.GODEL)
                    .setLabel("cached_file_used")
                    .setValue(cacheName));
            String[] encode = encoding.split("__");
            String content = encode[0];
            String tempType = content.split("---")[0];
            String tempEncoding = content.split("---")[1];
            if (tempEncoding.equalsIgnoreCase("gzip")) {
                response = new WebResourceResponse(tempType, null, new ByteArrayInputStream(gunzip(bytes)));
            } else if (encode[1].equals("typeV2")) {
                response = new WebResourceResponse(tempType, tempEncoding, new ByteArrayInputStream(Base64.decode(bytes, Base64.DEFAULT)));
            } else {
                response = new WebResourceResponse(tempType, tempEncoding, new ByteArrayInputStream(bytes));
            }
        }
        return response;
    }

    /**
     * Returns null when no rules are available. onPageFinished treats null as a reason to skip
     * script injection.
     */
    private String getWebLabRulesJson() {

        String json = null;
		JSONObject webLab = webLabService.getWebLabRules(ConfigService.getInstance());
        if (webLab != null) {
            json = webLab.toString();
        } else {
            DortarixLogger.logWarning(TAG, "Weblab is null");
        }
        return json;
    }
}
