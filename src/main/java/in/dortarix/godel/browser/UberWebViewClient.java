/*
 * Serves a separate WebView: it hands tel: and market: links to other apps, loads a bundled HTML
 * asset for the sentinel URL load_uber_html, and reports page timings and errors to GodelTracker.
 * pageStartTime is set in onPageStarted and read when the page finishes or fails. After each
 * finished page the bundled uber.jsa script is read and run in the page, and its hash is computed
 * only once and cached in the tracker.
 */
package in.dortarix.godel.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.AssetService;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.EncryptionHelper;
import in.dortarix.godel.util.DortarixLogger;

public class UberWebViewClient extends WebViewClient {

    private static final String logTag = UberWebViewClient.class.getCanonicalName();
    long pageStartTime,pageEndTime;
    private DortarixBrowserFragment browserFragment;

    public UberWebViewClient(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean handled = false;
        // tel: opens the dialer with the number filled in, and market: opens a view intent. True
        // is returned even when no app can handle it, so the WebView never tries to load these
        // schemes; any other URL returns false.
        if( url.startsWith("tel:") ||  url.startsWith("market:") ) {
            Intent intent = new Intent(
                    (url.startsWith("tel:")) ? Intent.ACTION_DIAL : Intent.ACTION_VIEW,  Uri.parse(url));
            try {
                browserFragment.getHostActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DortarixLogger.debug(logTag, "No activity found to handle url: " + url, e);
            }
            String logLine = "Overriding url: %s";
            logLine = String.format(logLine, url);
            DortarixLogger.debug(logTag, logLine);
            handled = true;
        }
        return handled;
    }



    @Override
    public void onPageFinished(WebView view, String url) {
        pageEndTime = System.currentTimeMillis();
        // Titles containing "data:text" are reported as "Internal Page" instead of the raw title.
        if (view != null && view.getTitle() != null && view.getTitle().contains("data:text")) {
            GodelTracker.getInstance().trackPageLoad(url, "Internal Page", pageStartTime, pageEndTime);
        }else {
            GodelTracker.getInstance().trackPageLoad(url, view.getTitle(), pageStartTime, pageEndTime);
        }
        view.getSettings().setBuiltInZoomControls(false);
        view.loadUrl("javascript: if(document.body){document.body.scrollTop=1;document.body.scrollTop=0;}");
        if (view.getContext() != null) {
            String minJS = AssetService.getInstance().readFromFile("uber.jsa", view.getContext());
            // The hash comes from the first read only; later reads reuse the cached value.
            if (GodelTracker.getInstance().getUberScriptHash() == null) {
                GodelTracker.getInstance().setUberScriptHash(EncryptionHelper.getInstance().computeHash(minJS));
            }
            DortarixLogger.info(logTag, "Hash of inserted uber min script : " + GodelTracker.getInstance().getUberScriptHash());
            view.loadUrl("javascript: " + minJS);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        pageStartTime = System.currentTimeMillis();
        // Exact string match on the sentinel. The base URL makes relative links in the asset HTML
        // resolve under the bundled dortarix assets, and super is not called in this branch.
        if(url.equals("load_uber_html")) {
            view.loadDataWithBaseURL("file:///android_asset/dortarix/", AssetService.getInstance().readFromFile("uber_html.jsa", view.getContext()), "text/html", "UTF-8", url);
        }else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Makes the error code visible to page scripts as window.dortarixErrorCode.
        view.loadUrl("javascript: window.dortarixErrorCode="+errorCode);
        pageEndTime = System.currentTimeMillis();
        // Duration is error time minus start time, e.g. a start at 1000 and an error at 1450
        // reports 450 ms.
        GodelTracker.getInstance().trackPageError(failingUrl, pageEndTime - pageStartTime, errorCode);
    }
}
