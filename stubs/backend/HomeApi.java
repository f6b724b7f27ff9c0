// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the endpoints
// that the home screen's tabs (but the contest lists, see ContestApi), referral screens and notification list read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * Referrals and notifications are computed from the accounts: each signed-up user who applied the
 * caller's referral code is one referral, and one notification whose deep link opens the
 * referral screen.
 */
final class HomeApi {

    /** Referral steps: title, message, amount the referrer earns; a signed-up friend completes the first. */
    private static final String[][] REFER_STEPS = {
            {"Sign up", "Your friend signs up with your code", "10"},
            {"First game", "Your friend plays a first tournament", "15"},
    };
    /** Notifications a page; NEXT_PAGEINDEX is -1 after the last one. */
    private static final int PAGE_SIZE = 20;

    private final BackendServer server;

    HomeApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "deals-gamesv1.svc/baazi_games", Session.USER, this::baaziGames);
        server.route("GET", "userv1.svc/refer_home", Session.USER, this::referHome);
        server.route("GET", "userv1.svc/referral_status", Session.USER, this::referralStatus);
        server.route("POST", "userv1.svc/user_inappnot", Session.USER, this::notifications);
    }

    /** The users who signed up with this account's referral code, oldest first. */
    static List<Account> referrals(BackendServer server, Account account) {
        return server.referredBy(account.userId);
    }

    /** CydenoBaaziConfig {GAMES: [GameTypeModel], BAAZI_VIDEO_URL}: the games of the baazi grid. */
    private Reply baaziGames(Call call) {
        JsonObject model = new JsonObject();
        JsonArray games = new JsonArray();
        for (int type = 1; type <= 4; type++) {
            JsonObject game = new JsonObject();
            game.addProperty("GAME_TYPE_ID", type);
            game.addProperty("GAME_ORIENTATION", 0);
            game.addProperty("GAME_ICON_URL", "");
            games.add(game);
        }
        model.add("GAMES", games);
        model.addProperty("BAAZI_VIDEO_URL", "");
        return new Reply(200, model);
    }

    private static JsonArray steps(boolean signedUp) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < REFER_STEPS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("REF_TYPE", REFER_STEPS[i][0]);
            item.addProperty("REF_MESSAGE", REFER_STEPS[i][1]);
            item.addProperty("REF_TYPEIMG", "");
            item.addProperty("REFERRER_AMOUNT", Float.parseFloat(REFER_STEPS[i][2]));
            item.addProperty("COMPLETED", signedUp && i == 0);
            items.add(item);
        }
        return items;
    }

    /** ReferItemResponse {refer_homeResult: {TOTAL_REFERRAL, REFER_TYPE}}. */
    private Reply referHome(Call call) {
        JsonObject model = new JsonObject();
        model.addProperty("TOTAL_REFERRAL", referrals(server, call.account).size());
        model.add("REFER_TYPE", steps(false));
        return Reply.ok("refer_homeResult", model);
    }

    /** ReferStatusResponse {referral_statusResult: {TOTAL_AMOUNT, TOTAL_REFERRALS, REFER_DETAILS}}. */
    private Reply referralStatus(Call call) {
        List<Account> friends = referrals(server, call.account);
        float earned = Float.parseFloat(REFER_STEPS[0][2]);
        JsonArray details = new JsonArray();
        for (Account friend : friends) {
            JsonObject json = new JsonObject();
            json.addProperty("REGISTRATIONID", friend.encodedId());
            json.addProperty("NAME", friend.name);
            json.addProperty("FB_IMAGE", friend.profileImage);
            json.addProperty("AMOUNT", String.valueOf(earned));
            json.add("REFER_TYPE_DETAILS", steps(true));
            details.add(json);
        }
        JsonObject model = new JsonObject();
        model.addProperty("TOTAL_AMOUNT", String.valueOf(earned * friends.size()));
        model.addProperty("TOTAL_REFERRALS", String.valueOf(friends.size()));
        model.add("REFER_DETAILS", details);
        return Reply.ok("referral_statusResult", model);
    }

    /**
     * NotificationsResponse {user_inappnotResult: {INAPPNOTIFICATION, NEXT_PAGEINDEX, SERVER_DATETIME}}
     * for {INAPPNOTIFICATION: {PAGEINDEX}}, newest first; a page past the end answers 209.
     */
    private Reply notifications(Call call) {
        int page = call.obj("INAPPNOTIFICATION").has("PAGEINDEX") ? call.obj("INAPPNOTIFICATION").get("PAGEINDEX").getAsInt() : 0;
        List<Account> friends = referrals(server, call.account);
        JsonArray list = new JsonArray();
        for (int i = friends.size() - 1 - page * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE; i--) {
            Account friend = friends.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("INNOTID", "ref-" + friend.userId);
            item.addProperty("NOTDATE", BackendServer.nowSeconds());
            item.addProperty("NOTID", "Referral");
            item.addProperty("NOTIFICATION", friend.name + " signed up with your referral code");
            item.addProperty("NOTTYPE", "referral");
            item.addProperty("ICON", "");
            item.addProperty("READ", false);
            item.addProperty("DEEP_LINK", "https://cydeno.games/redeem");
            list.add(item);
        }
        if (list.size() == 0 && page > 0) {
            return Reply.error(209, "no more notifications");
        }
        JsonObject model = new JsonObject();
        model.add("INAPPNOTIFICATION", list);
        model.addProperty("NEXT_PAGEINDEX", (page + 1) * PAGE_SIZE < friends.size() ? page + 1 : -1);
        model.addProperty("SERVER_DATETIME", BackendServer.nowSeconds());
        return Reply.ok("user_inappnotResult", model);
    }
}
