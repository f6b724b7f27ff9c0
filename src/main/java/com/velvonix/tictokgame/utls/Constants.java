package com.velvonix.tictokgame.utls;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.Perferences.Key;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.model.Refer.ReferItemResponse;
import com.velvonix.tictokgame.data.model.Refer.ReferItems;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.fragments.ProfileFragmentNew;
import com.velvonix.tictokgame.fragments.WebViewFragment;
import com.velvonix.tictokgame.model.ReferCodeRequest;
import com.velvonix.tictokgame.model.winzobaazi.CydenoBaaziGameMode;
import com.velvonix.tictokgame.model.winzobaazi.UserCydenoBaazi;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.util.AnnotationExclusionStrategy;
import com.velvonix.tictokgame.util.UnityHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * App-wide constants and small helpers shared by screens, adapters and the network layer.
 */
public class Constants {

    /**
     * Key in the "UserData" preferences for the background music switch. "GameMusic" holds the
     * sound-effects switch.
     */
    public static final String APP_MUSIC = "AppMusic";

    /**
     * "_MSG" values of the legacy Volley endpoints, compared ignoring case.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String INVALID = "INVALID";
    public static final String NA = "NA";
    public static final String SOMETHING_WENT = "Something went wrong!";

    /**
     * Chat group ids, used as the last segment of the MQTT group topics.
     */
    public static final String OPEN_GROUP_ID = "open_group";
    public static final String LOAN_GROUP_ID = "loan_group";

    public static final String USER_AGENT = "CydenoGames/" + BuildConfig.VERSION_NAME
            + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

    /**
     * Asked for together from home: location for nearby players, contacts for friends.
     */
    public static final String[] ALL_PERMISSION_LIST = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Packages of the other app of this maker whose install is reported once from home.
     */
    private static final String[] OTHER_APP_PACKAGES = {"com.cydeno.gold"};

    /**
     * Support chat number for WhatsApp (placeholder, as the other ids of this build).
     */
    private static final String SUPPORT_WHATSAPP_NUMBER = "910000000000";

    private static final String PREF_DEVICE_UDID = "device_udid";

    private static Gson gson;
    private static ProgressDialog progressDialog;

    public enum ToastLength {
        SHORT, LONG
    }

    public interface ProgressListener {
        void showProgress();

        void hideProgress();
    }

    // ---------------- UI ----------------

    /**
     * type 1 is the plain bottom toast; any other type shows it centred.
     */
    public static void showToast(Context context, int type, String message, ToastLength length) {
        if (context == null || message == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message,
                length == ToastLength.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (type != 1) {
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void showDialog(Activity activity, boolean cancelable) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window of its activity is already gone
            }
            progressDialog = null;
        }
    }

    public static void showEligibleDialog(Context context, String title, String message) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Told when the user's level is below the product's minimum level.
     */
    public static void lessLevelDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        showEligibleDialog(activity, activity.getString(R.string.not_eligible_to_redeem),
                activity.getString(R.string.less_level_message));
    }

    public static void showLoanReturnAmountInfo(Context context) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.info_borrow_fee)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void setRoundedImage(final ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.profile_dummy);
            return;
        }
        Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop()
                .placeholder(R.drawable.profile_dummy)
                .error(R.drawable.profile_dummy)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circular =
                                RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circular.setCircular(true);
                        imageView.setImageDrawable(circular);
                    }
                });
    }

    /**
     * Shows the animated promo for the gold app when the gold banner is enabled; a tap opens its
     * download page. Otherwise the view is hidden.
     */
    public static void handleGoldPromoAds(View view, @DrawableRes int promoResource) {
        if (view == null) {
            return;
        }
        if (!AppConfig.goldBannerEnabled()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (view instanceof ImageView) {
            Glide.with(view.getContext()).load(promoResource).asGif().into((ImageView) view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(v.getContext(), AppConfig.getAppDownloadLink());
            }
        });
    }

    /**
     * Writes a time given in milliseconds as seconds with two decimals, with minutes in front
     * from one minute on; the unit letters get textSizePx. A null time shows "--".
     */
    public static void convertToDisplayableFormat(Long timeInMillis, TextView textView, int textSizePx) {
        if (textView == null) {
            return;
        }
        if (timeInMillis == null) {
            textView.setText("--");
            return;
        }
        long millis = Math.max(0, timeInMillis);
        long minutes = millis / 60000;
        double seconds = (millis % 60000) / 1000.0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (minutes > 0) {
            builder.append(String.valueOf(minutes));
            appendUnit(builder, "m ", textSizePx);
        }
        builder.append(String.format(Locale.ENGLISH, "%.2f", seconds));
        appendUnit(builder, "s", textSizePx);
        textView.setText(builder);
    }

    private static void appendUnit(SpannableStringBuilder builder, String unit, int textSizePx) {
        int start = builder.length();
        builder.append(unit);
        if (textSizePx > 0) {
            builder.setSpan(new AbsoluteSizeSpan(textSizePx), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // ---------------- numbers and dates ----------------

    /**
     * Rounded to two decimals without trailing zeros: 100f gives "100", 10.456f gives "10.46".
     */
    public static String roundTofloat(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static double roundToDouble(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Drops a zero fraction only: 10.0f gives "10", 10.5f gives "10.5".
     */
    public static String removeExtraDecimal(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * Parses a server date such as "12/25/2019 10:30:00 PM" and returns it in Date.toString()
     * form ("Wed Dec 25 22:30:00 IST 2019"). An unparseable value is returned unchanged.
     */
    public static String getDate(String serverDate) {
        if (serverDate == null) {
            return null;
        }
        String[] patterns = {"M/d/yyyy h:mm:ss a", "dd-MM-yyyy hh:mm:ss a", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                Date date = format.parse(serverDate.trim());
                if (date != null) {
                    return date.toString();
                }
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return serverDate;
    }

    // ---------------- device ----------------

    /**
     * Null when the permission is missing or the device has no telephony id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }
            String imei;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
                if (TextUtils.isEmpty(imei)) {
                    imei = telephonyManager.getMeid();
                }
            } else {
                imei = telephonyManager.getDeviceId();
            }
            return TextUtils.isEmpty(imei) ? null : imei;
        } catch (SecurityException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * ANDROID_ID; without one, a random id made once and kept in the preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUdid(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(Key.SHARED_PREF_FILE, Context.MODE_PRIVATE);
        String udid = prefs.getString(PREF_DEVICE_UDID, null);
        if (TextUtils.isEmpty(udid)) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_DEVICE_UDID, udid).apply();
        }
        return udid;
    }

    public static String getFirebaseInstanceId(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(Key.SHARED_PREF_FILE, Context.MODE_PRIVATE)
                .getString(Key.pref_firebase_instance_id_key, "");
    }

    public static void setFirebaseInstanceId(Context context, String token) {
        context.getSharedPreferences(Key.SHARED_PREF_FILE, Context.MODE_PRIVATE).edit()
                .putString(Key.pref_firebase_instance_id_key, token).apply();
    }

    public static boolean isPreMarshmallowDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean doesOtherAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : OTHER_APP_PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    // ---------------- navigation and web ----------------

    /**
     * Opens the url outside the app (browser or the app that owns the link).
     */
    public static void openWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.contains(":")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, 1, SOMETHING_WENT, ToastLength.SHORT);
        }
    }

    /**
     * Opens the url inside the app, in the web view screen.
     */
    public static void handleWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(WebViewFragment.BUNDLE_URL, url);
        Intent intent = ContainerActivity.getIntent(context, ContainerActivity.FragmentTag.WEB_VIEW_FRAGMENT, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Adds the selected language as the "lang" query parameter.
     */
    public static String addLanguageHeader(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        User user = AppApplication.getInstance().getUser_2();
        String language = user == null || TextUtils.isEmpty(user.getLanguageSelected()) ? "" : user.getLanguageSelected();
        return Uri.parse(url).buildUpon().appendQueryParameter("lang", language).build().toString();
    }

    /**
     * Adds what the help pages need to know the user: token, user id and language.
     */
    public static String appendHeaderInUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        User user = AppApplication.getInstance().getUser_2();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (user != null) {
            builder.appendQueryParameter("token", user.getToken());
            builder.appendQueryParameter("userid", user.getUserId() == null ? "" : user.getUserId());
            builder.appendQueryParameter("lang", user.getLanguageSelected() == null ? "" : user.getLanguageSelected());
        }
        builder.appendQueryParameter("app_version", String.valueOf(BuildConfig.VERSION_CODE));
        return builder.build().toString();
    }

    public static void redirectToPlayStore(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openWebView(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * The app's own page in the system settings, where a denied permission can be granted.
     */
    public static void goToSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, 1, SOMETHING_WENT, ToastLength.SHORT);
        }
    }

    public static void openWhatAppSupport(Context context) {
        if (context == null) {
            return;
        }
        User user = AppApplication.getInstance() == null ? null : AppApplication.getInstance().getUser_2();
        String text = user == null ? "" : "User id: " + user.getUserId();
        Uri uri = Uri.parse("https://api.whatsapp.com/send").buildUpon()
                .appendQueryParameter("phone", SUPPORT_WHATSAPP_NUMBER)
                .appendQueryParameter("text", text).build();
        openWebView(context, uri.toString());
    }

    public static void openUserProfile(Activity activity, String userId) {
        if (activity == null || TextUtils.isEmpty(userId)) {
            return;
        }
        ContainerActivity.startActivity(activity, ContainerActivity.FragmentTag.PROFILE,
                ProfileFragmentNew.getFragmentBundle(userId));
    }

    /**
     * Opens the Baazi lobby in the Unity player for this user.
     */
    public static void openCydenoBaazi(ActivityNavigator navigator, User user, int gameType, boolean openDailyTask) {
        UserCydenoBaazi userCydenoBaazi = new UserCydenoBaazi(user);
        userCydenoBaazi.setUserId(user.getUserId());
        userCydenoBaazi.setSceneName("CydenoBaaziScene");
        userCydenoBaazi.setGameType(gameType);
        userCydenoBaazi.setOpenDailyTask(openDailyTask);
        userCydenoBaazi.setGameMode(CydenoBaaziGameMode.BAAZI.getMode());
        UnityHelper.INSTANCE.openUnity(navigator, userCydenoBaazi);
    }

    /**
     * "v=ID", "youtu.be/ID" and "embed/ID" links; anything else is returned unchanged.
     */
    public static String getYoutubeVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/|/v/|shorts/)([A-Za-z0-9_-]{6,})").matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return url;
    }

    /**
     * A user who is not logged in is sent to the start of the login flow (language choice), in a
     * new task, so the screen that asked is closed.
     */
    public static void forceUserLogin() {
        AppApplication app = AppApplication.getInstance();
        if (app == null || app.getUser_2() == null || app.getUser_2().isLoggedIn()) {
            return;
        }
        Intent intent = ContainerActivity.getIntent(app, ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }

    // ---------------- referral ----------------

    /**
     * Sends the referral code received at install; once the server accepts it, it is marked
     * applied. An invalid code (209) is dropped so it is not sent again.
     */
    public static void applyReferralCode(ApiService apiService, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        ReferCodeRequest request = new ReferCodeRequest();
        request.model.setReferCode(code);
        apiService.referCodeCheck(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<EmptyResponseModel>(null) {
                    @Override
                    public void onSuccess(EmptyResponseModel emptyResponseModel) {
                        SharedPref pref = AppApplication.getInstance().getSharedPref();
                        pref.setReferralCodeApplied();
                        pref.referralCodeReceived("");
                    }

                    @Override
                    public void onServerError(Throwable t, int code) {
                        if (code == 209) {
                            AppApplication.getInstance().getSharedPref().referralCodeReceived("");
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                    }
                });
    }

    /**
     * Fetches the referral offers and shares an invite with the user's refer code and the
     * store link; the listener shows progress meanwhile.
     */
    public static void handleRefer(final Activity activity, final ProgressListener listener) {
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.showProgress();
        }
        ApiModule.getApiService().getReferItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<ReferItemResponse>(null) {
                    @Override
                    public void onSuccess(ReferItemResponse response) {
                        if (listener != null) {
                            listener.hideProgress();
                        }
                        StringBuilder message = new StringBuilder();
                        if (response != null && response.getReferModel() != null) {
                            for (ReferItems item : response.getReferModel().getReferItems()) {
                                if (!TextUtils.isEmpty(item.getReferMessage())) {
                                    message.append(item.getReferMessage()).append('\n');
                                    break;
                                }
                            }
                        }
                        shareReferral(activity, message.toString());
                    }

                    @Override
                    public void onServerError(Throwable t, int code) {
                        if (listener != null) {
                            listener.hideProgress();
                        }
                        showToast(activity, 1, activity.getString(R.string.server_error_code, code), ToastLength.SHORT);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        if (listener != null) {
                            listener.hideProgress();
                        }
                        showToast(activity, 1, activity.getString(R.string.no_connection), ToastLength.SHORT);
                    }
                });
    }

    private static void shareReferral(Activity activity, String message) {
        String referCode = AppApplication.getInstance().getSharedPref().getReferCode();
        Uri link = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                .appendQueryParameter("id", activity.getPackageName())
                .appendQueryParameter("referrer", TextUtils.isEmpty(referCode) ? "" : "refer_code=" + referCode)
                .build();
        StringBuilder text = new StringBuilder(message);
        if (!TextUtils.isEmpty(referCode)) {
            text.append(referCode).append('\n');
        }
        text.append(link.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    // ---------------- conversions ----------------

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().setExclusionStrategies(new AnnotationExclusionStrategy()).create();
        }
        return gson;
    }

    /**
     * Never null; a null bundle gives an empty map.
     */
    public static Map<String, Object> convertBundleToMap(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Never null; a null map gives an empty bundle.
     */
    public static Bundle convertMapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
