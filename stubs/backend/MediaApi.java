// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the how-to
// video list (mastersv1.svc/get_videos).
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

    private final BackendServer server;

    MediaApi(BackendServer server) {
        this.server = server;
        addVideo("How to play a quiz tournament", "https://www.youtube.com/watch?v=howto00quiz");
        addVideo("How to add money to the wallet", "https://www.youtube.com/watch?v=howto0money");
    }

    private void addVideo(String title, String url) {
        JsonObject video = new JsonObject();
        video.addProperty("TITLE", title);
        video.addProperty("VIDEO_URL", url);
        videos.add(video);
    }

    void register() {
        server.route("POST", "mastersv1.svc/get_videos", Session.USER, this::videos);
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
}
