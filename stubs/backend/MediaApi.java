// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the how-to
// video list (mastersv1.svc/get_videos) and the upcoming deals of the older "deal" product
// (deals-gamesv1.svc/upcoming_deals).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/** Both lists come in one page: page 0 answers the list, a later page 209 (no more rows). */
final class MediaApi {

    /** The how-to videos: {TITLE, VIDEO_URL}. */
    final List<JsonObject> videos = new ArrayList<>();
    /** Upcoming deals (DealModel objects), soonest first. */
    final List<JsonObject> upcoming = new ArrayList<>();

    private final BackendServer server;

    MediaApi(BackendServer server) {
        this.server = server;
        addVideo("How to play a quiz tournament", "https://www.youtube.com/watch?v=howto00quiz");
        addVideo("How to add money to the wallet", "https://www.youtube.com/watch?v=howto0money");
        long start = BackendServer.nowSeconds() + 3600;
        addUpcoming("7001", "Evening Quiz", start);
        addUpcoming("7002", "Night Quiz", start + 3 * 3600);
    }

    private void addVideo(String title, String url) {
        JsonObject video = new JsonObject();
        video.addProperty("TITLE", title);
        video.addProperty("VIDEO_URL", url);
        videos.add(video);
    }

    private void addUpcoming(String id, String title, long start) {
        JsonObject deal = new JsonObject();
        deal.addProperty("DEALSID", id);
        deal.addProperty("DEALSTITLE", title);
        deal.addProperty("STARTING_DATE", start);
        deal.addProperty("DEAL_DATE", start);
        deal.addProperty("DEAL_DURATION", 3600);
        deal.addProperty("NO_OF_QUESTION", 10);
        deal.addProperty("PRIZE_POOL", "1000");
        deal.addProperty("COLOR_CODE", "#3F51B5");
        upcoming.add(deal);
    }

    void register() {
        server.route("POST", "mastersv1.svc/get_videos", Session.USER, this::videos);
        server.route("POST", "deals-gamesv1.svc/upcoming_deals", Session.USER, this::upcomingDeals);
    }

    private static int page(JsonObject request) {
        return request.has("PAGEINDEX") ? request.get("PAGEINDEX").getAsInt() : 0;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** GetVideosResponse {get_videosResult: {VIDEO_URLS}}. */
    private Reply videos(Call call) {
        if (page(call.obj("VIDEO_URL_INPUT")) > 0 || videos.isEmpty()) {
            return Reply.error(209, "no more videos");
        }
        JsonObject model = new JsonObject();
        model.add("VIDEO_URLS", array(videos));
        return Reply.ok("get_videosResult", model);
    }

    /** UpcomingDealsResponse {upcoming_dealsResult: {LIST, CAN_PLAY_SPECIAL_DEALS, NEXT_PAGEINDEX}}. */
    private Reply upcomingDeals(Call call) {
        if (page(call.obj("UPCOMING_DEALS")) > 0 || upcoming.isEmpty()) {
            return Reply.error(209, "no upcoming deals");
        }
        JsonObject model = new JsonObject();
        model.add("LIST", array(upcoming));
        model.addProperty("CAN_PLAY_SPECIAL_DEALS", false);
        model.addProperty("NOTIFICATION_NEWCOUNT", 0);
        model.addProperty("NEXT_PAGEINDEX", 0);
        return Reply.ok("upcoming_dealsResult", model);
    }
}
