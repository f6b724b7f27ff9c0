// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the
// deals-gamesv1.svc endpoints of playing a deal or a tournament (attempt, questions, answers and
// the result computed from them), and the files of the web games (games/ID/VERSION.zip).
package backend;

import static backend.BackendServer.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.velvonix.tictokgame.util.RijndaelCrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * A play goes: attempt (attempt_deduct, or wplay_deduct for a tournament), questions, the ack of
 * the attempt after the last game (attempt_deduct_update / wplay_deduct_update), then the answers
 * (game_played / tourgame_played), which are marked and ranked here. Codes as the app reads them:
 * 211 a closed deal at its attempt (with the attempt's model, whose wallet the app reads), 597 a
 * deal that closed before its answers came, 598 answers with no acknowledged attempt or for
 * questions not asked.
 */
public final class GamesApi {

    /** A deal or tournament as the server keeps it, with its questions. */
    public static final class Deal {
        final String id;
        /** DEALTYPE_ID (GameTypes: 1 Quiz). */
        final int gameType;
        /** GAME_ENGINE: 0 the in-app games, 1 the Unity game, 2 a web game. */
        final int engine;
        /** A web game's VERSION, and the URL its files are served under. */
        final int version = 1;
        private final String files;
        /** Epoch seconds. */
        long closing = BackendServer.nowSeconds() + 3600;
        final List<JsonObject> questions = new ArrayList<>();
        /** The right answer of each question that the server marks by its text, by question id. */
        final Map<String, String> answers = new HashMap<>();
        /** Each player's best play: [correct, time in ms, score], by user id. */
        final Map<String, long[]> plays = new LinkedHashMap<>();

        Deal(String id, int gameType, int engine, String files) {
            this.id = id;
            this.gameType = gameType;
            this.engine = engine;
            this.files = files;
        }

        /**
         * Adds a question (QUESTION_TYPEID as QuestionType numbers it: 1 text quiz, 2 image quiz,
         * 3 either-or, 4 spelling, 5 puzzle, 6 memory, 7 number order, 8 alphabet order, 9 cards).
         * A null answer leaves the marking to the app's own check (CORRECT_ANSWER).
         */
        public Deal question(int typeId, String title, int gridSize, int seconds, String answer, String... options) {
            String questionId = id + "-" + (questions.size() + 1);
            JsonObject q = new JsonObject();
            q.addProperty("QUESTIONID", questionId);
            q.addProperty("QUESTION_TYPEID", typeId);
            q.addProperty("QUESTION_TYPENAME", "type " + typeId);
            q.addProperty("QUESTION", title);
            q.addProperty("GRID_SIZE", gridSize);
            q.addProperty("GAME_TIME", seconds);
            q.addProperty("TRANSITION_TIME", 3);
            q.addProperty("DEALTYPE_ID", gameType);
            JsonArray list = new JsonArray();
            for (String option : options) {
                list.add(option);
            }
            q.add("OPTIONS", list);
            questions.add(q);
            if (answer != null) {
                answers.put(questionId, answer);
            }
            return this;
        }

        /** Records a player's best play as their answers would leave it: right answers, time in ms and score. */
        public Deal playedBy(String userId, long correct, long millis, long score) {
            plays.put(userId, new long[]{correct, millis, score});
            return this;
        }

        /** Gives the last question added a picture (QUESTION_IMAGE). */
        public Deal image(String url) {
            questions.get(questions.size() - 1).addProperty("QUESTION_IMAGE", url);
            return this;
        }

        /** Closes the deal: it can be neither attempted nor answered any more. */
        public Deal close() {
            closing = BackendServer.nowSeconds() - 1;
            return this;
        }

        /** The deal as the tournament list sends it (DealModelNew). */
        public JsonObject json() {
            JsonObject deal = new JsonObject();
            deal.addProperty("DEALSID", id);
            deal.addProperty("DEAL_TYPENAME", "Tournament " + id);
            deal.addProperty("DEALTYPE_ID", gameType);
            deal.addProperty("GAME_ENGINE", engine);
            deal.addProperty("CLOSING_DATE", closing);
            deal.addProperty("NO_OF_QUESTION", questions.size());
            deal.addProperty("PRIZE_POOL", "100");
            deal.addProperty("TOTAL_PLAYERS", String.valueOf(plays.size()));
            deal.addProperty("TOTAL_WINNERS", String.valueOf(Math.min(plays.size(), WinnersApi.PRIZE_PERCENT.length)));
            deal.addProperty("TOTAL_SCORE", "0");
            if (engine == 2) {
                deal.addProperty("VERSION", version);
                deal.addProperty("DOWNLOAD_URL", files + id + "/" + version + ".zip");
            }
            return deal;
        }

        /** The deal as the tournament list sends it to one player: with their best play's score (a quiz's is its time in ms) and rank (0 before a play). */
        JsonObject json(String userId) {
            JsonObject deal = json();
            long[] play = plays.get(userId);
            if (play != null) {
                deal.addProperty("TOTAL_SCORE", String.valueOf(gameType == 1 ? play[1] : play[engine != 0 ? 2 : 0]));
            }
            deal.addProperty("USER_RANK", String.valueOf(new ArrayList<>(scores().keySet()).indexOf(userId) + 1));
            return deal;
        }

        /** Each player's best play as the tournament ranks it (score for engines other than 0, else right answers), best first. */
        Map<String, Integer> scores() {
            List<Map.Entry<String, long[]>> sorted = new ArrayList<>(plays.entrySet());
            sorted.sort((a, b) -> better(this, a.getValue(), b.getValue()) ? -1 : better(this, b.getValue(), a.getValue()) ? 1 : 0);
            Map<String, Integer> scores = new LinkedHashMap<>();
            for (Map.Entry<String, long[]> play : sorted) {
                scores.put(play.getKey(), (int) play.getValue()[engine != 0 ? 2 : 0]);
            }
            return scores;
        }
    }

    private final BackendServer server;
    private final Map<String, Deal> deals = new HashMap<>();
    /** The questions players reported, by question id, once each. */
    public final java.util.Set<String> reported = new java.util.LinkedHashSet<>();
    /** Attempts not yet answered, by user id + "/" + deal id: true once acknowledged. */
    private final Map<String, Boolean> attempts = new HashMap<>();

    GamesApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "deals-gamesv1.svc/attempt_deduct", Session.USER, call -> attempt(call, "ATTEMPT_DEDUCT", "attempt_deductResult"));
        server.route("POST", "deals-gamesv1.svc/wplay_deduct", Session.USER, call -> attempt(call, "WPLAY_DEDUCT", "wplay_deductResult"));
        server.route("POST", "deals-gamesv1.svc/attempt_deduct_update", Session.USER, call -> acknowledge(call, "ATTEMPT_DEDUCT"));
        server.route("POST", "deals-gamesv1.svc/wplay_deduct_update", Session.USER, call -> acknowledge(call, "WPLAY_DEDUCT"));
        server.route("POST", "deals-gamesv1.svc/deal_questions", Session.USER, call -> questions(call, "deal_questionsResult"));
        server.route("POST", "deals-gamesv1.svc/deal_questionsv2", Session.USER, call -> questions(call, "deal_questionsv2Result"));
        server.route("POST", "deals-gamesv1.svc/game_played", Session.USER, this::played);
        server.route("POST", "deals-gamesv1.svc/tourgame_played", Session.USER, this::played);
        server.route("POST", "deals-gamesv1.svc/save_deal_score", Session.USER, call -> Reply.empty());
        server.route("POST", "deals-gamesv1.svc/question_reporting", Session.USER, this::report);
        server.files("games/", this::gameFiles);
    }

    /** Sets up a deal or tournament to play; one with the same id is replaced. */
    public synchronized Deal deal(String id, int gameType, int engine) {
        Deal deal = new Deal(id, gameType, engine, server.getUrl() + "games/");
        deals.put(id, deal);
        return deal;
    }

    /** The deals still open, for the tournament list. */
    synchronized List<Deal> open() {
        List<Deal> open = new ArrayList<>();
        for (Deal deal : deals.values()) {
            if (deal.closing > BackendServer.nowSeconds()) {
                open.add(deal);
            }
        }
        return open;
    }

    synchronized Deal open(String id) {
        Deal deal = deals.get(id);
        return deal == null || deal.closing <= BackendServer.nowSeconds() ? null : deal;
    }

    /** Whether the user has played some deal or tournament. */
    synchronized boolean played(String userId) {
        for (Deal deal : deals.values()) {
            if (deal.plays.containsKey(userId)) {
                return true;
            }
        }
        return false;
    }

    /** {rootKey: BaseModel} once the attempt is recorded; 211 for a closed deal. */
    private Reply attempt(Call call, String requestKey, String rootKey) {
        Deal deal = deals.get(str(call.obj(requestKey), "DEALSID"));
        if (deal == null) {
            return Reply.error(404, "no such deal");
        }
        if (deal.closing <= BackendServer.nowSeconds()) {
            return new Reply(211, Reply.ok(rootKey, call.account.baseJson()).body);
        }
        attempts.put(call.account.userId + "/" + deal.id, false);
        return Reply.ok(rootKey, call.account.baseJson());
    }

    private Reply acknowledge(Call call, String requestKey) {
        String key = call.account.userId + "/" + str(call.obj(requestKey), "DEALSID");
        if (!attempts.containsKey(key)) {
            return Reply.error(598, "no attempt to acknowledge");
        }
        attempts.put(key, true);
        return Reply.empty();
    }

    /** {rootKey: {BaseModel keys..., Questions}}. */
    private Reply questions(Call call, String rootKey) {
        Deal deal = deals.get(str(call.obj("DEAL_QUESTIONS"), "DEALSID"));
        if (deal == null) {
            return Reply.error(404, "no such deal");
        }
        JsonObject model = call.account.baseJson();
        JsonArray list = new JsonArray();
        for (JsonObject question : deal.questions) {
            list.add(question);
        }
        model.add("Questions", list);
        return Reply.ok(rootKey, model);
    }

    /**
     * GameSubmitResponse for {AnswerData: [...]}: the answer fields are encrypted with the shared
     * key followed by the deal id. A question with a known answer is right when the answer matches
     * it (any letter case); any other when the app's check (CORRECT_ANSWER) says "true". Players
     * rank by right answers, then by less time; a game engine other than 0 ranks by score.
     */
    private Reply played(Call call) {
        JsonArray given = call.body.getAsJsonArray("AnswerData");
        if (given == null || given.size() == 0) {
            return Reply.error(400, "no answers");
        }
        Deal deal = deals.get(str(given.get(0).getAsJsonObject(), "DEALSID"));
        String key = call.account.userId + "/" + (deal == null ? "" : deal.id);
        if (deal == null || !Boolean.TRUE.equals(attempts.get(key))) {
            return Reply.error(598, "no acknowledged attempt");
        }
        if (deal.closing <= BackendServer.nowSeconds()) {
            return Reply.error(597, "deal closed");
        }
        String cipherKey = RijndaelCrypt.key + deal.id;
        JsonArray marked = new JsonArray();
        long correct = 0;
        long time = 0;
        long score = 0;
        for (JsonElement element : given) {
            JsonObject answer = element.getAsJsonObject();
            String questionId = str(answer, "QUESTIONID");
            JsonObject question = null;
            for (JsonObject q : deal.questions) {
                if (q.get("QUESTIONID").getAsString().equals(questionId)) {
                    question = q;
                }
            }
            if (question == null || !deal.id.equals(str(answer, "DEALSID"))) {
                return Reply.error(598, "an answer to a question not asked");
            }
            String rightAnswer = deal.answers.get(questionId);
            boolean right = rightAnswer != null
                    ? rightAnswer.equalsIgnoreCase(field(answer, "ANSWER", cipherKey))
                    : "true".equals(field(answer, "CORRECT_ANSWER", cipherKey));
            correct += right ? 1 : 0;
            time += Math.max(0, Long.parseLong(field(answer, "ENDDATE", cipherKey)) - Long.parseLong(field(answer, "STARTDATE", cipherKey)));
            String gameScore = field(answer, "GSCORE", cipherKey);
            score += gameScore.isEmpty() ? 0 : Long.parseLong(gameScore);
            JsonObject mark = new JsonObject();
            mark.addProperty("QUESTIONID", questionId);
            mark.addProperty("DEALSID", deal.id);
            mark.addProperty("QUESTION_TYPENAME", str(question, "QUESTION_TYPENAME"));
            mark.addProperty("CORRECT_ANSWER", right);
            mark.addProperty("ANSWER", rightAnswer == null ? "" : rightAnswer);
            mark.addProperty("FACTS", "");
            mark.addProperty("GSCORE", gameScore);
            marked.add(mark);
        }
        attempts.remove(key);
        long[] play = {correct, time, score};
        long[] best = deal.plays.get(call.account.userId);
        if (best == null || better(deal, play, best)) {
            deal.plays.put(call.account.userId, play);
        }
        int rank = 1;
        for (long[] other : deal.plays.values()) {
            rank += better(deal, other, deal.plays.get(call.account.userId)) ? 1 : 0;
        }
        JsonObject result = new JsonObject();
        result.addProperty("TOTAL_PLAYED", given.size());
        result.addProperty("TOTAL_CORRECT", correct);
        result.addProperty("TOTAL_TIME", time);
        result.addProperty("TOTAL_SCORE", score);
        result.addProperty("DEAL_ENDDATE", deal.closing);
        result.addProperty("PLAY_RANK", String.valueOf(rank));
        result.addProperty("CAN_PLAY", true);
        result.addProperty("RPRIZE", "");
        result.add("ANSWERS", marked);
        return new Reply(200, result);
    }

    /** {CREATE_QUESTIONREPORT: {QUESTIONID}} of a question some deal asks. */
    private Reply report(Call call) {
        String questionId = str(call.obj("CREATE_QUESTIONREPORT"), "QUESTIONID");
        for (Deal deal : deals.values()) {
            for (JsonObject q : deal.questions) {
                if (q.get("QUESTIONID").getAsString().equals(questionId)) {
                    reported.add(questionId);
                    return Reply.empty();
                }
            }
        }
        return Reply.error(404, "no such question");
    }

    /**
     * games/ID/VERSION.zip of an open web game: a folder named after the game holding its
     * index.html, a page that counts taps for the question's time and gives the count to the app
     * (Android.gameEnd); 404 for any other path.
     */
    private void gameFiles(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Deal deal = path.length == 4 ? open(path[2]) : null;
        byte[] zip = null;
        if (deal != null && deal.engine == 2 && path[3].equals(deal.version + ".zip") && !deal.questions.isEmpty()) {
            JsonObject question = deal.questions.get(0);
            String title = str(question, "QUESTION");
            zip = zip(title.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "/index.html",
                    "<!DOCTYPE html>\n<html>\n<head><title>" + title + "</title></head>\n<body>\n"
                            + "<div id=\"score\" onclick=\"score++; this.textContent = score;\">0</div>\n"
                            + "<script>\nvar score = 0;\nsetTimeout(function () { Android.gameEnd(score); }, "
                            + question.get("GAME_TIME").getAsInt() * 1000 + ");\n</script>\n</body>\n</html>\n");
        }
        send(exchange, "application/zip", zip);
    }

    /** A zip archive of one text file, with an entry for each folder on its path first (unzippers make no folders of their own). */
    static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int slash = name.indexOf('/'); slash > 0; slash = name.indexOf('/', slash + 1)) {
                zip.putNextEntry(new ZipEntry(name.substring(0, slash + 1)));
            }
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** Answers a file request with these bytes, or 404 when there are none. */
    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static boolean better(Deal deal, long[] a, long[] b) {
        if (deal.engine != 0) {
            return a[2] > b[2];
        }
        return a[0] > b[0] || (a[0] == b[0] && a[1] < b[1]);
    }

    /** A decrypted answer field, or "" when it was not sent. */
    private static String field(JsonObject answer, String name, String cipherKey) {
        String value = str(answer, name);
        return value.isEmpty() ? "" : new RijndaelCrypt().decrypt(value, cipherKey);
    }
}
