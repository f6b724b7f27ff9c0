// Stand-in for the game's backend server (the REST API behind ApiService), which is not rebuilt:
// a plain HTTP server on 127.0.0.1 that keeps its state in memory and answers the app's endpoints
// in the JSON shapes the models read.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvonix.tictokgame.util.RijndaelCrypt;
import com.velvonix.tictokgame.utls.ApiConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Every request must carry the basic auth that ApiModule adds (the settings "api.auth.user" and
 * "api.auth.pass", read as ApiConst reads them); calls that need a session also carry the user's
 * token in the "Token" header. Wrong basic auth or a missing session answers 401, an unknown path
 * 404, a body that is not JSON 400. Requests are handled one at a time.
 */
public final class BackendServer {


    private volatile boolean down;
    private ProfileApi profiles;
    private WinnersApi winners;
    private DealsApi deals;
    private SocialApi social;

    /** What a route asks of the caller's session. */
    enum Session {
        /** None: login and OTP checks. */
        NONE,
        /** A verified token (Truecaller or Account Kit login, or an OTP checked for it). */
        TOKEN,
        /** A verified token of a user who has finished signing up. */
        USER
    }

    interface Endpoint {
        Reply answer(Call call);
    }

    private static final class Route {
        final Session session;
        final Endpoint endpoint;

        Route(Session session, Endpoint endpoint) {
            this.session = session;
            this.endpoint = endpoint;
        }
    }

    private final HttpServer server;
    private final String expectedAuth;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    /** Accounts by sign-in key: "m:" + mobile number, or "ak:" + Account Kit token. */
    private final Map<String, Account> accountsByKey = new HashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    /** OTPs issued and not yet used, by mobile number. */
    final Map<String, Otp> otps = new HashMap<>();
    private int lastUserId = 1000;
    /** The deals and tournaments that can be played, and what was played. */
    public final GamesApi games;

    private BackendServer(int port) throws IOException {
        String auth = System.getProperty("api.auth.user", "android") + ":" + System.getProperty("api.auth.pass", "android");
        expectedAuth = "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        new UserApi(this).register();
        (deals = new DealsApi(this)).register();
        new RemindersApi(this).register();
        new HomeApi(this).register();
        new WalletApi(this).register();
        (social = new SocialApi(this)).register();
        (games = new GamesApi(this)).register();
        (profiles = new ProfileApi(this)).register();
        (winners = new WinnersApi(this)).register();
        new MediaApi(this).register();
        new ContestApi(this).register();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL for ApiConst.BASE_URL, with the trailing slash Retrofit needs. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** While down (for maintenance), every request is answered 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The OTP last issued for a mobile number and not yet used (SMS is not delivered), or null. */
    public synchronized String otpFor(String mobileNumber) {
        Otp otp = otps.get(mobileNumber);
        return otp == null ? null : otp.code;
    }

    /** The wallet amount the server keeps for the user of a mobile number. */
    public synchronized float walletOf(String mobileNumber) {
        return account("m:" + mobileNumber).wallet;
    }

    /** The interest ids that the user of a mobile number has saved, in the order sent. */
    public synchronized java.util.List<Integer> interestsOf(String mobileNumber) {
        return new java.util.ArrayList<>(account("m:" + mobileNumber).interests);
    }

    /** Credits winnings to the user of a mobile number, as a game result does. */
    public synchronized void creditWinnings(String mobileNumber, float amount) {
        wallet.creditWinnings(account("m:" + mobileNumber), amount);
    }

    /** The app ratings sent so far, oldest first, each as JSON {RATING_GIVEN, COMMENTS, USERID}. */
    public synchronized java.util.List<String> ratingsSent() {
        java.util.List<String> sent = new java.util.ArrayList<>();
        for (JsonObject rating : profiles.ratings) {
            sent.add(rating.toString());
        }
        return sent;
    }

    /**
     * Closes a tournament that these users played, with their scores (as the game's score calls
     * would leave them): it joins the past tournaments, best score first, and its prizes go to
     * the first three. Gives its deal id.
     */
    public synchronized String closeTournament(String name, int prizePool, Map<String, Integer> scoresByUserId) {
        return winners.close(name, prizePool, scoresByUserId);
    }

    /** Whether the user of a mobile number has sent a location. */
    public synchronized boolean hasLocation(String mobileNumber) {
        return account("m:" + mobileNumber).located();
    }

    /** A friend's loan request to a user, as the friend's lender.svc/request leaves it; gives its id. */
    public synchronized String requestLoan(String requesterId, String receiverId, float amount, float returnAmount) {
        return social.request(requesterId, receiverId, amount, returnAmount);
    }

    /** Whether the open group's history holds the message of this chatMessageId (kept from the broker). */
    public synchronized boolean hasGroupMessage(String chatMessageId) {
        return social.hasGroupMessage(chatMessageId);
    }

    /** A loan request's status: 0 open, 1 approved, 2 rejected. */
    public synchronized int loanStatus(String requestId) {
        return social.status(requestId);
    }

    /** Publishes a newer app version (home_config's APK_UPDATE); null withdraws it. */
    public synchronized void release(Integer versionCode) {
        release(versionCode, false);
    }

    /** Publishes a newer app version that is forced (ANDROID_FORCE_UPDATE) or not; null withdraws it. */
    public synchronized void release(Integer versionCode, boolean forced) {
        deals.latestVersion = versionCode;
        deals.forcedUpdate = forced;
    }

    /** Posts an announcement (home_config's Announcement) with one button that opens a link; a null picture withdraws it. */
    public synchronized void announce(String imageUrl, String buttonTitle, String link) {
        deals.announce(imageUrl, buttonTitle, link);
    }

    /** Ends a contest and generates its winners from the tickets sent for it. */
    public synchronized void settleContest(String contestId) {
        contests.settle(contestId);
    }

    // ---- state used by the endpoint classes

    WalletApi wallet;
    ProfileApi profiles() {
        return profiles;
    }

    java.util.Collection<Account> accounts() {
        return accountsByKey.values();
    }
    ContestApi contests;

    void route(String method, String path, Session session, Endpoint endpoint) {
        routes.put(method + " /" + path, new Route(session, endpoint));
    }

    /** Serves the paths under a prefix with a plain handler: files that image loaders and downloaders fetch, with no auth. */
    void files(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext("/" + prefix, handler);
    }

    Account account(String key) {
        return accountsByKey.get(key);
    }

    /** The account for a sign-in key, created (not yet signed up) on first use. */
    Account accountFor(String key, String mobile) {
        Account account = accountsByKey.get(key);
        if (account == null) {
            account = new Account(String.valueOf(++lastUserId), mobile);
            accountsByKey.put(key, account);
        }
        return account;
    }

    /** A new session token for the account; its earlier token stops working. */
    void newToken(Account account, boolean verified) {
        if (account.token != null) {
            accountsByToken.remove(account.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        account.token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        account.tokenVerified = verified;
        accountsByToken.put(account.token, account);
    }

    /** The account with this user id, or null. */
    Account byUserId(String userId) {
        for (Account account : accountsByKey.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** The signed-up account whose referral code this is (any letter case), or null. */
    Account byReferCode(String code) {
        for (Account account : accountsByKey.values()) {
            if (account.registered && account.referCode.equalsIgnoreCase(code)) {
                return account;
            }
        }
        return null;
    }

    /** The signed-up accounts that applied the referral code of the user with this id, oldest first. */
    List<Account> referredBy(String userId) {
        List<Account> friends = new ArrayList<>();
        for (Account account : accountsByKey.values()) {
            if (account.registered && userId.equals(account.referredBy)) {
                friends.add(account);
            }
        }
        friends.sort((a, b) -> Integer.compare(Integer.parseInt(a.userId), Integer.parseInt(b.userId)));
        return friends;
    }

    /** The signed-up account that signed up with this Facebook id, or null. */
    Account byFacebookId(String fbId) {
        for (Account account : accountsByKey.values()) {
            if (fbId.equals(account.fbId)) {
                return account;
            }
        }
        return null;
    }

    /** A six-digit code. */
    String newOtpCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        synchronized (this) {
            reply = answer(exchange);
        }
        String json = gson.toJson(reply.body);
        if (reply.code == 200 && encrypted(exchange)) {
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("DATA", new RijndaelCrypt().encrypt(json, RijndaelCrypt.key));
            json = gson.toJson(wrapped);
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(HttpExchange exchange) throws IOException {
        if (down) {
            return Reply.error(503, "down for maintenance");
        }
        if (!expectedAuth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return Reply.error(401, "wrong basic auth");
        }
        Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        if (route == null) {
            return Reply.error(404, "no such endpoint");
        }
        Account account = accountsByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("Token")));
        if (route.session != Session.NONE && (account == null || !account.tokenVerified
                || (route.session == Session.USER && !account.registered))) {
            return Reply.error(401, "no session for this token");
        }
        JsonObject body;
        try {
            String text = read(exchange.getRequestBody()).trim();
            if (encrypted(exchange) && !text.isEmpty()) {
                text = new RijndaelCrypt().decrypt(JsonParser.parseString(text).getAsJsonObject().get("DATA").getAsString(), RijndaelCrypt.key);
            }
            JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!json.isJsonObject()) {
                return Reply.error(400, "body is not a JSON object");
            }
            body = json.getAsJsonObject();
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            return Reply.error(400, "body is not JSON");
        }
        try {
            return route.endpoint.answer(new Call(exchange, query(exchange.getRequestURI().getRawQuery()), body, account));
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            return Reply.error(400, "unexpected field type: " + e.getMessage());
        }
    }

    /** Paths in ApiConst.apiSet (keyed by their first two segments) travel as {"DATA": cipher}, as EncryptionInterceptor sends and reads them. */
    private static boolean encrypted(HttpExchange exchange) {
        String[] segments = exchange.getRequestURI().getPath().split("/");
        return segments.length >= 3 && ApiConst.apiSet.contains(segments[1] + "/" + segments[2]);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    /** One request: its headers, query, JSON body and the account of its token (null if none). */
    static final class Call {
        final HttpExchange exchange;
        final Map<String, String> query;
        final JsonObject body;
        final Account account;

        Call(HttpExchange exchange, Map<String, String> query, JsonObject body, Account account) {
            this.exchange = exchange;
            this.query = query;
            this.body = body;
            this.account = account;
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** The object under a root key, or an empty one. */
        JsonObject obj(String key) {
            JsonElement element = body.get(key);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        static String str(JsonObject object, String key) {
            JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? "" : element.getAsString().trim();
        }

        static boolean bool(JsonObject object, String key) {
            JsonElement element = object.get(key);
            return element != null && element.isJsonPrimitive() && element.getAsBoolean();
        }
    }

    /** A status code and a JSON body (Retrofit's Gson converter needs a body even for "{}"). */
    static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }

        /** 200 with the model under its root key, e.g. {"loginv2Result": {...}}. */
        static Reply ok(String rootKey, JsonElement model) {
            JsonObject body = new JsonObject();
            body.add(rootKey, model);
            return new Reply(200, body);
        }

        /** 200 with a body that has no fields to read (EmptyResponseModel). */
        static Reply empty() {
            return new Reply(200, new JsonObject());
        }

        static Reply error(int code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("ERROR", message);
            return new Reply(code, body);
        }
    }

    /** An issued OTP and how often it was sent and wrongly entered. */
    static final class Otp {
        String code;
        int sends = 1;
        int wrongTries;

        Otp(String code) {
            this.code = code;
        }
    }
}
