// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the how-to
// video list (mastersv1.svc/get_videos) and the pictures of the games (media/WxH.png).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/** Both lists come in one page: page 0 answers the list, a later page 209 (no more rows). */
public final class MediaApi {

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
        server.files("media/", this::picture);
    }

    /** The URL of a plain picture of this size in pixels, as a game's question or option gives it. */
    public static String picture(BackendServer server, int width, int height) {
        return server.getUrl() + "media/" + width + "x" + height + ".png";
    }

    /** media/WxH.png: a blue PNG of that size (1 to 256 pixels a side); 404 for any other name. */
    private void picture(HttpExchange exchange) throws IOException {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("/media/(\\d{1,3})x(\\d{1,3})\\.png").matcher(exchange.getRequestURI().getPath());
        byte[] png = new byte[0];
        int width = name.matches() ? Integer.parseInt(name.group(1)) : 0;
        int height = name.matches() ? Integer.parseInt(name.group(2)) : 0;
        if (width >= 1 && width <= 256 && height >= 1 && height <= 256) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, 0x3366cc);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(png.length > 0 ? 200 : 404, png.length > 0 ? png.length : -1);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(png);
        }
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
