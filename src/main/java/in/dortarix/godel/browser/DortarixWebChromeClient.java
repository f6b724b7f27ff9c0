package in.dortarix.godel.browser;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.ConfigService;
import in.dortarix.godel.core.Constants;
import in.dortarix.godel.core.FnInvokerThread;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A webchrome client to handle JavaScript dialogs and console messages. By default the
 * dialog handlers return false.
 */

public class DortarixWebChromeClient extends WebChromeClient {

    /**
     * Static, so this holds the last progress reported by any WebView using this class, shared
     * across instances.
     */
    private static int lastProgress = 0;
    private DortarixBrowserFragment browserFragment;

    public DortarixWebChromeClient(DortarixBrowserFragment browserFragment) {
        super();
        this.browserFragment = browserFragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        lastProgress = newProgress;
    }

    public static int getLastProgress() {
        return lastProgress;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DortarixLogger.debug("Godel", "Javascript Alert: "+message);
        GodelTracker.getInstance().trackMessage("Javascript Alert: "+message);
        Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO).setLabel("js_alert").setValue(message);
        GodelTracker.getInstance().track(event);
        // Keeps only letters, lowercased, so "Card number cannot be blank." becomes "cardnumbercannotbeblank".
        // Case is flattened, so "Invalid" alone contains "invalid".
        String messageCaseFlattened = message.replaceAll("[^A-Za-z]+", "").toLowerCase(Locale.ROOT);
        boolean isUserError = false;
        List<String> errorPhrases = new ArrayList<String>();
        errorPhrases.add("cannotbe");
        errorPhrases.add("invalid");
        // Any single phrase is enough to mark the alert as a user error.
        for (String phrase: errorPhrases)
            isUserError |= messageCaseFlattened.contains(phrase);
        if (isUserError) {
            Event reportableEvent = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO).setLabel("user_errors").setValue(message);
            GodelTracker.getInstance().track(reportableEvent);
        }
        // Posted before the suppress check, so it runs whether or not the alert is shown.
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.CHANGE_UBER_VISIBILITY, new String[]{"onJsAlert"}));

        // Alerts the config marks as suppressible are confirmed silently
        // instead of being shown to the user.
        if (ConfigService.getInstance().shouldSuppressJsAlert(url, message)) {
            GodelTracker.trackEvent("suppressing_dialog", "Url: " + url + " ,Message: " + message);
            result.confirm();
            return true;
        }
        // Returning false lets the WebView show the dialog itself.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.SET_JAVASCRIPT_TO_OPEN_WINDOWS, new String[]{String.valueOf("onJsConfirm")}));
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.CHANGE_UBER_VISIBILITY, new String[]{"onJsConfirm"}));
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.CHANGE_UBER_VISIBILITY, new String[]{"onJsPrompt"}));
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        String message = String.format("Line: %s, Msg: %s", cm.lineNumber(), cm.message());
        // Without a host activity nothing is posted and nothing is logged. Returning false leaves
        // the default console handling in place.
        if (browserFragment == null || browserFragment.getHostActivity() == null) {
            return false;
        }
        if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            // GK missing shortly after a back press: let the fragment handle the back press.
            if (message.contains("GK is not defined")) {
                SessionInfo sessionInfo = SessionInfo.getInstance();
                long startTime = sessionInfo.getLastBackPressTime();
                // Applies only within 1000 ms of the last back press recorded by
                // DortarixWebViewClient.handleBackPress. Its injected script logs exactly this error
                // when GK is missing.
                if (System.currentTimeMillis() - startTime <= 1000) {
                    browserFragment.getHostActivity().runOnUiThread(new FnInvokerThread(browserFragment, Constants.AcsInterfaceConstants.GK_UNDEFINED_BP, new String[]{}));
                }
            }
            DortarixLogger.error("Godel", message);
        } else {
            DortarixLogger.debug("Godel", message);
        }
        return false;
    }
}
