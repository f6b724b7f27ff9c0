// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the list of
// upcoming deals that a user sets reminders on (UpcomingFragment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

final class RemindersApi {

    private static final int PAGE_SIZE = 10;

    /** The deal schedule (DealModel objects), made when the server starts: one deal an hour. */
    final List<JsonObject> upcoming = new ArrayList<>();

    private final BackendServer server;

    RemindersApi(BackendServer server) {
        this.server = server;
        long start = BackendServer.nowSeconds();
        for (int i = 1; i <= 6; i++) {
            JsonObject deal = new JsonObject();
            deal.addProperty("DEALSID", String.valueOf(500 + i));
            deal.addProperty("DEALSTITLE", "Deal " + (500 + i));
            deal.addProperty("PRODUCT_TYPE_IMAGE", "");
            deal.addProperty("STARTING_DATE", start + i * 3600L);
            upcoming.add(deal);
        }
    }

    void register() {
        server.route("POST", "deals-gamesv1.svc/upcoming_deals", Session.USER, this::upcomingDeals);
    }

    /**
     * UpcomingDealsResponse {upcoming_dealsResult: {BaseModel keys..., LIST, NEXT_PAGEINDEX}} for
     * {"UPCOMING_DEALS": {"PAGEINDEX": n}} (from 0); deals that have started are left out; 209 when
     * the page has none.
     */
    private Reply upcomingDeals(Call call) {
        int page = call.obj("UPCOMING_DEALS").has("PAGEINDEX") ? call.obj("UPCOMING_DEALS").get("PAGEINDEX").getAsInt() : 0;
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject deal : upcoming) {
            if (deal.get("STARTING_DATE").getAsLong() > BackendServer.nowSeconds()) {
                open.add(deal);
            }
        }
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= open.size()) {
            return Reply.error(209, "no upcoming deals");
        }
        int to = Math.min(open.size(), from + PAGE_SIZE);
        JsonObject model = new JsonObject();
        call.account.fillBase(model);
        JsonArray list = new JsonArray();
        for (JsonObject deal : open.subList(from, to)) {
            list.add(deal);
        }
        model.add("LIST", list);
        model.addProperty("NEXT_PAGEINDEX", to < open.size() ? page + 1 : 0);
        model.addProperty("CAN_PLAY_SPECIAL_DEALS", false);
        model.addProperty("NOTIFICATION_NEWCOUNT", 0);
        return Reply.ok("upcoming_dealsResult", model);
    }
}
