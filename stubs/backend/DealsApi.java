// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the
// deals-gamesv1.svc endpoints that the home screen and its tournament tab read when they open:
// the home configuration asks a user who has played and not rated yet for a rating, and carries
// the announcement posted, if any; and the published version's APK (apk/VERSION.apk).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

final class DealsApi {

    /** The home screen's top tabs, in order (HomeActivity knows tournament, baazi, sport, contest). */
    final List<String> tabs = new ArrayList<>(Arrays.asList("tournament", "baazi", "contest", "sport"));
    /** Payment gateways offered: 2 Paytm, 0 Instamojo, 3 Razorpay (Payments). */
    final List<Integer> payGateways = new ArrayList<>(Arrays.asList(2, 0, 3));
    /** The newest app version published (ApkInfoModel), or null for none. */
    Integer latestVersion;
    /** Whether that version is a forced update. */
    boolean forcedUpdate;
    /** The announcement posted (AnnouncementModel), or null for none. */
    JsonObject announcement;

    private final BackendServer server;

    DealsApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "deals-gamesv1.svc/home_config", Session.USER, this::homeConfig);
        server.route("GET", "deals-gamesv1.svc/tour_deals", Session.USER, this::tournaments);
        server.files("apk/", this::apk);
    }

    /** apk/VERSION.apk of the version published: an archive whose manifest names the app and that version; 404 for any other. */
    private void apk(HttpExchange exchange) throws IOException {
        Integer version = latestVersion;
        GamesApi.send(exchange, "application/vnd.android.package-archive",
                version != null && exchange.getRequestURI().getPath().equals("/apk/" + version + ".apk")
                        ? GamesApi.zip("AndroidManifest.xml", "<manifest package=\"com.cydeno.games\" versionCode=\"" + version + "\"/>\n")
                        : null);
    }

    /** HomeConfigModel {home_configResult: {USER_BASIC, TABS, REFER_CODE, USER_DETAILS, ...}} for the caller. */
    private Reply homeConfig(Call call) {
        Account account = call.account;
        JsonObject model = new JsonObject();
        model.add("USER_BASIC", account.baseJson());
        model.addProperty("NOTIFICATION_NEWCOUNT", HomeApi.referrals(server, account).size());
        model.addProperty("RATING_POPUP", server.games.played(account.userId) && !rated(account));
        model.addProperty("SHOW_FANTASY", tabs.contains("sport"));
        model.addProperty("PLAY_WINZOBAAZI", tabs.contains("baazi"));
        model.addProperty("PLAY_LB", false);
        model.addProperty("TOTAL_WIN", account.totalWins);
        model.addProperty("TOTAL_WIN_AMOUNT", account.totalWinAmount);
        model.addProperty("TOTAL_GLB_COUNT", 0);
        model.addProperty("TOTAL_GLB_AMOUNT", 0);
        model.addProperty("REFERRAL_USED", account.referredBy != null);
        model.addProperty("REFER_CODE", account.referCode);
        JsonArray tabList = new JsonArray();
        for (String tab : tabs) {
            tabList.add(tab);
        }
        model.add("TABS", tabList);
        JsonArray gateways = new JsonArray();
        for (Integer gateway : payGateways) {
            gateways.add(gateway);
        }
        model.add("PAY_GATEWAYS", gateways);
        JsonObject spinner = new JsonObject();
        spinner.addProperty("SPINNER_ACTIVE", false);
        model.add("SPINNER", spinner);
        JsonObject details = new JsonObject();
        details.addProperty("REGISTRATIONID", account.encodedId());
        details.addProperty("NAME", account.name);
        details.addProperty("FB_IMAGE", account.profileImage);
        details.addProperty("USER_LEVEL", account.userLevel);
        details.addProperty("MOBILE", account.mobile);
        details.addProperty("EMAIL", account.email);
        model.add("USER_DETAILS", details);
        if (latestVersion != null) {
            JsonObject update = new JsonObject();
            update.addProperty("ANDROID_VERSION", latestVersion);
            update.addProperty("ANDROID_DOWNLOAD_URL", server.getUrl() + "apk/" + latestVersion + ".apk");
            update.addProperty("ANDROID_FORCE_UPDATE", forcedUpdate);
            model.add("APK_UPDATE", update);
        }
        if (announcement != null) {
            model.add("Announcement", announcement);
        }
        return Reply.ok("home_configResult", model);
    }

    /** Whether the user has sent an app rating (submit_rating). */
    private boolean rated(Account account) {
        for (JsonObject rating : server.profiles().ratings) {
            if (account.userId.equals(rating.get("USERID").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Posts an announcement with its picture and one button that opens a link; a null picture withdraws it. */
    void announce(String imageUrl, String buttonTitle, String link) {
        if (imageUrl == null) {
            announcement = null;
            return;
        }
        JsonObject button = new JsonObject();
        button.addProperty("ACTION_TITLE", buttonTitle);
        button.addProperty("COLOR", "#1B5E20");
        button.addProperty("ACTION_TYPE", 1);
        button.addProperty("META_INFO", link);
        JsonArray buttons = new JsonArray();
        buttons.add(button);
        announcement = new JsonObject();
        announcement.addProperty("IMAGE_URL", imageUrl);
        announcement.add("BUTTON", buttons);
    }

    /**
     * TournamentGamesModel {tour_dealsResult: {BaseModel keys..., DEALS_LIST}}: the open deals set
     * up to play, each with the caller's best score and rank once played.
     */
    private Reply tournaments(Call call) {
        JsonObject model = new JsonObject();
        call.account.fillBase(model);
        JsonArray deals = new JsonArray();
        for (GamesApi.Deal open : server.games.open()) {
            deals.add(open.json(call.account.userId));
        }
        model.add("DEALS_LIST", deals);
        return Reply.ok("tour_dealsResult", model);
    }
}
