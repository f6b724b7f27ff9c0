package com.velvonix.tictokgame.utls;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Server addresses and credentials. The base URL is a setting: the system property
 * "api.base.url" (read once, when this class loads), defaulting to a server on this machine.
 */
public class ApiConst {

    public static final String BASE_URL = withSlash(System.getProperty("api.base.url", "http://127.0.0.1:8089/"));

    /**
     * Basic-auth pair sent with every Retrofit call; settings "api.auth.user" / "api.auth.pass".
     */
    public static final String AUTH_USER = System.getProperty("api.auth.user", "android");
    public static final String AUTH_PASS = System.getProperty("api.auth.pass", "android");

    /**
     * Legacy endpoints called through Volley with absolute URLs.
     */
    public static final String USER_PROFILE_URL = BASE_URL + "userv1.svc/UserProfile";
    public static final String USER_PROFILE_UPDATE_URL = BASE_URL + "userv1.svc/UserProfileUpdate";
    public static final String USER_PROFILE_UPDATE_INTRESTS_URL = BASE_URL + "userv1.svc/UserProfileUpdateInterests";
    public static final String USER_PROFILE_UPDATE_OCCUPATION_URL = BASE_URL + "mastersv1.svc/Occupation";
    public static final String COUNTRY_URL = BASE_URL + "mastersv1.svc/Country";
    public static final String STATE_URL = BASE_URL + "mastersv1.svc/States_Countrywise";
    public static final String INTERETS_URL = BASE_URL + "mastersv1.svc/Interests";
    public static final String LEADERBOARD_URL = BASE_URL + "deals-gamesv1.svc/Leaderboards";

    /**
     * "service/endpoint" pairs (the first two path segments) whose POST bodies are sent as
     * {"DATA": cipher} and whose 200 replies come back the same way (see EncryptionInterceptor,
     * RijndaelCrypt): the calls that move money or carry scores.
     */
    public static final Set<String> apiSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "userv1.svc/create_payment",
            "userv1.svc/verify_payment",
            "userv1.svc/wallet_withdrawl",
            "userv1.svc/wallet_withdrawl_unpaid",
            "userv1.svc/add_beneficiary",
            "deals-gamesv1.svc/attempt_deduct",
            "deals-gamesv1.svc/attempt_deduct_lb",
            "deals-gamesv1.svc/wplay_deduct",
            "deals-gamesv1.svc/tour_pay",
            "deals-gamesv1.svc/game_played",
            "deals-gamesv1.svc/game_played_lb",
            "deals-gamesv1.svc/tourgame_played",
            "deals-gamesv1.svc/save_deal_score",
            "lender.svc/request",
            "lender.svc/approve"
    )));

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
