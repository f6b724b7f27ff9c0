/*
 * Holds the name of the preferences file and the key names that SharedPref stores in it. The final
 * fields are compile-time constants, and the rest are ordinary static fields. Two entries are
 * prefixes that SharedPref extends with a number, giving one key per item.
 */
package com.velvonix.tictokgame.data.Perferences;

public class   Key {

    /**
     * Passed to getSharedPreferences in private mode by SharedPref.
     */
    public static String SHARED_PREF_FILE = "UserData";

    public static String SHOW_TRAIL_SCREEN = "show_trail_screen";
    public static String FREE_TRAIL_END_DATE = "trail_end_date";
    /**
     * Holds the user object serialized as JSON.
     */
    public static String USER_INFO = "user_info";
    public static String RETAIN_DAYS = "retain_days";
    // pref firebase key name

    public static String pref_firebase_instance_id_key = "pref_firebase_instance_id";



    public static String BUILD_INSTALLED = "build_installed";
    public static String VIDEO_ID_SET = "video_id_set";
    public static String PLAY_COUNT = "play_count";
    public static String BLOCK_ADS_PAID = "block_ads_paid";
    public static String APP_VERSION = "app_version";
    public static final String REFER_CODE = "refer_code";
    public static final String REFERRAL_APPLIED = "is_referral_applied";
    public static final String NEARBY_DISTANCE = "nearby_distance";
    public static final String IS_ROOTED_DEVICE = "is_rooted_device";
    public static final String APP_INSTALLED_TIME = "app_installed_time";
    /**
     * Prefix: SharedPref appends the question type, so type 3 is stored under game_tutorial_3.
     */
    public static final String GAME_TUTORIAL = "game_tutorial_";
    /**
     * Prefix: SharedPref appends the app version from AppConfig, which keeps a separate download
     * id for each version.
     */
    public static final String DOWNLOAD_ID_ = "download_id_";
    public static final String SENT_PACKAGE_LIST = "sent_package_list";
    public static final String OTHER_APP_INSTALLED = "other_app_installed";
    public static final String LOCATION_FETCH_TIME = "location_fetch_time";
    public static final String MQTT_MESSAGE_ID = "mqtt_message_id";
    public static final String MQTT_CLIEND_ID = "mqtt_client_id";
    public static final String APP_LAUNCH_COUNT = "app_launch_count";
    public static final String REFER_CODE_RECEIVED = "refer_code_received";
    public static final String shouldShowSocialFirstTimeAnimation = "social_first_time_animation";
    public static final String UPDATE_INFO = "update_info";

    /**
     * Three boolean switches for payment gateways. Each reads as false until it is enabled through
     * SharedPref.
     */
    public static final String GATEWAY_RAZORPAY = "gateway_razor_pay";
    public static final String GATEWAY_PAYTM = "gateway_paytm";
    public static final String GATEWAY_INSTAMOJO = "gateway_instamojo";
    public static String BAAZI_VIDEO_COUNT = "baazi_video_count";

}
