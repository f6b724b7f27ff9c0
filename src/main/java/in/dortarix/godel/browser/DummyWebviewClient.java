package in.dortarix.godel.browser;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.DortarixLogger;

import java.net.URL;
import java.util.Collection;

/**
 * Fallback delegate for DortarixWebViewClient. It records the current URL, sends page starts and URL
 * loads through end-URL handling, and cancels SSL errors unless the host is listed.
 */
public class DummyWebviewClient implements WebviewClientInterface {

    private static final String logTag = DummyWebviewClient.class.getCanonicalName();
    private DortarixBrowserFragment browserFragment;
    private String currentUrl = null;
    private DortarixWebViewClient dortarixWebViewClient;

    public DummyWebviewClient(WebView webView, DortarixBrowserFragment browserFragment, DortarixWebViewClient dortarixWebViewClient) {
        this.browserFragment = browserFragment;
        this.dortarixWebViewClient = dortarixWebViewClient;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Developmental domains are listed, and get no override: every SSL error is cancelled.
        try {
            Collection<String> whitelistDomains = dortarixWebViewClient.getSSLCheckWhitelistDomains();
            DortarixLogger.debug(logTag, "Whitelist domains: " + whitelistDomains);
            if (whitelistDomains != null && whitelistDomains.size() > 0) {
                // The host comes from the URL of the failing request. If that URL is missing or
                // does not parse, the exception is caught below and the error is cancelled.
                String currentDomain = new URL(sslError.getUrl()).getHost();
                if (whitelistDomains.contains(currentDomain)) {
                    // An SSL error is cancelled even where the domain is explicitly whitelisted.
                    DortarixLogger.info(logTag, String.format("Cancelling %s although it is whitelisted explicitly", currentDomain));
                    sslErrorHandler.cancel();
                    return;
                }
            }
        } catch (Exception e) {
            DortarixLogger.debug(logTag, "Exception in Dummy WebviewCLient in onReceivedSslError", e);
        }

        // Reached on every path except a listed host, including a null or empty list.
        sslErrorHandler.cancel();
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        browserFragment.setCurrentUrlAcs(url);
        dortarixWebViewClient.handleEndUrl(url);
        currentUrl = url;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        currentUrl = url;
        browserFragment.setAjString(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return dortarixWebViewClient.handleEndUrl(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String errorMessage, String failingUrl) {
        browserFragment.setAjString(failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return null;
    }

    @Override
    public void onMessage(String key, String value) {

    }
}
