// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: a user's
// profile (userv1.svc/user_profileV2 and update_user_profile), reports and app ratings, and the
// legacy profile form that UpdateProfileFragment sends over Volley (ApiConst's legacy URLs).
package backend;

import static backend.BackendServer.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * The legacy calls answer {"<Name>Result": [{..., "_MSG": "SUCCESS"}]}; the mobile number of a
 * profile update that another account holds answers "_MSG": "Already Exist".
 */
final class ProfileApi {

    /** The profile form's fields that the server keeps beside the Account, by user id. */
    static final class Form {
        /** Epoch seconds: when the server first kept a profile for the account. */
        final long since = BackendServer.nowSeconds();
        String mobile = "";
        String gender = "";
        String dob = "";
        String address = "";
        String city = "";
        String pin = "";
        String countryId = "";
        String stateId = "";
        String occupationId = "";
    }

    static final Map<String, String> INTERESTS = new LinkedHashMap<>();
    static final Map<String, String> OCCUPATIONS = new LinkedHashMap<>();
    static final Map<String, String> COUNTRIES = new LinkedHashMap<>();
    /** States by country id, each by state id. */
    static final Map<String, Map<String, String>> STATES = new HashMap<>();

    static {
        String[] interests = {"Cricket", "Movies", "Music", "Travel", "Food", "Science", "History", "Sports"};
        for (int i = 0; i < interests.length; i++) {
            INTERESTS.put(String.valueOf(i + 1), interests[i]);
        }
        OCCUPATIONS.put("1", "Student");
        OCCUPATIONS.put("2", "Salaried");
        OCCUPATIONS.put("3", "Self Employed");
        COUNTRIES.put("0", "Select Country");
        COUNTRIES.put("1", "India");
        Map<String, String> india = new LinkedHashMap<>();
        india.put("1", "Delhi");
        india.put("2", "Karnataka");
        india.put("3", "Maharashtra");
        STATES.put("1", india);
    }

    /** The ratings sent, oldest first: {RATING_GIVEN, COMMENTS, USERID}. */
    final List<JsonObject> ratings = new ArrayList<>();
    /** The reports sent, oldest first: {REPORTER_ID, REPORT_AGAINST_ID, REPORT}. */
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, Form> forms = new HashMap<>();

    private final BackendServer server;

    ProfileApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "userv1.svc/user_profileV2", Session.USER, this::profile);
        server.route("POST", "userv1.svc/update_user_profile", Session.USER, this::updateProfile);
        server.route("POST", "userv1.svc/report_user", Session.USER, this::report);
        server.route("POST", "userv1.svc/submit_rating", Session.USER, this::rating);
        server.route("GET", "mastersv1.svc/Interests", Session.USER, call -> list("InterestsResult", INTERESTS, "INTERESTID", "INTERESTNAME"));
        server.route("GET", "mastersv1.svc/Occupation", Session.USER, call -> list("OccupationResult", OCCUPATIONS, "OID", "OCCUPATION"));
        server.route("GET", "mastersv1.svc/Country", Session.USER, call -> list("CountryResult", COUNTRIES, "COUNTRYID", "COUNTRYNAME"));
        server.route("POST", "mastersv1.svc/States_Countrywise", Session.USER, this::states);
        server.route("POST", "userv1.svc/UserProfile", Session.USER, this::legacyProfile);
        server.route("POST", "userv1.svc/UserProfileUpdateInterests", Session.USER, this::legacyInterests);
        server.route("POST", "userv1.svc/UserProfileUpdate", Session.USER, this::legacyUpdate);
    }

    Form form(Account account) {
        return forms.computeIfAbsent(account.userId, id -> new Form());
    }

    /** UserProfileResponse {user_profileV2Result: UserProfileModel} of USER_PROFILE.USERID. */
    private Reply profile(Call call) {
        Account account = server.byUserId(str(call.obj("USER_PROFILE"), "USERID"));
        if (account == null) {
            return Reply.error(404, "no such user");
        }
        JsonObject model = new JsonObject();
        model.addProperty("NAME", account.name);
        model.addProperty("REGISTRATION_DATE", form(account).since);
        model.addProperty("CITY", form(account).city);
        model.addProperty("FB_IMAGE", account.profileImage);
        model.addProperty("USER_LEVEL", String.valueOf(account.userLevel));
        model.addProperty("TOTAL_EARNING", String.valueOf(account.totalWinAmount));
        model.addProperty("REFERRAL_EARNING", "0");
        model.addProperty("CHALLENGES_EARNING", String.valueOf(account.totalWinAmount));
        model.addProperty("BOOSTER_EARNING", "0");
        model.addProperty("LB_EARNING", "0");
        model.addProperty("DEALS_WON", String.valueOf(account.totalWins));
        model.addProperty("FRIENDS_REFERRED", String.valueOf(server.referredBy(account.userId).size()));
        model.addProperty("CORRECT_CHALLENGES", "0");
        model.addProperty("PLAYED_CHALLENGES", "0");
        // Km between the caller's and this user's last locations, to 0.1 km; 0 until both have sent one.
        model.addProperty("DISTANCE", call.account.located() && account.located() ? Math.round(SocialApi.km(call.account, account) * 10) / 10.0 : 0);
        JsonArray interestIds = new JsonArray();
        for (Integer id : account.interests) {
            interestIds.add(id);
        }
        model.add("INTERESTS", interestIds);
        JsonArray all = new JsonArray();
        for (Map.Entry<String, String> interest : INTERESTS.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("INTERESTID", interest.getKey());
            item.addProperty("INTEREST", interest.getValue());
            all.add(item);
        }
        model.add("INTERESTS_LIST", all);
        // Friendships are made in the social chat, which this server does not keep yet.
        model.add("USER_FRIENDS", new JsonArray());
        return Reply.ok("user_profileV2Result", model);
    }

    /** {USER_PROFILE: {INTERESTS: "id,id,"}}: the caller's interests. */
    private Reply updateProfile(Call call) {
        JsonObject user = call.obj("USER_PROFILE");
        if (user.has("INTERESTS")) {
            setInterests(call.account, str(user, "INTERESTS"));
        }
        return Reply.empty();
    }

    private static void setInterests(Account account, String ids) {
        account.interests.clear();
        for (String id : ids.split(",")) {
            if (INTERESTS.containsKey(id.trim())) {
                account.interests.add(Integer.parseInt(id.trim()));
            }
        }
    }

    private Reply report(Call call) {
        JsonObject report = call.obj("USER_REPORT");
        if (server.byUserId(str(report, "REPORT_AGAINST_ID")) == null) {
            return Reply.error(404, "no such user");
        }
        reports.add(report);
        return Reply.empty();
    }

    /** {RATING_SUBMIT: {RATING_GIVEN 1..5, COMMENTS}}. */
    private Reply rating(Call call) {
        JsonObject rating = call.obj("RATING_SUBMIT");
        int given = rating.has("RATING_GIVEN") ? rating.get("RATING_GIVEN").getAsInt() : 0;
        if (given < 1 || given > 5) {
            return Reply.error(400, "rating out of range");
        }
        JsonObject kept = rating.deepCopy();
        kept.addProperty("USERID", call.account.userId);
        ratings.add(kept);
        return Reply.empty();
    }

    // ---- legacy form

    private static Reply list(String rootKey, Map<String, String> items, String idKey, String nameKey) {
        JsonArray array = new JsonArray();
        for (Map.Entry<String, String> item : items.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty(nameKey, item.getValue());
            json.addProperty(idKey, item.getKey());
            array.add(json);
        }
        JsonObject body = new JsonObject();
        body.add(rootKey, array);
        return new Reply(200, body);
    }

    private Reply states(Call call) {
        return list("States_CountrywiseResult", STATES.getOrDefault(str(call.body, "COUNTRYID"), new HashMap<>()), "STATEID", "STATENAME");
    }

    private static Reply legacy(String rootKey, JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        JsonObject body = new JsonObject();
        body.add(rootKey, array);
        return new Reply(200, body);
    }

    private static JsonObject message(String msg) {
        JsonObject item = new JsonObject();
        item.addProperty("_MSG", msg);
        return item;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** {UserProfileResult: [profile]} of the caller; its INTERESTS are names ("Cricket,Music,"), which the form matches. */
    private Reply legacyProfile(Call call) {
        Account account = call.account;
        Form form = form(account);
        JsonObject item = message("SUCCESS");
        StringBuilder interests = new StringBuilder();
        for (Integer id : account.interests) {
            interests.append(INTERESTS.get(String.valueOf(id))).append(',');
        }
        item.addProperty("INTERESTS", interests.toString());
        item.addProperty("NAME", orEmpty(account.name));
        item.addProperty("EMAIL", orEmpty(account.email));
        item.addProperty("OCCUPATION", orEmpty(OCCUPATIONS.get(form.occupationId)));
        item.addProperty("MOBILE", form.mobile.isEmpty() ? orEmpty(account.mobile) : form.mobile);
        item.addProperty("GENDER", form.gender);
        item.addProperty("DOB", form.dob);
        item.addProperty("ADDRESS", form.address);
        item.addProperty("CITY", form.city);
        item.addProperty("PIN", form.pin);
        item.addProperty("COUNTRYNAME", orEmpty(COUNTRIES.get(form.countryId)));
        Map<String, String> states = STATES.get(form.countryId);
        item.addProperty("STATENAME", states == null ? "" : orEmpty(states.get(form.stateId)));
        item.addProperty("USER_LEVEL", String.valueOf(account.userLevel));
        item.addProperty("PROFILE_IMAGE", orEmpty(account.profileImage));
        return legacy("UserProfileResult", item);
    }

    /** {REGISTRATIONID, INTERESTS "id,id,"} → TOTAL_INTERESTS. */
    private Reply legacyInterests(Call call) {
        setInterests(call.account, str(call.body, "INTERESTS"));
        JsonObject item = message("SUCCESS");
        item.addProperty("TOTAL_INTERESTS", String.valueOf(call.account.interests.size()));
        return legacy("UserProfileUpdateInterestsResult", item);
    }

    /** The form's fields; a mobile number that another account signed in with is "Already Exist". */
    private Reply legacyUpdate(Call call) {
        JsonObject body = call.body;
        Account account = call.account;
        String mobile = str(body, "MOBILE");
        Account holder = server.account("m:" + mobile);
        if (holder != null && holder != account) {
            return legacy("UserProfileUpdateResult", message("Already Exist"));
        }
        account.name = str(body, "NAME");
        account.email = str(body, "EMAIL");
        Form form = form(account);
        form.mobile = mobile;
        form.gender = str(body, "GENDER");
        form.dob = str(body, "DOB");
        form.address = str(body, "ADDRESS");
        form.city = str(body, "CITY");
        form.pin = str(body, "PIN");
        form.countryId = str(body, "COUNTRYID");
        form.stateId = str(body, "STATEID");
        JsonElement oid = body.get("OID");
        form.occupationId = oid == null || oid.isJsonNull() ? "" : oid.getAsString();
        return legacy("UserProfileUpdateResult", message("SUCCESS"));
    }
}
