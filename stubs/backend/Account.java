// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: one user as
// the server keeps it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Made at the first login of a mobile number (or Account Kit token) and signed up later by
 * signup_final; until then it is a new registration.
 */
final class Account {
    final String userId;
    /** "" for an account that signed in with Account Kit (the token carries no number here). */
    final String mobile;

    String token;
    boolean tokenVerified;
    boolean mobileVerified;
    boolean registered;

    String name;
    String email;
    String profileImage;
    String fbId;
    /** The code others sign up with to name this user as referrer; set at sign-up. */
    String referCode;
    /** The user id of the user whose referral code this user applied, or null. */
    String referredBy;
    /** Epoch seconds. */
    long freeTrialEnd;
    int subscriptionStatus;
    int dealsAllowed;
    int userLevel;
    int subLevel;
    int nextToPlay;
    float wallet;
    int totalWins;
    float totalWinAmount;
    final List<Integer> interests = new ArrayList<>();
    String appNames;
    double latitude;
    double longitude;

    Account(String userId, String mobile) {
        this.userId = userId;
        this.mobile = mobile;
    }

    /** Whether the user has sent a location: (0, 0) is none, as the app counts it. */
    boolean located() {
        return latitude != 0 || longitude != 0;
    }

    /** The id the app keeps as its encoded registration id and sends back as REGISTRATIONID. */
    String encodedId() {
        return Base64.getEncoder().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
    }

    /** The user fields that loginv2 and signup_final both answer with. */
    JsonObject userJson() {
        JsonObject json = new JsonObject();
        json.addProperty("USERID", userId);
        json.addProperty("REGISTRATIONID", encodedId());
        json.addProperty("USER_TOKEN", token);
        json.addProperty("MOBILE", mobile);
        json.addProperty("NAME", name);
        json.addProperty("EMAIL", email);
        json.addProperty("FREE_TRIAL_END", freeTrialEnd);
        json.addProperty("MOBILE_VERIFY", mobileVerified);
        json.addProperty("SUBSCRIPTION_STATUS", subscriptionStatus);
        JsonArray interestIds = new JsonArray();
        for (Integer id : interests) {
            interestIds.add(id);
        }
        json.add("INTERESTS", interestIds);
        json.addProperty("REFER_CODE", referCode);
        return json;
    }

    /** BaseModel: the user's level, allowance and wallet, and the server time in seconds. */
    JsonObject baseJson() {
        JsonObject json = new JsonObject();
        fillBase(json);
        return json;
    }

    /** Adds the BaseModel keys to a model that extends BaseModel (its keys sit beside its own). */
    void fillBase(JsonObject json) {
        json.addProperty("SUBSCRIPTION_STATUS", subscriptionStatus);
        json.addProperty("DEALS_ALLOWED", dealsAllowed);
        json.addProperty("USER_LEVEL", userLevel);
        json.addProperty("SUB_LEVEL", subLevel);
        json.addProperty("NEXT_TO_PLAY", nextToPlay);
        json.addProperty("SERVER_DATETIME", BackendServer.nowSeconds());
        json.addProperty("WALLET_AMOUNT", wallet);
    }
}
