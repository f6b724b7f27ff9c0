/*
 * Shows one web overlay, an uber, over a browser fragment and keeps it in step with the fragment's
 * page. A single web view loads a bundled HTML page and is moved into either a Dialog or a
 * SlidingLayer. A floating button can reopen the overlay after it is dismissed. showUber tears
 * down the current uber and parses JSON properties into an Uber. displayUber then builds the
 * matching container and applies size, gravity and show-on-load rules. When the container closes,
 * GK.onUberDismiss receives the uber's JSON in both the overlay page and the fragment's page, and
 * each show, hide and button change is logged through GodelTracker.
 */
package in.dortarix.godel.ui.uber;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.browser.UberWebViewClient;
import in.dortarix.godel.core.AssetService;
import in.dortarix.godel.core.WebLabService;
import in.dortarix.godel.ui.AcsInterface;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.ui.DortarixWebView;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import org.json.JSONObject;

public class UberController implements View.OnClickListener {
    private static final String logTag = UberController.class.getName();
    /**
     * Held per controller, so every uber of this controller reuses one web view. webViewFor
     * returns it whatever the type.
     */
    private DortarixWebView sharedWebView;
    private DortarixBrowserFragment browserFragment;
    /**
     * Replaced by a new layer on every sliding display, so listeners and layout params on an older
     * instance no longer matter.
     */
    private SlidingLayer slidingLayer;
    private FloatingActionButton floatButton;
    /**
     * Rebuilt on every dialog display by createDialog; it stays null until a dialog uber has been
     * displayed.
     */
    private Dialog dialog;
    /**
     * The uber currently in effect; destroy clears it, and most public methods do nothing while it
     * is null.
     */
    private Uber uber;
    /**
     * Assigned only in createSlidingLayer, so onProgressChanged does nothing until a sliding layer
     * has been built.
     */
    private ProgressBar progressBar;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.uber_float_btn) {
            Event event = new Event().setCategory(Event.Category.UI).setAction(Event.Action.INFO).setLabel(uber.getEventName()).setValue("uber_float_button_clicked");
            GodelTracker.getInstance().trackEvent(event);
            browserFragment.hideKeyboard("uber");
            if (uber != null) {
                // The dialog null check matters because the dialog exists only after a dialog uber
                // has been displayed.
                if (uber.getType() == UberType.DIALOG && dialog != null) {
                    dialog.show();
                } else if (uber.getType() == UberType.SLIDING_UBER && slidingLayer != null && !slidingLayer.isOpened()) {
                    toggleSlidingUber();
                }
            }
            hideFloatButton();
        }
    }

    /**
     * Returns the web view the Uber captured when it was built, not the field directly, or null
     * when there is no current uber.
     */
    public DortarixWebView getUberWebView() {
        if (uber != null) {
            return uber.getWebView();
        } else {
            return null;
        }
    }

    public Uber getUber() {
        return uber;
    }

    /**
     * Attached to every new sliding layer in configureSlidingLayer: the layer is dimmed or cleared
     * while open and reset to transparent on closing.
     */
    SlidingLayer.OnInteractListener interactListener = new SlidingLayer.OnInteractListener() {
        @Override
        public void onOpen() {
            if (slidingLayer != null && uber != null && uber.getBackground() != null) {
                // Background values other than "translucent" and "transparent" leave the layer's
                // background as it was.
                if (uber.getBackground().equals("translucent")) {
                    slidingLayer.setBackgroundResource(R.drawable.dortarix_black_translucent);
                } else if (uber.getBackground().equals("transparent")) {
                    slidingLayer.setBackgroundResource(android.R.color.transparent);
                }
            }
        }

        @Override
        public void onClosed() {
            if (slidingLayer != null) {
                slidingLayer.setBackgroundResource(android.R.color.transparent);
            }
            if (uber != null) {
                if (sharedWebView != null) {
                    // The JSON goes in as a quoted string argument; if toJson returned null,
                    // String.valueOf gives "null" and the page receives the string "null".
                    final String js = String.format("javascript: try { GK.onUberDismiss(%s) } catch(err) {}", toJsStringLiteral(uber.toJson()));
                    sharedWebView.loadUrl(js);
                    // The fragment's page is told only inside the sharedWebView check, so with no
                    // overlay web view neither page is notified here.
                    if (browserFragment != null && browserFragment.getWebView() != null) {
                        browserFragment.getWebView().loadUrl(js);
                    }
                }
                if (uber.isFButtonOnDismiss()) {
                    showFloatButton(uber);
                }
            }
        }

        @Override
        public void onOpened() {
        }

        @Override
        public void onClose() {
            if (slidingLayer != null) {
                slidingLayer.setBackgroundResource(android.R.color.transparent);
            }
        }
    };

    /**
     * The fragment's view must already be inflated, because findFloatButton looks the button up in
     * it. The web view is built here only when the session does not skip it and the
     * "init_uber_on_start" flag is on; otherwise showUber builds it on first use.
     */
    public UberController(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
        if (!SessionInfo.getInstance().shouldSkipUberInit() && WebLabService.getInstance().isEnabled("init_uber_on_start")) {
            initUberWebView();
        }
        findFloatButton();
    }

    /**
     * Creates the shared web view if it is absent, then applies the full configuration, which also
     * loads the base page.
     */
    private void initUberWebView() {
        GodelTracker.getInstance().trackMessage("uber_initialized");
        if (sharedWebView == null) {
            sharedWebView = new DortarixWebView(browserFragment.getViewContext());
        }
        configureWebView(sharedWebView);
    }

    /**
     * A fresh Dialog is made for every dialog display and takes the shared web view as its whole
     * content.
     */
    private void createDialog() {
        dialog = new Dialog(browserFragment.getViewContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A View can have only one parent, so the web view is removed from the previous dialog or
        // sliding layer before being added here.
        if (sharedWebView.getParent() != null) {
            ((ViewGroup) sharedWebView.getParent()).removeView(sharedWebView);
        }
        dialog.setContentView(sharedWebView);
        // Dismissal, including a back press since the dialog is cancelable, runs the dismiss
        // callback in DortarixDialogInterface.
        dialog.setOnDismissListener(new DortarixDialogInterface("CREATE_UBER_DIALOG"));
    }

    private void findFloatButton() {
        // Looked up once, in the constructor; the show and hide methods reuse this reference.
        floatButton = (FloatingActionButton) browserFragment.getFragmentView().findViewById(R.id.uber_float_btn);
    }

    private void createSlidingLayer() {
        // The previous layer is detached, then a new layer is built and attached on every display.
        // The content layout goes into the fragment view.
        if (slidingLayer != null) {
            View oldContent = slidingLayer.getContent();
            if (oldContent != null && oldContent.getParent() instanceof ViewGroup) {
                ((ViewGroup) oldContent.getParent()).removeView(oldContent);
            }
            if (slidingLayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) slidingLayer.getParent()).removeView(slidingLayer);
            }
        }
        // configureSlidingLayer inflates the content layout into the fragment view and attaches
        // the layer, so getContent is usable below.
        slidingLayer = new SlidingLayer(browserFragment.getViewContext());
        configureSlidingLayer(slidingLayer, -1, -1);
        if (sharedWebView.getParent() != null) {
            ((ViewGroup) sharedWebView.getParent()).removeView(sharedWebView);
        }
        // The web view fills uber_view but sits below the progress bar, both from the layout
        // inflated above.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.BELOW, R.id.uber_progressbar);
        sharedWebView.setLayoutParams(rlp);
        RelativeLayout view = (RelativeLayout) slidingLayer.getContent().findViewById(R.id.uber_view);
        view.addView(sharedWebView);
        progressBar = (ProgressBar) slidingLayer.getContent().findViewById(R.id.uber_progressbar);
    }

    /**
     * Order matters: the web view is ensured first, then destroy hides the previous uber and
     * clears it before the new properties are checked. As a result, null properties or an unknown
     * type leave no uber at all. For example, {"type":"Dialog"} matches DIALOG because matching
     * ignores case, while {"type":"popup"} is tracked and returns.
     */
    public void showUber(String eventName, JSONObject properties, String data) {
        if (sharedWebView == null) {
            initUberWebView();
        }
        destroy();
        // Each showUber reloads the base page. The asset base URL lets relative paths resolve
        // under android_asset/dortarix/.
        String html = AssetService.getInstance().readFromFile("uber_html.jsa", sharedWebView.getContext());
        sharedWebView.loadDataWithBaseURL("file:///android_asset/dortarix/", html, "text/html", "UTF-8", "load_home");
        String uberType = null;
        UberType type;
        try {
            if (properties != null) {
                // A missing "type" key yields null, which fromValue turns into null and the check
                // below rejects.
                uberType = properties.optString("type", null);
            } else {
                GodelTracker.getInstance().trackMessage("Empty properties in showUber");
                return;
            }
            type = UberType.fromValue(uberType);
            if (type == null) {
                GodelTracker.getInstance().trackMessage("Illegal uberType " + uberType);
                return;
            }
        } catch (Exception e) {
            DortarixLogger.error(logTag, "Illegal uber type " + uberType, e);
            return;
        }

        // The Uber must exist in the field before displayUber, because later callbacks read the
        // field rather than the argument.
        uber = new Uber(eventName, webViewFor(type), properties, data);
        displayUber(uber);
    }

    /**
     * Every type gets the same shared instance, so the dialog and sliding layer always host one
     * web view in turn.
     */
    public DortarixWebView webViewFor(UberType type) {
        return sharedWebView;
    }

    /**
     * First builds a new container for the type, then applies the uber's layout and its
     * show-on-load rules to it.
     */
    public void displayUber(Uber uber) {
        if (uber != null) {
            switch (uber.getType()) {
                case SLIDING_UBER:
                    createSlidingLayer();
                    applySlidingUber(uber);
                    break;
                case DIALOG:
                    createDialog();
                    applyDialogUber(uber);
                    break;
                default:
                    GodelTracker.getInstance().trackMessage("invalid uberType " + uber.getType());
                    break;
            }
        }
    }

    /**
     * Sizes uber_view in pixels from the Uber; -1 equals ViewGroup.LayoutParams.MATCH_PARENT. Its
     * parent must give FrameLayout params, or the cast fails. Showing the float button on load
     * takes precedence over opening on load; with neither set, the layer stays closed until
     * toggled.
     */
    public void applySlidingUber(Uber uber) {
        if (uber.getType() == UberType.SLIDING_UBER) {
            if (sharedWebView != null) {
                if (slidingLayer != null) {
                    View view = slidingLayer.getContent().findViewById(R.id.uber_view);
                    if (view != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                        lp.width = (int) uber.getWidth();
                        lp.height = (int) uber.getHeight();
                        lp.gravity = uber.getGravityValue();
                        view.setLayoutParams(lp);
                    }
                    slidingLayer.setStickTo(uber.getStickTo());
                    if (uber.isFButtonOnLoad()) {
                        showFloatButton(uber);
                    } else if (uber.isShowOnLoad() && !slidingLayer.isOpened()) {
                        toggleSlidingUber();
                    }
                } else {
                    GodelTracker.getInstance().trackMessage("slidingUber-null");
                }
            } else {
                GodelTracker.getInstance().trackMessage("slidingUberWebView-null");
            }
        }
    }

    /**
     * setUberSize, setStickTo and setGravity only change the Uber's stored values; this pushes
     * them to the views. With true, only the float button is shown. With false, the current
     * container is resized and opened or shown.
     */
    public void updateUber(boolean updateFloatBtn) {
        if (uber != null) {
            if (updateFloatBtn) {
                showFloatButton(uber);
            } else {
                if (uber.getType() == UberType.SLIDING_UBER && slidingLayer != null) {
                    View view = slidingLayer.getContent().findViewById(R.id.uber_view);
                    if (view != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                        lp.width = (int) uber.getWidth();
                        lp.height = (int) uber.getHeight();
                        lp.gravity = uber.getGravityValue();
                        view.setLayoutParams(lp);
                    }
                    slidingLayer.setStickTo(uber.getStickTo());
                    if (!slidingLayer.isOpened()) {
                        toggleSlidingUber();
                    }
                } else if (uber.getType() == UberType.DIALOG && dialog != null) {
                    try {
                        // Width and height are already pixels; any exception here, such as from a
                        // missing window, is logged instead of propagating.
                        dialog.getWindow().setLayout((int) uber.width, (int) uber.height);
                        dialog.show();
                    } catch (Exception e) {
                        DortarixLogger.error(logTag, "Error in showUberDialog ", e);
                    }
                }
            }
        }
    }

    private void setFloatButtonListener(Uber uber) {
        // The click goes to this controller's onClick, which reopens whatever uber is current at
        // click time.
        floatButton.setOnClickListener(this);
    }

    /**
     * The event is logged only on a GONE to VISIBLE change, so repeated calls log once; an
     * INVISIBLE button is left invisible. The listener is set again on every call.
     */
    private void showFloatButton(Uber uber) {
        if (floatButton.getVisibility() == View.GONE) {
            floatButton.setVisibility(View.VISIBLE);
            // Log event.
            Event event = new Event().setCategory(Event.Category.UBER).setAction(Event.Action.INFO).setLabel(uber.getEventName()).setValue("uber_float_button_shown");
            GodelTracker.getInstance().trackEvent(event);
        }
        setFloatButtonListener(uber);
    }

    /**
     * Safe to call before the button is found; it logs only when the button actually goes from
     * visible to gone.
     */
    private void hideFloatButton() {
        if (floatButton != null && floatButton.getVisibility() == View.VISIBLE) {
            floatButton.setVisibility(View.GONE);
            // Log event.
            Event event = new Event().setCategory(Event.Category.UBER).setAction(Event.Action.INFO).setLabel(uber.getEventName()).setValue("uber_float_button_hidden");
            GodelTracker.getInstance().trackEvent(event);
        }
    }


    /**
     * Same precedence as the sliding case: showing the float button on load wins over showing the
     * dialog on load. A dialog with neither stays hidden until updateUber or the float button
     * shows it.
     */
    public void applyDialogUber(Uber uber) {
        if (uber.getType() == UberType.DIALOG) {
            if (sharedWebView != null) {
                if (dialog != null) {
                    try {
                        dialog.getWindow().setLayout((int) uber.width, (int) uber.height);
                        if (uber.isFButtonOnLoad()) {
                            showFloatButton(uber);
                        } else if (uber.isShowOnLoad()) {
                            dialog.show();
                        }
                    } catch (Exception e) {
                        GodelTracker.getInstance().trackMessage("Unable to set dimensions of dialog");
                    }
                } else {
                    GodelTracker.getInstance().trackMessage("slidingUber-null");
                }
            } else {
                GodelTracker.getInstance().trackMessage("slidingUberWebView-null");
            }
        }
    }

    /**
     * Hides the container but keeps the uber, so the float button or updateUber can bring it back.
     */
    public void dismiss() {
        if (uber != null) {
            dismissByType(uber.getType());
        }
    }

    /**
     * Hides the container and the float button, then drops the uber; afterwards dismiss,
     * updateUber and the setters do nothing.
     */
    public void destroy() {
        if (uber != null) {
            dismissByType(uber.getType());
            hideFloatButton();
            uber = null;
        }
    }

    public void dismissByType(UberType type) {
        switch (type) {
            case SLIDING_UBER:
                hideSlidingUber();
                break;
            case DIALOG:
                hideDialogUber();
                break;
            default:
                GodelTracker.getInstance().trackMessage("No uber match - dismissUber");
                break;
        }
    }

    /**
     * Keys are the UberType values plus "float_button"; any other key gives false. A null key
     * throws, since a switch on a null String raises NullPointerException.
     */
    public boolean isUberShowing(String uberType) {
        boolean isVisible = false;
        switch (uberType) {
            case "sliding_uber":
                isVisible = (slidingLayer != null && slidingLayer.isOpened());
                break;
            case "dialog":
                isVisible = (dialog != null && dialog.isShowing());
                break;
            case "float_button":
                isVisible = (floatButton != null && floatButton.getVisibility() == View.VISIBLE);
                break;
        }
        return isVisible;
    }

    /**
     * True if any of the three surfaces is visible, whatever the current uber's type.
     */
    public boolean isAnyUberVisible() {
        return (dialog != null && dialog.isShowing())
                || (slidingLayer != null && slidingLayer.isOpened())
                || (floatButton != null && floatButton.getVisibility() == View.VISIBLE);
    }

    /**
     * Null when there is no uber or when its JSON could not be built.
     */
    public String getPropertiesJson() {
        String ret = null;
        if (uber != null) {
            final JSONObject obj = uber.toJson();
            if (obj != null) {
                ret = obj.toString();
            }
        }
        return ret;
    }

    private void hideSlidingUber() {
        // Toggles only an open layer, so calling this on a closed layer never opens it.
        if (slidingLayer != null && slidingLayer.isOpened()) {
            toggleSlidingUber();
        }
    }

    private void hideDialogUber() {
        // The hidden event is logged only when the dialog was actually showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Log event.
            Event event = new Event().setCategory(Event.Category.UBER).setAction(Event.Action.INFO).setLabel(uber.getEventName()).setValue("uber_dialog_hidden");
            GodelTracker.getInstance().trackEvent(event);
        }
    }

    /**
     * The event value reflects the state before toggling: an open layer logs "sliding_uber_hidden"
     * and then closes. The uber must be set, because its event name labels the event.
     */
    public void toggleSlidingUber() {
        if (slidingLayer != null) {
            Event event = new Event().setCategory(Event.Category.UBER).setAction(Event.Action.INFO).setLabel(uber.getEventName());
            if (slidingLayer.isOpened()) {
                event.setValue("sliding_uber_hidden");
            } else {
                event.setValue("sliding_uber_shown");
            }
            GodelTracker.getInstance().trackEvent(event);

            slidingLayer.toggle();
        }
    }

    private void configureSlidingLayer(SlidingLayer slidingLayer, int offset, int width) {
        // Starts with stickTo -1; applySlidingUber sets the uber's own value afterwards.
        slidingLayer.setStickTo(-1);
        slidingLayer.setShadowDrawable(R.drawable.dortarix_uber_sliding_menu_shadow);
        // The content is inflated against the fragment view, so R.id.uber_view and
        // R.id.uber_progressbar are found through getContent.
        slidingLayer.setContentLayout(R.layout.dortarix_uber_menu, browserFragment.getFragmentView());
        slidingLayer.setOnInteractListener(interactListener);
        slidingLayer.attach(browserFragment.getViewContext());
    }

    /**
     * Enables JavaScript and DOM storage and exposes AcsInterface to the page as "Gatekeeper". It
     * then installs the page and chrome clients, loads the base page and adds the touch handling
     * that shares swipes with the sliding layer. Smooth transitions are set only on API 11 to 16,
     * and software layer rendering on API 11 and later.
     */
    public void configureWebView(DortarixWebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new AcsInterface(browserFragment), "Gatekeeper");
        webView.setWebViewClient(new UberWebViewClient(browserFragment));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setEnableSmoothTransition(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    // With the "uber_pbar" flag on, the bar shows while loading; for example,
                    // progress 30 makes a gone bar visible at 30, and 100 sets it full and hides
                    // it. With the flag off, a visible bar is just hidden.
                    if (WebLabService.getInstance().isEnabled("uber_pbar")) {
                        if (newProgress < 100 && progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        String html = AssetService.getInstance().readFromFile("uber_html.jsa", webView.getContext());
        webView.loadDataWithBaseURL("file:///android_asset/dortarix/", html, "text/html", "UTF-8", "load_home");
        webView.setOnTouchListener(new DortarixWebViewSetup("UBER_WEBVIEW_SETUP"));
    }

    // Quotes a value as a JavaScript string literal for use inside a javascript: URL.
    private static String toJsStringLiteral(Object value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    // Tells every SlidingLayer ancestor whether it may intercept this view's touch events.
    private void requestDisallowIntercept(View v, Boolean disallow) {
        // Walks every ancestor up to the first parent that is not a View, so nested SlidingLayers
        // are all told.
        while (v.getParent() != null
                && v.getParent() instanceof View) {
            if (v.getParent() instanceof SlidingLayer) {
                v.getParent().requestDisallowInterceptTouchEvent(disallow);
            }
            v = (View) v.getParent();
        }
    }

    /**
     * touchId selects the behavior, and only "UBER_WEBVIEW_SETUP" acts. Returning false lets the
     * web view still handle every event for scrolling and clicks.
     */
    private class DortarixWebViewSetup implements View.OnTouchListener {
        private String touchId = "";

        DortarixWebViewSetup(String touchId) {
            this.touchId = touchId;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (touchId) {
                case "UBER_WEBVIEW_SETUP":
                    // On press the layer may not steal the gesture, and on release or cancel it
                    // may again.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        requestDisallowIntercept(v, true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        requestDisallowIntercept(v, false);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Above API 14, a move keeps the layer out only while the page can still
                        // scroll left, so at the left edge a swipe can go to the layer.
                        if (Build.VERSION.SDK_INT > 14) {
                            requestDisallowIntercept(v, v.canScrollHorizontally(-1));
                        } else {
                            requestDisallowIntercept(v, true);
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Handles the dismiss of the uber dialog, keyed by dialogId, and mirrors the sliding layer's
     * onClosed.
     */
    private class DortarixDialogInterface implements DialogInterface.OnDismissListener {
        private String dialogId;

        DortarixDialogInterface(String dialogId) {
            this.dialogId = dialogId;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            switch (dialogId) {
                case "CREATE_UBER_DIALOG":
                    if (uber != null) {
                        // Unlike onClosed, the fragment's page is notified here even when the
                        // shared web view is null.
                        final String js = String.format("javascript: try { GK.onUberDismiss(%s) } catch(err){}", toJsStringLiteral(uber.toJson()));
                        if (sharedWebView != null) {
                            sharedWebView.loadUrl(js);
                        }
                        if (browserFragment != null && browserFragment.getWebView() != null) {
                            browserFragment.getWebView().loadUrl(js);
                        }
                        if (uber.isFButtonOnDismiss()) {
                            showFloatButton(uber);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Only "dismiss" and "destroy" are acted on; null or any other string does nothing.
     */
    public void handleAction(String act) {
        if (act != null) {
            if (act.equals("dismiss")) {
                dismiss();
            } else if (act.equals("destroy")) {
                destroy();
            }
        }
    }

    /**
     * The dp values go through the fragment's dpToPx and are only stored; updateUber applies them
     * to the views.
     */
    public void setUberSize(int w, int h) {
        if (uber != null && browserFragment != null) {
            uber.setWidth((double) browserFragment.dpToPx(w, false));
            uber.setHeight((double) browserFragment.dpToPx(h, true));
        }
    }

    public void setStickTo(int stickTo) {
        if (uber != null && browserFragment != null) {
            uber.setStickTo(stickTo);
        }
    }

    public void setGravity(int gravity) {
        if (uber != null && browserFragment != null) {
            // Codes outside 1 to 4 are ignored by Uber.setGravity and keep the previous gravity.
            uber.setGravity(gravity);
        }
    }

    /**
     * The string values are what "type" must contain, what toJson writes and what isUberShowing
     * accepts.
     */
    public enum UberType {
        DIALOG("dialog"), SLIDING_UBER("sliding_uber");
        private final String value;

        /**
         * Matches ignoring case, so "DIALOG" and "dialog" both return DIALOG; null or an unmatched
         * string returns null.
         */
        public static UberType fromValue(String value) {
            if (value != null) {
                for (UberType uberType : UberType.values()) {
                    if (value.equalsIgnoreCase(uberType.value)) {
                        return uberType;
                    }
                }
            }
            return null;
        }

        UberType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Inner class, so it can call the controller's browserFragment and isUberShowing. The field
     * initializers are the values used when properties omit a key.
     */
    public class Uber {
        private String eventName;
        private UberType type;
        private double width, height ;
        private String onPageLoad = "none";
        private String onJsAlert = "none";
        private String onJsConfirm = "none";
        private String onJsPrompt = "none";
        private String onRetryOptionShown = "dismiss";
        private boolean showFButtonOnDismiss = false;
        private boolean showFButtonOnLoad = false;
        private boolean showOnLoad = false;
        private DortarixWebView webView;
        private JSONObject loadFragment = null;
        private String background = "transparent";
        private int stickTo = -1;
        private int gravity = Gravity.TOP;
        private String data;

        public String getOnJsAlert() {
            return onJsAlert;
        }

        public DortarixWebView getWebView() {
            return webView;
        }

        public int getStickTo() {
            return stickTo;
        }

        public void setStickTo(int stickTo) {
            this.stickTo = stickTo;
        }

        public String getOnRetryOptionShown() {
            return onRetryOptionShown;
        }

        /**
         * Reads a key from the onLoadFragment object; "dismiss" comes back when that object is
         * absent or lacks the key. For example, with {"a":"x"}, "a" gives "x" and "b" gives
         * "dismiss".
         */
        public String getJsonOption(String json) {
            String ret = "dismiss";
            if (loadFragment != null) {
                ret = loadFragment.optString(json, "dismiss");
            }
            return ret;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getData() {
            return data;
        }

        public JSONObject getLoadFragment() {
            return loadFragment;
        }

        public String getOnJsConfirm() {
            return onJsConfirm;
        }

        public String getOnJsPrompt() {
            return onJsPrompt;
        }

        Uber(String event, DortarixWebView uberWebView, JSONObject properties, String data) {
            eventName = event;
            webView = uberWebView;
            this.data = data;
            parseProperties(properties);
        }

        /**
         * Gravity defaults to code 1, which maps to TOP. An exception is logged, and the fields
         * set before it keep their parsed values. computeSize runs even for null properties.
         */
        private void parseProperties(JSONObject properties) {
            try {
                if (properties != null) {
                    onPageLoad = properties.optString("onPageLoad", "none");
                    showFButtonOnDismiss = properties.optBoolean("showFButtonOnDismiss", false);
                    showFButtonOnLoad = properties.optBoolean("showFButtonOnLoad", false);
                    showOnLoad = properties.optBoolean("showOnLoad", false);
                    type = UberType.fromValue(properties.optString("type", null));
                    onJsAlert = properties.optString("onJsAlert", "none");
                    onJsConfirm = properties.optString("onJsConfirm", "none");
                    onJsPrompt = properties.optString("onJsPrompt", "none");
                    onRetryOptionShown = properties.optString("onRetryOptionShown", "dismiss");
                    loadFragment = properties.optJSONObject("onLoadFragment");
                    stickTo = properties.optInt("stickTo", -1);
                    setGravity(properties.optInt("gravity", 1));
                    setBackground(properties.optString("background", "transparent"));
                }
                computeSize(properties);
            } catch (Exception e) {
                DortarixLogger.error(logTag, "Error while parsing uber properties", e);
            }
        }

        /**
         * With properties, sizes are in dp and converted to pixels: a sliding uber defaults to -1
         * by -1 dp and a dialog to 360 by 220 dp. With null properties, the same numbers are
         * stored unconverted. A null type leaves width and height at 0.
         */
        private void computeSize(JSONObject properties) {
            if (properties == null) {
                if (type == UberType.SLIDING_UBER) {
                    width = -1;
                    height = -1;
                } else if (type == UberType.DIALOG) {
                    width = 360;
                    height = 220;
                }
            } else {
                if (type == UberType.SLIDING_UBER) {
                    width = browserFragment.dpToPx(properties.optInt("width", -1), false);
                    height = browserFragment.dpToPx(properties.optInt("height", -1), true);
                } else if (type == UberType.DIALOG) {
                    width = browserFragment.dpToPx(properties.optInt("width", 360), false);
                    height = browserFragment.dpToPx(properties.optInt("height", 220), true);
                }
            }
        }

        public boolean isFButtonOnDismiss() {
            return showFButtonOnDismiss;
        }

        public boolean isShowOnLoad() {
            return showOnLoad;
        }

        public boolean isFButtonOnLoad() {
            return showFButtonOnLoad;
        }

        public void setWidth(double w) {
            width = w;
        }

        public void setHeight(double h) {
            height = h;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public String getOnPageLoad() {
            return onPageLoad;
        }

        public String getEventName() {
            return eventName;
        }

        public UberType getType() {
            return type;
        }

        public int getGravityValue() {
            return gravity;
        }

        /**
         * Maps 1 to TOP, 2 to RIGHT, 3 to BOTTOM and 4 to LEFT; other codes, such as 5, keep the
         * previous gravity.
         */
        public void setGravity(int gravity) {
            switch(gravity) {
                case 1:
                    this.gravity = Gravity.TOP;
                    break;
                case 2:
                    this.gravity = Gravity.RIGHT;
                    break;
                case 3:
                    this.gravity = Gravity.BOTTOM;
                    break;
                case 4:
                    this.gravity = Gravity.LEFT;
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds a snapshot for the page, including live visibility from isUberShowing. org.json
         * drops a key whose value is null, such as a missing onLoadFragment or data. Any
         * exception, such as a null type, makes this return null.
         */
        public JSONObject toJson() {
            JSONObject uberJson;
            try {
                uberJson = new JSONObject();
                uberJson.put("showOnLoad", isShowOnLoad());
                uberJson.put("type", type.getValue());
                uberJson.put("showFButtonOnLoad", isFButtonOnLoad());
                uberJson.put("showFButtonOnDismiss", isFButtonOnDismiss());
                uberJson.put("width", getWidth());
                uberJson.put("height", getHeight());
                uberJson.put("isShowing", isUberShowing(getType().value));
                uberJson.put("isShowingFButton", isUberShowing("float_button"));
                uberJson.put("onPageLoad", getOnPageLoad());
                uberJson.put("onJsAlert", getOnJsAlert());
                uberJson.put("onJsConfirm", getOnJsConfirm());
                uberJson.put("onJsPrompt", getOnJsPrompt());
                uberJson.put("onRetryOptionShown", getOnRetryOptionShown());
                uberJson.put("onLoadFragment", getLoadFragment());
                uberJson.put("gravity", getGravityValue());
                uberJson.put("stickTo", getStickTo());
                uberJson.put("background", uber.getBackground());
                uberJson.put("name", uber.getEventName());
                uberJson.put("data", uber.getData());
            } catch (Exception e) {
                DortarixLogger.error(logTag, "Error in getCurrentProperties ", e);
                uberJson = null;
            }
            return uberJson;
        }
    }
}
