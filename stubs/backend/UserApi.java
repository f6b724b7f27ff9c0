// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the userv1.svc
// endpoints of logging in, verifying a number by OTP, signing up and referral codes.
package backend;

import static backend.BackendServer.Call.bool;
import static backend.BackendServer.Call.str;

import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Otp;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * Codes as the app reads them: 418 a Truecaller profile that is not verified, 209 a wrong OTP or
 * an unknown referral code, 212 too many OTP sends or wrong tries, 215 a Facebook account already
 * used, 420 a duplicate account (signing up twice).
 */
final class UserApi {

    /** An OTP is sent at most this often, and may be entered wrongly this often, before 212. */
    private static final int OTP_LIMIT = 5;

    private final BackendServer server;

    UserApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "userv1.svc/loginv2", Session.NONE, this::login);
        server.route("POST", "userv1.svc/verify_mobilev2", Session.NONE, this::verifyMobile);
        server.route("POST", "userv1.svc/signup_final", Session.TOKEN, this::signUp);
        server.route("POST", "userv1.svc/refer_code", Session.TOKEN, this::referCode);
        server.route("POST", "userv1.svc/app_names", Session.USER, this::appNames);
        server.route("POST", "userv1.svc/location", Session.USER, this::location);
    }

    /**
     * {USER_LOGIN: UserModel}. Truecaller (VIA_TRUECALLER with payload and signature) and Account
     * Kit (VIA_FACEBOOK with FB_TOKEN) logins are verified at once; a bare MOBILE gets an OTP and
     * a token that works once verify_mobilev2 has checked that OTP. An unknown number or token is
     * a new registration: it gets a user id and token, and NEW_REGISTRATION true.
     */
    private Reply login(Call call) {
        JsonObject user = call.obj("USER_LOGIN");
        String mobile = str(user, "MOBILE");
        Account account;
        boolean verified;
        if (bool(user, "VIA_TRUECALLER")) {
            if (str(user, "TC_PAYLOAD").isEmpty() || str(user, "TC_SIGN").isEmpty() || mobile.isEmpty()) {
                return Reply.error(418, "Truecaller profile not verified");
            }
            account = server.accountFor("m:" + mobile, mobile);
            verified = true;
        } else if (bool(user, "VIA_FACEBOOK")) {
            String accountKitToken = str(user, "FB_TOKEN");
            if (accountKitToken.isEmpty()) {
                return Reply.error(400, "no Account Kit token");
            }
            account = server.accountFor("ak:" + accountKitToken, "");
            verified = true;
        } else {
            if (!mobile.matches("\\d{6,15}")) {
                return Reply.error(400, "no mobile number");
            }
            account = server.accountFor("m:" + mobile, mobile);
            server.otps.put(mobile, new Otp(server.newOtpCode()));
            verified = false;
        }
        if (verified) {
            account.mobileVerified = true;
        }
        server.newToken(account, verified);
        JsonObject model = account.userJson();
        model.addProperty("FB_IMAGE", account.profileImage);
        model.addProperty("NEW_REGISTRATION", !account.registered);
        model.addProperty("USE_APP", false);
        return Reply.ok("loginv2Result", model);
    }

    /**
     * {VERIFY_MOBILE: {MOBILE, MOBILE_OTP}}. An empty MOBILE_OTP sends a new OTP (resend). The
     * right OTP verifies the number and the account's token; NEW_REGISTRATION says whether the
     * user still has to sign up.
     */
    private Reply verifyMobile(Call call) {
        JsonObject verify = call.obj("VERIFY_MOBILE");
        String mobile = str(verify, "MOBILE");
        String code = str(verify, "MOBILE_OTP");
        Account account = server.account("m:" + mobile);
        Otp otp = server.otps.get(mobile);
        if (account == null || otp == null) {
            return Reply.error(209, "no OTP was sent to this number");
        }
        if (code.isEmpty()) {
            if (otp.sends >= OTP_LIMIT) {
                return Reply.error(212, "OTP send limit reached");
            }
            otp.code = server.newOtpCode();
            otp.sends++;
        } else if (!code.equals(otp.code)) {
            if (++otp.wrongTries >= OTP_LIMIT) {
                server.otps.remove(mobile);
                return Reply.error(212, "too many wrong OTPs");
            }
            return Reply.error(209, "wrong OTP");
        } else {
            server.otps.remove(mobile);
            account.mobileVerified = true;
            account.tokenVerified = true;
        }
        JsonObject model = new JsonObject();
        model.addProperty("NEW_REGISTRATION", !account.registered);
        return Reply.ok("verify_mobilev2Result", model);
    }

    /**
     * {SIGNUP_FINAL: UserModel} with the headers FBID and FB_ACCESSTOKEN, by the token of a login.
     * Needs a NAME; a REFERRAL_CODE must be another user's code. The user gets its own referral
     * code (letters of the name and the user id).
     */
    private Reply signUp(Call call) {
        Account account = call.account;
        JsonObject user = call.obj("SIGNUP_FINAL");
        String name = str(user, "NAME");
        String referral = str(user, "REFERRAL_CODE");
        String fbId = call.header("FBID");
        if (account.registered) {
            return Reply.error(420, "already signed up");
        }
        if (name.isEmpty()) {
            return Reply.error(400, "no name");
        }
        if (!fbId.isEmpty() && server.byFacebookId(fbId) != null) {
            return Reply.error(215, "Facebook account already used");
        }
        Account referrer = referral.isEmpty() ? null : server.byReferCode(referral);
        if (!referral.isEmpty() && (referrer == null || referrer == account)) {
            return Reply.error(209, "unknown referral code");
        }
        account.name = name;
        account.email = str(user, "EMAIL").isEmpty() ? null : str(user, "EMAIL");
        account.profileImage = str(user, "PROFILE_IMAGE").isEmpty() ? null : str(user, "PROFILE_IMAGE");
        account.fbId = fbId.isEmpty() ? null : fbId;
        account.referredBy = referrer == null ? null : referrer.userId;
        account.referCode = referCodeOf(name, account.userId);
        account.freeTrialEnd = BackendServer.nowSeconds();
        account.registered = true;
        JsonObject model = account.userJson();
        model.addProperty("SERVER_DATETIME", BackendServer.nowSeconds());
        return Reply.ok("signup_finalResult", model);
    }

    /**
     * {REFER_CODE: {REFER_CODE}}: 200 for another signed-up user's code, 209 otherwise. A user who
     * has signed up has the code applied (once); before sign-up it is only checked, and
     * signup_final applies it.
     */
    private Reply referCode(Call call) {
        Account account = call.account;
        Account referrer = server.byReferCode(str(call.obj("REFER_CODE"), "REFER_CODE"));
        if (referrer == null || referrer == account) {
            return Reply.error(209, "unknown referral code");
        }
        if (account.registered) {
            if (account.referredBy != null && !account.referredBy.equals(referrer.userId)) {
                return Reply.error(209, "a referral code is already applied");
            }
            account.referredBy = referrer.userId;
        }
        return Reply.empty();
    }

    /** {AppNames: {APP_NAMES}}: kept with the user. */
    private Reply appNames(Call call) {
        call.account.appNames = str(call.obj("AppNames"), "APP_NAMES");
        return Reply.empty();
    }

    /** {LOCATION: {LAT, LON}}: kept with the user. */
    private Reply location(Call call) {
        JsonObject location = call.obj("LOCATION");
        call.account.latitude = location.has("LAT") ? location.get("LAT").getAsDouble() : 0;
        call.account.longitude = location.has("LON") ? location.get("LON").getAsDouble() : 0;
        return Reply.empty();
    }

    /** Up to four letters of the name, upper case, then the user id: "Asha Rao", 1001 -> ASHA1001. */
    private static String referCodeOf(String name, String userId) {
        String letters = name.replaceAll("[^A-Za-z]", "").toUpperCase();
        return (letters.length() > 4 ? letters.substring(0, 4) : letters) + userId;
    }
}
