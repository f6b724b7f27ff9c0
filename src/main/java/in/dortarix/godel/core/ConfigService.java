/*
 * Holds the process-wide configuration as a JSONObject and rebuilds it by running JavaScript.
 * renewInfo loads config.jsa, either from local assets or through RemoteAssetService, on an
 * AsyncTask. renewWithJs then evaluates that script behind a prelude of client and device
 * variables. The returned JSON replaces the config and is encrypted into config.gen.jsa, which
 * initConfig and later failed renewals read back. updateConfig can run dynamic config code over
 * the current config and swap in its result, after which postDynamicConfigUpdate refreshes
 * FragmentConfig and WebLabService, while the other getters read sections such as logging,
 * keyboard, alert suppression and URL exclusion from whatever config is current.
 */
package in.dortarix.godel.core;

import android.content.Context;
import android.os.AsyncTask;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.jseval.JsEvaluator;
import in.dortarix.godel.jseval.interfaces.JsCallback;
import in.dortarix.godel.jseval.interfaces.JsEvaluatorInterface;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.EncryptionHelper;
import in.dortarix.godel.util.FragmentConfig;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.KeyValueStore;
import in.dortarix.godel.util.OtpUtil;
import in.dortarix.godel.util.SessionInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigService {
    private static final String logTag = ConfigService.class.toString();
    private static ConfigService instance = null;
    /**
     * Read once when the class loads and again by initConfig; renewInfo fetches from this value
     * when local assets are not in use.
     */
    private static String configUrl = DortarixBrowserFragment.getConfigLocation();
    /**
     * Name of the unevaluated config script that renewInfo loads and hands to renewWithJs, as
     * opposed to config.gen.jsa, which holds the evaluated, encrypted result.
     */
    private static final String configFileName = "config.jsa";
    /**
     * Only stored here; updateConfig takes its script as a parameter rather than reading this
     * field.
     */
    private String dynamicConfigCode;
    /**
     * Starts as an empty object, so reads before initConfig or a renewal find no keys rather than
     * null; setConfig replaces the reference and never merges.
     */
    private JSONObject config = new JSONObject();
    private KeyValueStore keyValueStore;
    /**
     * Both log lists are cached on their first successful read and are not cleared by setConfig,
     * so a later config swap keeps the earlier lists.
     */
    private JSONArray whiteListedLogs = null;
    private JSONArray blackListedLogs = null;
    /**
     * -1 means no level reported yet, so the first successful read of any other level sends a
     * log_level_set event.
     */
    private int currentLogLevel = -1 ;
    /**
     * When true and JavaScript is disabled in DortarixBrowserFragment, updateConfig skips
     * evaluating dynamic config.
     */
    private boolean loseDynamicConfig = false;
    /**
     * Maps a URL pattern to an alert-text pattern, built once from suppress_js_alert and then
     * reused; Pattern uses identity equality, so two entries with the same URL text stay separate
     * keys.
     */
    private HashMap<Pattern,Pattern> suppressAlertPatterns;

    /**
     * Creates the instance on first call under the class lock, so concurrent first calls share one
     * object.
     */
    public static ConfigService getInstance() {
        synchronized (ConfigService.class) {
            if (instance == null) {
                instance = new ConfigService();
            }
            return instance;
        }
    }

    /**
     * Clears only the static reference; callers holding the old object keep using it, and the next
     * getInstance builds a fresh one whose config is empty.
     */
    public void resetSingleton(){
        instance = null;
    }

    public String getDynamicConfigCode() { return dynamicConfigCode; }

    public void clearDynamicConfigCode(){
        dynamicConfigCode=null;
    }

    public void setDynamicConfigCode(String dynamicConfigCode) { this.dynamicConfigCode=dynamicConfigCode;}

    /**
     * Uses the opt variant, so a missing or non-object field yields null instead of the declared
     * JSONException; getJSONArray below behaves the same way for arrays.
     */
    public JSONObject getJSONObject(String fieldname) throws JSONException {
        return config.optJSONObject(fieldname);
    }

    public JSONArray getJSONArray(String fieldname) throws JSONException {
        return config.optJSONArray(fieldname);
    }

    public void setLoseDynamicConfig(Boolean loseDynamicConfig) { this.loseDynamicConfig = loseDynamicConfig; }

    /**
     * Any data to read should be done using this method
     *
     * @return The current snapshot of the rules.
     */
    public JSONObject getConfig() {
        return config;
    }

    public synchronized void setConfig(JSONObject config) {
        this.config = config;
    }

    /**
     * Runs dynamicConfigCode with the current config exposed as staticConfig and, if the script
     * yields a JSON object string, makes that the new config. Each path reports a dynamic_config
     * event with static_config_not_available, dynamic_config_not_available, or, from the callback,
     * updating_static_config, corrupt_json_response or no_value_returned; the skip path only logs
     * "Losing dynamic config".
     */
    public void updateConfig(final Context context, final String dynamicConfigCode, final DortarixBrowserFragment browserFragment){
        if (getConfig() != null){
            if (dynamicConfigCode != null){
                // Both conditions must hold to skip; with JavaScript enabled the code runs even
                // when loseDynamicConfig is set.
                if (loseDynamicConfig && DortarixBrowserFragment.isJsDisabled()) {
                    GodelTracker.getInstance().trackInfo("Losing dynamic config");
                } else {
                    // The config's toString gives its JSON text, so a config of {"a":1} and code X
                    // form the single script var staticConfig = {"a":1}; X.
                    String evalStatement = "var staticConfig = " + getConfig();
                    evalStatement += "; " + dynamicConfigCode;
                    JsEvaluator jsEvaluator = new JsEvaluator(context);
                    jsEvaluator.evaluate(evalStatement, new JsCallback() {
                        @Override
                        public void onResult(String value) {
                            Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO).setLabel("dynamic_config");
                            // A null result or the literal string "undefined" means the script
                            // produced no value, and the config is left unchanged.
                            if (value != null && !value.equals("undefined")){
                                try {
                                    JSONObject newConfig = new JSONObject(value);
                                    event.setValue("updating_static_config");
                                    // The config is swapped before postDynamicConfigUpdate so
                                    // FragmentConfig and WebLabService read the new values; the
                                    // version and experiment events then read the new config,
                                    // falling back to "unknown" and "null".
                                    setConfig(newConfig);
                                    postDynamicConfigUpdate(context, browserFragment);
                                    Event event2 = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO)
                                            .setLabel("dynamic_config_version").setValue(getConfig().optString("dynamicConfigVersion", "unknown"));
                                    GodelTracker.getInstance().trackEvent(event2);
                                    Event event3 = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO)
                                            .setLabel("experiment_id").setValue(getConfig().optString("abExperimentId", "null"));
                                    GodelTracker.getInstance().trackEvent(event3);
                                } catch (JSONException e) {
                                    // The previous config stays in place; only the event value
                                    // records the parse failure.
                                    event.setValue("corrupt_json_response");
                                }
                            } else {
                                event.setValue("no_value_returned");
                            }
                            GodelTracker.getInstance().trackEvent(event);
                        }
                    });
                }
            } else {
                Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO)
                        .setLabel("dynamic_config").setValue("dynamic_config_not_available");
                GodelTracker.getInstance().trackEvent(event);
            }
        } else {
            Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO)
                    .setLabel("dynamic_config").setValue("static_config_not_available");
            GodelTracker.getInstance().trackEvent(event);
        }
    }

    /**
     * FragmentConfig is reloaded on every call; WebLabService attributes are set only with a
     * non-null context, and the fragment's weblab flags are refreshed only when
     * CHECK_WEBLAB_AFTER_RENEW is enabled and a fragment was passed. A missing context or fragment
     * is logged, not thrown.
     */
    public void postDynamicConfigUpdate(Context context, DortarixBrowserFragment browserFragment) {
        FragmentConfig.reload();
        WebLabService webLabService = WebLabService.getInstance();
        if (webLabService != null){
            if (context != null){
                webLabService.setAttributes(context, this);
                if (webLabService.isEnabled("CHECK_WEBLAB_AFTER_RENEW")){
                    if (browserFragment != null){
                        browserFragment.initWebLabFlags();
                    } else {
                        GodelTracker.getInstance().trackInfo("Couldn't call checkFeaturesForDisableFlag after dynamic config update," +
                                "browser fragment is null");
                    }
                }
            } else {
                GodelTracker.getInstance().trackInfo("Couldn't update weblab service after dynamic config update," +
                        "context was null");
            }
        }
    }

    /**
     * Loads the evaluated config that renewWithJs last wrote to config.gen.jsa, so a stored config
     * is available before any renewal finishes. Any failure, such as a missing file or invalid
     * JSON, is logged and leaves both the config and configUrl unchanged.
     */
    public void initConfig(Context context) {
        try {
            String configContent = AssetService.getInstance().readFromFile("config.gen.jsa", context);
            setConfig(new JSONObject(configContent));
            configUrl = DortarixBrowserFragment.getConfigLocation();
        } catch (Exception e) {
            DortarixLogger.log(logTag, "Error when initializing config", e);
        }
    }


    /**
     * Evaluates configJs behind the prelude and asks the evaluator for getConfigString; callback
     * runs only after a config was set, either from the fresh result or from the stored
     * config.gen.jsa.
     */
    public void renewWithJs(final String clientId, final Context context, String configJs, final Runnable callback) {
        DortarixLogger.log(logTag, "renewWithJs called");
        JsEvaluatorInterface jsEvaluator = new JsEvaluator(context);
        DortarixLogger.log(logTag, "Loading configJs:" + configJs);
        // Logs the last quarter of the script: a 400-character configJs gives substring(300), the
        // final 100 characters.
        DortarixLogger.log(logTag, "renewWithJs Loading configJs:" + configJs.substring(configJs.length()*3/4));
        class AssetConfigCallback implements JsCallback {
            /**
             * Only labels log lines.
             */
            private String callbackId;

            AssetConfigCallback(String id) {
                DortarixLogger.log(logTag, "renewWithJs AssetConfigCallback - " + id);
                this.callbackId = id;
            }

            @Override
            public void onResult(String result) {
                DortarixLogger.log(logTag, "renewWithJs AssetConfigCallback onResult - " + result);
                DortarixLogger.log(logTag, "Received value from js evaluation: " + result + " for id: " + callbackId);
                if (result != null && !result.equals("undefined")) {
                    try {
                        // The result is encrypted and written before it is parsed, so a string
                        // that is not valid JSON is still saved to config.gen.jsa while config and
                        // callback stay untouched.
                        EncryptionHelper encryptionHelper = EncryptionHelper.getInstance();
                        byte[] encryptedContent = encryptionHelper.encrypt(result.getBytes());
                        AssetService.getInstance().writeToFile("config.gen.jsa", encryptedContent, context);
                        setConfig(new JSONObject(result));
                        // Runs after setConfig, so the callback sees the new config.
                        callback.run();
                    } catch (JSONException e) {
                        DortarixLogger.log(logTag, "Exception when parsing JSON for AssetConfigCallback id:" + callbackId, e);
                    }
                } else {
                    // No value from the script: falls back to the config.gen.jsa written by an
                    // earlier successful run. If that content fails to parse, callback never runs,
                    // so neither of renewInfo's callbacks fires.
                    try{
                        String staticAssetContent = AssetService.getInstance().readFromFile("config.gen.jsa", context, true);
                        setConfig(new JSONObject(staticAssetContent));
                        callback.run();
                        DortarixLogger.logWarning(logTag, "Reading stale config json");
                    } catch (JSONException e) {
                        DortarixLogger.log(logTag,"Exception when parsing JSON from assets/internal storage", e );
                    }
                }
            }
        }
        // The prelude is prepended so its variables are defined before configJs runs.
        jsEvaluator.callFunction(buildJsPrelude(clientId) + configJs, new AssetConfigCallback("config_js_eval"), "getConfigString");
    }

    /**
     * Declares each value as a JavaScript global holding a single-quoted string literal; for
     * example clientId abc gives var clientId = 'abc';.
     */
    private String buildJsPrelude(String clientId) {
        StringBuilder jsPrelude = new StringBuilder();
        jsPrelude.append("var clientId = '" + clientId + "';");
        // The device id is requested with EncryptionHelper's key as its argument.
        String deviceId = SessionInfo.getInstance().getDeviceId(EncryptionHelper.getInstance().getKey());
        jsPrelude.append("var dortarixDeviceId = '" + deviceId + "';");
        jsPrelude.append("var godelRemotesVersion = '" + SessionInfo.getInstance().getGodelRemotesVersion() + "';");
        jsPrelude.append("var godelVersion = '" + SessionInfo.getInstance().getGodelVersion() + "';");
        jsPrelude.append("var buildVersion = '" + SessionInfo.getInstance().getBuildVersion() + "';");
        Map<String, String> clientProperties = GodelTracker.getInstance().getClientProperties();
        // Every client property becomes a global named after its key, so each key must be a valid
        // JavaScript identifier for the script to parse.
        for (Map.Entry<String, String> entry : clientProperties.entrySet()) {
            jsPrelude.append("var " + entry.getKey() + " = '" + entry.getValue() + "';");
        }
        // device_location is redeclared without quotes, so its value is inserted as a JavaScript
        // expression and overrides the quoted copy from the loop; if the property is absent,
        // concatenation yields var device_location = null;.
        jsPrelude.append("var " + "device_location" + " = " + clientProperties.get("device_location") + ";");
        return jsPrelude.toString();
    }

    /**
     * Reads logging_level_config.log_level on every call; a missing section or non-integer value
     * returns 0 with no event. An event fires only when the level differs from the last one seen:
     * reads of 3, 3, 2 send events for 3 and 2.
     */
    public int getCurrentLogLevel() {
        int log_level = 0;
        try {
            log_level =config.getJSONObject("logging_level_config").getInt("log_level");
            if(log_level != currentLogLevel) {
                currentLogLevel = log_level;
                Event event = new Event().setCategory(Event.Category.GODEL).setAction(Event.Action.INFO).setLabel("log_level_set").setValue(String.valueOf(currentLogLevel));
                GodelTracker.getInstance().trackEvent(event);
            }
        } catch (Exception e) {
        }
        return log_level;
    }

    /**
     * On first success the white_list array is cached and two entries, labelled log_level_set and
     * godel_engine_initialized, are appended. The array is the one held inside config, so the
     * config itself gains them. On failure an empty array is returned and the field stays null, so
     * the next call tries again.
     */
    public JSONArray getWhiteListedLogs() {
        if (whiteListedLogs == null) {
            JSONArray whiteListedLogs = new JSONArray();
            try {
                whiteListedLogs = (JSONArray) config.getJSONObject("logging_level_config").get("white_list");
                this.whiteListedLogs = whiteListedLogs;

                JSONObject object = new JSONObject("{label:log_level_set}");
                this.whiteListedLogs.put(object);

                JSONObject object2 = new JSONObject("{label:godel_engine_initialized}");
                this.whiteListedLogs.put(object2);
            } catch (Exception e){
            }
            return whiteListedLogs;
        } else {
            return whiteListedLogs;
        }
    }

    /**
     * Returns waiting_dialog_config, or null when it is missing or not an object, logging the
     * exception.
     */
    public JSONObject getConfigForWaitingDialog(){
        JSONObject waitingConfig = null;
        if (config != null) {
            try {
                waitingConfig = config.getJSONObject("waiting_dialog_config");
            } catch (Exception e){
                DortarixLogger.log(logTag, "Exception while getting waiting_dialog config", e);
            }
        }
        return waitingConfig;
    }

    /**
     * optJSONObject does not throw, so this returns the config_lose_conditions object or null.
     */
    public JSONObject getConfigLoseConditions(){
        if (config != null) {
            try {
                JSONObject loseConditions  = config.optJSONObject("config_lose_conditions");
                return loseConditions;
            } catch (Exception e){
                DortarixLogger.log(logTag, "Exception while getting config lose conitions", e);
            }
        }
        return null;
    }

    /**
     * Defaults to enabled: a missing keyboard_config, keyboards_enabled or flag for type leaves
     * true and sends no event. Otherwise both flags must be true; with keyboards_enabled true and
     * the type flag false, the event carries "false" and the method returns false.
     */
    public boolean checkKeyboardEnabled(String type){
        boolean keyboardEnabled = true;
        JSONObject keyboardConfig = null;
        if (config != null) {
            try {
                keyboardConfig = config.getJSONObject("keyboard_config");
                Event event = new Event().setCategory(Event.Category.UI).setAction(Event.Action.INFO)
                    .setLabel(type).setValue("" + (keyboardConfig.getBoolean("keyboards_enabled") && keyboardConfig.getBoolean(type)));
                GodelTracker.getInstance().trackEvent(event);
                if(keyboardConfig.getBoolean("keyboards_enabled") && keyboardConfig.getBoolean(type)){
                    keyboardEnabled = true;
                } else {
                    keyboardEnabled = false;
                }
            } catch (Exception e) {
                DortarixLogger.log(logTag, "Exception while getting keyboard config", e);
            }
        }
        return keyboardEnabled;
    }

    public boolean shouldSuppressJsAlert(String url, String alertText)
    {
        // Called for its side effect of filling suppressAlertPatterns; the return value is
        // ignored.
        getSuppressJsAlertPatterns();

        if (suppressAlertPatterns != null)
        {
            for (Map.Entry<Pattern,Pattern> pair : suppressAlertPatterns.entrySet()) {

                if(pair.getKey().matcher(url).matches() && pair.getValue().matcher(alertText).matches())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the map only while the field is null and assigns an empty map before reading, so a
     * missing section or an exception leaves an empty or partial map that this instance never
     * rebuilds. An entry lacking url or alertText throws from getString and ends the loop at that
     * entry.
     */
    private HashMap<Pattern,Pattern> getSuppressJsAlertPatterns()
    {
        if(config != null && suppressAlertPatterns == null)
        {
            try
            {
                suppressAlertPatterns = new HashMap<>();
                JSONObject jsAlertObject = config.getJSONObject("suppress_js_alert");
                if(OtpUtil.isNotNull(jsAlertObject))
                {
                    JSONArray jsArrayObject = jsAlertObject.getJSONArray("js_alert_object");
                    if(jsArrayObject!= null && jsArrayObject.length()>0)
                    {
                        for (int i=0;i<jsArrayObject.length();i++) {
                            if(jsArrayObject.getJSONObject(i).getString("url")!= null && jsArrayObject.getJSONObject(i).getString("alertText")!= null)
                            {
                                suppressAlertPatterns.put(Pattern.compile(jsArrayObject.getJSONObject(i).getString("url")),Pattern.compile(jsArrayObject.getJSONObject(i).getString("alertText")));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DortarixLogger.log(logTag, "Exeption while getting SuppressAlterConfig", e);
            }
        }

        return suppressAlertPatterns;
    }

    /**
     * Builds a fresh list on every call. Returns null only when config is null; a missing
     * exclude_url_patterns key or an invalid regex returns the patterns compiled up to that point,
     * possibly an empty list.
     */
    public List<Pattern> getExcludeUrlsPatternList() {
        List<Pattern> excludeUrls = null;
        if(config != null) {
            try {
                excludeUrls = new LinkedList<>();
                JSONArray excludeUrlPatterns = config.getJSONArray("exclude_url_patterns");
                if(isNotNull(excludeUrlPatterns)) {
                    for (int i = 0; i < excludeUrlPatterns.length(); i++) {
                        // Each element is converted with toString before compiling, so non-string
                        // entries are compiled from their text form.
                        excludeUrls.add(Pattern.compile(excludeUrlPatterns.get(i).toString()));
                    }
                }
            } catch (JSONException e) {
                DortarixLogger.log(logTag, "Json Exception while fetching excludeUrlPatterns from config", e);
            }
            catch (Exception e) {
                DortarixLogger.log(logTag,"Exception while compiling patterns in excludeUrlPatterns from config",e);
            }
        }

        return excludeUrls;
    }

    /**
     * Same caching as getWhiteListedLogs without the appended entries: the first successful read
     * of black_list is kept, while a failure returns an empty array and retries next time.
     */
    public JSONArray getBlackListedLogs() {
        if (blackListedLogs == null) {
            JSONArray blackListedLogs = new JSONArray();
            try {
                blackListedLogs = (JSONArray) config.getJSONObject("logging_level_config").get("black_list");
                this.blackListedLogs = blackListedLogs;
            } catch (Exception e){
            }
            return blackListedLogs;
        } else {
            return blackListedLogs;
        }
    }

    /**
     * Looks up pi_config[orderBank], an array of feature descriptors, and applies each through
     * setFeaturesValue, changing the live config in place. A non-object entry makes
     * setFeaturesValue throw before its own try, and the catch here then skips all remaining
     * entries.
     */
    public void updatePiConfig(String orderBank) {
        try {
            JSONObject piConfig = config.optJSONObject("pi_config");
            if(OtpUtil.isNotNull(piConfig)) {
                JSONArray bankList = piConfig.optJSONArray(orderBank);
                if(isNotNull(bankList) && bankList.length() >0) {
                    for (int i=0; i < bankList.length(); i++) {
                       setFeaturesValue(bankList.optJSONObject(i));
                    }
                }
            }
        } catch (Exception e){
            DortarixLogger.log(logTag, "Exception while getting PI config", e);
        }
    }

    /**
     * Treats both Java null and JSONObject.NULL as absent.
     */
    public static boolean isNotNull(JSONArray json) {
        return json != null && !json.equals(JSONObject.NULL);
    }

    /**
     * A descriptor {featureName: "a.b.c", valueType: "int", featureValue: 5} walks to config.a,
     * then .b, and puts c = 5 there. A single-segment name "x" puts x inside config.x itself,
     * since no walking step runs. An unknown valueType or a missing intermediate object changes
     * nothing.
     */
    public void setFeaturesValue(JSONObject featuresJSON) {
        String splitKey = featuresJSON.optString("featureName");
        String[] keysArray = splitKey.split("\\.");
        if(ConfigService.getInstance()!=null) {
            try {
                // Reads through getInstance, so it edits the singleton's config even when called
                // on another instance.
                JSONObject featureJSON = ConfigService.getInstance().getConfig().optJSONObject(keysArray[0]);
                if(OtpUtil.isNotNull(featureJSON)) {
                    for (int i = 1; i < keysArray.length - 1; i++) {
                        featureJSON = featureJSON.optJSONObject(keysArray[i]);
                    }
                    if(OtpUtil.isNotNull(featureJSON)) {
                        // valueType is matched exactly, including case; the opt getters coerce, so
                        // featureValue "7" with valueType int stores 7, and an unparseable value
                        // stores 0.
                        if (featuresJSON.optString("valueType").equals("int")) {
                            featureJSON.put(keysArray[keysArray.length-1], featuresJSON.optInt("featureValue"));
                        }else if (featuresJSON.optString("valueType").equals("string")) {
                            featureJSON.put(keysArray[keysArray.length-1], featuresJSON.optString("featureValue"));
                        }else if (featuresJSON.optString("valueType").equals("double")) {
                            featureJSON.put(keysArray[keysArray.length-1], featuresJSON.optDouble("featureValue"));
                        }else if (featuresJSON.optString("valueType").equals("long")) {
                            featureJSON.put(keysArray[keysArray.length-1], featuresJSON.optLong("featureValue"));
                        }else if (featuresJSON.optString("valueType").equals("boolean")) {
                            featureJSON.put(keysArray[keysArray.length-1], featuresJSON.optBoolean("featureValue"));
                        }
                    }
                }
            } catch (Exception e) {
                DortarixLogger.log(logTag, "Exception while getting json object from config", e);
            }
        }
    }

    /**
     * Renews the config off the main thread: the background step decides whether loading
     * succeeded, then onPostExecute on the main thread evaluates config.jsa through renewWithJs.
     * successCallback runs only after a new config is set; errorCallback runs when loading failed
     * or the read or evaluation setup threw. With remote download disabled, the background step
     * reports success without loading, so config.jsa is read as it already is.
     */
    public void renewInfo(final boolean isRemoteAssetsDownloadEnabled, final String clientId, final Context context,  final Runnable successCallback, final Runnable errorCallback) {
        DortarixLogger.log(logTag, "renew info called");
        // Stored in the field so loadRemoteConfig and storeConfigAsPreference share one store;
        // each call to renewInfo replaces it.
        keyValueStore = new KeyValueStore(context);
        new AsyncTask() {
            String assetContent;
            Exception lastError;

            protected Boolean loadConfigInBackground(Object... params) {
                DortarixLogger.log(logTag, "renew info doInBackground");
                Boolean result;
                if(isRemoteAssetsDownloadEnabled) {
                    if(SessionInfo.getInstance().useLocalAssets(context)) {
                        // Reads config.jsa here only to check it loads; onConfigLoaded reads its
                        // content again.
                        result = loadConfigFromAssets(configFileName, context);
                    }
                    else {
                        try {
                            // Passes the static configUrl, last set at class loading or by a
                            // successful initConfig.
                            result = loadRemoteConfig(configUrl);
                        } catch (Exception e) {
                            DortarixLogger.log(logTag, "Something went wrong when renewing.. ", e);
                            lastError = e;
                            result = false;
                        }
                    }
                }
                else {
                    DortarixLogger.log(logTag, "isRemoteAssetsDownloadEnabled set to false by Merchant");
                    Event event = new Event().setValue("isRemoteAssetsDownloadEnabled set to false by Merchant")
                    .setLabel("merchant_pref")
                    .setCategory(Event.Category.GODEL);
                    GodelTracker.getInstance().trackEvent(event);
                    result = true;
                }
                return result;

            }

            private Boolean loadConfigFromAssets(String configFileName, Context context) {
            Boolean result;
                try {
                    DortarixLogger.log(logTag, "Using config from assets.. ");
                    assetContent = AssetService.getInstance().readFromFile(configFileName, context);
                    result = true;
                } catch (Exception e) {
                    DortarixLogger.log(logTag, "There is a problem in loading config from assets", e);
                    result = false;
                }
            return result;
            }

            // The fetched content is not used here: success only means getContent did not throw,
            // and onConfigLoaded then reads config.jsa. The TTL comes from
            // CONFIG_TTL_MILLISECONDS, or 30000 ms when never stored.
            private boolean loadRemoteConfig(String configUrl) {
                DortarixLogger.log(logTag, "renew info loadConfig");
                DortarixLogger.log(logTag, "configTTL: " + keyValueStore.getLong("CONFIG_TTL_MILLISECONDS", 30000L));
                boolean result;
                try {
                    RemoteAssetService.getInstance().getContent(configUrl,
                    context,
                    keyValueStore.getLong("CONFIG_TTL_MILLISECONDS", 30000L));
                    result = true;
                } catch (Exception e) {
                    DortarixLogger.log(logTag, "Exception trying to read weblab config file: " + configUrl, e);
                    lastError = e;
                    result = false;
                }
                return result;
            }

            // Copies a numeric top-level config value into the key-value store under the same
            // name; a missing key is only logged, and a non-numeric value raises a JSONException
            // that is logged.
            private void storeConfigAsPreference(String name) {
                DortarixLogger.log(logTag, "renew info storeConfigAsPreference");
                if(config.has(name)) {
                    try {
                        if(keyValueStore != null) {
                            keyValueStore.putLong(name, config.getLong(name));
                            DortarixLogger.log(logTag, name + " stored preference is updated with value " + config.getLong(name));
                        }
                    } catch (JSONException e) {
                        DortarixLogger.log(logTag, "Unable to read " + name + " from rules", e);
                    }
                } else {
                    DortarixLogger.log(logTag, name + " - key not present in rules config.");
                }
            }

            // The catch covers only synchronous failures of readFromFile and renewWithJs; failures
            // inside the JavaScript callback never reach errorCallback.
            protected void onConfigLoaded(Boolean result) {
                DortarixLogger.log(logTag, "renew info onPostExecute - " + result);
                if(result) {
                    try {
                        assetContent = AssetService.getInstance().readFromFile(configFileName, context, true);
                        renewWithJs(clientId, context, assetContent, new Runnable(){
                            @Override
                            public void run(){
                                DortarixLogger.log(logTag, "config: " + String.valueOf(config));
                                String configVersion = config.optString("version");
                                DortarixLogger.logInfo(logTag, "Config version:"+ configVersion);

                                GodelTracker.getInstance().trackEvent(new Event().setAction(Event.Action.INFO)
                                        .setCategory(Event.Category.CONFIG).setLabel("version").setValue(configVersion));
                                if(config != null) {
                                    if(keyValueStore != null) {
                                        // These values feed later runs: a config
                                        // CONFIG_TTL_MILLISECONDS of 60000 makes the next
                                        // loadRemoteConfig pass 60000 instead of the 30000
                                        // default.
                                        storeConfigAsPreference("CONFIG_TTL_MILLISECONDS");
                                        storeConfigAsPreference("REMOTE_ASSET_TTL_MILLISECONDS");
                                        storeConfigAsPreference("WEBLAB_PROBABLISTIC_STICKINESS_MILLISECONDS");
                                    }

                                    if(successCallback!=null) {
                                        successCallback.run();
                                    }
                                }

                                // After success, shows the browser fragment's on-screen display if
                                // one exists and is not already visible.
                                DortarixBrowserFragment dortarixBrowserFragment = DortarixBrowserFragment.getInstance();
                                if (dortarixBrowserFragment != null && dortarixBrowserFragment.getOnScreenDisplay() != null && !dortarixBrowserFragment.osdVisible){
                                    DortarixBrowserFragment.getInstance().showOnScreenDisplay(DortarixBrowserFragment.getInstance().getOnScreenDisplay());
                                }
                            }
                        });
                    } catch (Exception e) {
                        DortarixLogger.log(logTag, "There was an issue converting " + configFileName + " to " + "config.gen.jsa" + "!", e);
                        if(errorCallback!=null) {
                            errorCallback.run();
                        }
                    }
                }
                else {
                    DortarixLogger.log(logTag, "There was an issue renewing the config!", lastError);
                    if(errorCallback!=null) {
                        errorCallback.run();
                    }
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadConfigInBackground(params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onConfigLoaded((Boolean) result);
            }

        }.execute(null, null, null);
    }
}
