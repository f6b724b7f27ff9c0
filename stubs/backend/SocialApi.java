// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the social
// chat endpoints of userv1.svc (contacts, message history, the open group's messages and players
// nearby) and the friend loans of lender.svc. It keeps the open group's messages by listening on
// the chat broker (the mqtt.broker.url setting) with a Paho client, as the app's members publish them.
package backend;

import static backend.BackendServer.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvonix.tictokgame.chat.social.remote.topics.TopicHelper;
import com.velvonix.tictokgame.utls.Constants;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * One-to-one chat messages travel over the MQTT broker, not through this server, so the message
 * history it answers is empty. Contacts are kept per user as the app uploads them. A loan request is kept
 * from its request until the asked user approves (1) or rejects (2) it; the app reads 209 with an
 * ERROR_CODE as a refusal (22 an invalid amount, 23 asking oneself, 25 a return amount out of
 * range). Players nearby are the signed-up users whose last location lies within the radius (km)
 * of the caller's. The open group chat's history is the messages published to its topic since the
 * broker was first reached (tried each second until then); its loan requests are those asked of no one.
 */
final class SocialApi {

    private final BackendServer server;
    /** Uploaded contacts (UserDetails JSON) by owner user id, then by REGISTRATIONID. */
    private final Map<String, Map<String, JsonObject>> contacts = new HashMap<>();
    private final Map<String, Loan> loans = new LinkedHashMap<>();
    /** The open group's messages as GroupMessageBody JSON, oldest first. */
    private final List<JsonObject> groupMessages = new ArrayList<>();
    private int lastRequestId;

    SocialApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("POST", "userv1.svc/save_contacts", Session.USER, this::saveContacts);
        server.route("GET", "userv1.svc/sync_contacts", Session.USER, this::syncContacts);
        server.route("GET", "userv1.svc/messages", Session.USER, this::messages);
        server.route("POST", "userv1.svc/bulk_messages", Session.USER, this::bulkMessages);
        server.route("POST", "lender.svc/request", Session.USER, this::requestLoan);
        server.route("POST", "lender.svc/approve", Session.USER, this::approveLoan);
        server.route("GET", "lender.svc/list", Session.USER, this::listLoans);
        server.route("GET", "lender.svc/last_requests", Session.USER, this::groupLoans);
        server.route("GET", "userv1.svc/group_msgs", Session.USER, this::groupMessages);
        server.route("GET", "userv1.svc/nearby_users", Session.USER, this::nearbyUsers);
        MqttClient listener;
        try {
            listener = new MqttClient(System.getProperty("mqtt.broker.url", "tcp://127.0.0.1:1883"), "backend-stand-in", new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
        if (!listen(listener)) {
            Thread retry = new Thread(() -> {
                while (!listen(listener)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "group chat listener");
            retry.setDaemon(true);
            retry.start();
        }
    }

    /** Connects to the broker and subscribes to the open group's topic; false while the broker is not up. */
    private boolean listen(MqttClient listener) {
        try {
            listener.connect();
            listener.subscribe(TopicHelper.Subscribe.INSTANCE.getGroupTopic(Constants.OPEN_GROUP_ID), 2, (topic, message) -> keep(message));
            return true;
        } catch (MqttException e) {
            return false;
        }
    }

    /** Keeps a group message that a member published (MqttGroupChatMessage); a payload of another shape is skipped. */
    private void keep(MqttMessage message) {
        try {
            JsonObject sent = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject kept = new JsonObject();
            kept.addProperty("CHAT_MESSAGE_ID", str(sent, "chatMessageId"));
            kept.addProperty("MESSAGE", str(sent, "message"));
            kept.addProperty("DEVICE_TIMESTAMP", sent.get("timestamp").getAsLong());
            kept.addProperty("REGISTRATIONID", str(sent, "userId"));
            kept.addProperty("NAME", str(sent, "userName"));
            kept.addProperty("FB_IMG", str(sent, "profileUrl"));
            synchronized (server) {
                groupMessages.add(kept);
            }
        } catch (RuntimeException e) {
            System.err.println("group chat listener: skipped a message that is not a group message: " + e);
        }
    }

    /** GroupMessageList {MESSAGES}: the open group's messages kept from the broker. */
    private Reply groupMessages(Call call) {
        JsonArray list = new JsonArray();
        groupMessages.forEach(list::add);
        JsonObject body = new JsonObject();
        body.add("MESSAGES", list);
        return new Reply(200, body);
    }

    /** Whether the open group's history holds the message of this id. */
    boolean hasGroupMessage(String chatMessageId) {
        return groupMessages.stream().anyMatch(kept -> str(kept, "CHAT_MESSAGE_ID").equals(chatMessageId));
    }

    /** {USERCONTACTS: {CONTACTS: [UserDetails]}}: each contact replaces the one of its id. */
    private Reply saveContacts(Call call) {
        JsonElement list = call.obj("USERCONTACTS").get("CONTACTS");
        Map<String, JsonObject> own = contacts.computeIfAbsent(call.account.userId, k -> new LinkedHashMap<>());
        if (list != null && list.isJsonArray()) {
            for (JsonElement contact : list.getAsJsonArray()) {
                JsonObject details = contact.getAsJsonObject();
                own.put(str(details, "REGISTRATIONID"), details);
            }
        }
        return Reply.empty();
    }

    /** The caller's contacts that are users here, with their names and pictures, on one page. */
    private Reply syncContacts(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject contact : contacts.getOrDefault(call.account.userId, new HashMap<>()).values()) {
            Account user = server.byUserId(str(contact, "REGISTRATIONID"));
            if (user != null) {
                JsonObject details = contact.deepCopy();
                details.addProperty("NAME", user.name);
                details.addProperty("FB_IMAGE", user.profileImage);
                list.add(details);
            }
        }
        JsonObject model = new JsonObject();
        model.add("USER_CONTACTS", list);
        model.addProperty("NEXT_PAGE", 0);
        return Reply.ok("sync_contactsResult", model);
    }

    private Reply messages(Call call) {
        JsonObject model = new JsonObject();
        model.addProperty("NEXT_PAGE", 0);
        model.add("MESSAGES", new JsonArray());
        return Reply.ok("messagesResult", model);
    }

    private Reply bulkMessages(Call call) {
        JsonObject model = new JsonObject();
        model.add("MESSAGES", new JsonArray());
        return Reply.ok("bulk_messagesResult", model);
    }

    /** {requestMoneyIn: {REQUESTED_FROM, REQUESTED_AMOUNT, RETURN_AMOUNT}} → {requestResult: {REQUEST_ID}}. */
    private Reply requestLoan(Call call) {
        JsonObject request = call.obj("requestMoneyIn");
        String from = str(request, "REQUESTED_FROM");
        float amount = Float.parseFloat(str(request, "REQUESTED_AMOUNT").isEmpty() ? "0" : str(request, "REQUESTED_AMOUNT"));
        float returned = Float.parseFloat(str(request, "RETURN_AMOUNT").isEmpty() ? "0" : str(request, "RETURN_AMOUNT"));
        int error = amount <= 0 ? 22 : from.equals(call.account.userId) ? 23
                : returned < amount || returned > 2 * amount ? 25 : 0;
        JsonObject model = new JsonObject();
        if (error != 0) {
            model.addProperty("ERROR_CODE", error);
            return new Reply(209, wrap("requestResult", model));
        }
        model.addProperty("REQUEST_ID", request(call.account.userId, from, amount, returned));
        return Reply.ok("requestResult", model);
    }

    /** {approveRequestIn: {REQUEST_ID, REQUEST_STATUS}} by the asked user, once → {approveResult: {REQUEST_ID}}. */
    private Reply approveLoan(Call call) {
        JsonObject request = call.obj("approveRequestIn");
        Loan loan = loans.get(str(request, "REQUEST_ID"));
        if (loan == null || !loan.receiverId.equals(call.account.userId) || loan.status != 0) {
            return Reply.error(404, "no open loan request to this user");
        }
        int status = Integer.parseInt(str(request, "REQUEST_STATUS"));
        if (status != 1 && status != 2) {
            return Reply.error(400, "status is neither approved nor rejected");
        }
        loan.status = status;
        JsonObject model = new JsonObject();
        model.addProperty("REQUEST_ID", loan.requestId);
        return Reply.ok("approveResult", model);
    }

    /** ?sent=true: the caller's own requests, else those asked of the caller → {listResult: {REQUESTS}}. */
    private Reply listLoans(Call call) {
        boolean sent = "true".equals(call.query.get("sent"));
        JsonArray list = new JsonArray();
        for (Loan loan : loans.values()) {
            if ((sent ? loan.requesterId : loan.receiverId).equals(call.account.userId)) {
                list.add(borrowJson(loan, sent));
            }
        }
        JsonObject model = call.account.baseJson();
        model.add("REQUESTS", list);
        return Reply.ok("listResult", model);
    }

    /** {REQUESTS}: the open group's requests (asked of no one) of the last hour that are still open. */
    private Reply groupLoans(Call call) {
        JsonArray list = new JsonArray();
        for (Loan loan : loans.values()) {
            if (loan.receiverId.isEmpty() && loan.status == 0 && loan.time > BackendServer.nowSeconds() - 3600) {
                list.add(borrowJson(loan, loan.requesterId.equals(call.account.userId)));
            }
        }
        JsonObject body = new JsonObject();
        body.add("REQUESTS", list);
        return new Reply(200, body);
    }

    /** ?radius=km&page=: the other signed-up users with a location within the radius, nearest first, on one page. */
    private Reply nearbyUsers(Call call) {
        double radius = Double.parseDouble(call.query.getOrDefault("radius", "0"));
        Account me = call.account;
        List<Account> near = new ArrayList<>();
        for (Account other : server.accounts()) {
            if (other != me && other.registered && other.located() && me.located() && km(me, other) <= radius) {
                near.add(other);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(other -> km(me, other)));
        JsonArray list = new JsonArray();
        for (Account other : near) {
            JsonObject user = new JsonObject();
            user.addProperty("REGISTRATIONID", other.userId);
            user.addProperty("NAME", other.name);
            user.addProperty("FB_IMAGE", other.profileImage);
            user.addProperty("USER_LEVEL", other.userLevel);
            list.add(user);
        }
        JsonObject model = new JsonObject();
        model.add("NEARBY_USERS", list);
        model.addProperty("NEXT_PAGE", 0);
        return Reply.ok("nearby_usersResult", model);
    }

    /** The great-circle distance between two users' locations. */
    static double km(Account a, Account b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A request as BorrowModel reads it; NAME and FB_IMG are the other user's ("" for no picture, as the app stores it). */
    private JsonObject borrowJson(Loan loan, boolean sent) {
        Account other = server.byUserId(sent ? loan.receiverId : loan.requesterId);
        JsonObject json = new JsonObject();
        json.addProperty("REQUEST_ID", loan.requestId);
        json.addProperty("NAME", other == null ? null : other.name);
        json.addProperty("FB_IMG", other == null || other.profileImage == null ? "" : other.profileImage);
        json.addProperty("BORROW_AMOUNT", loan.amount);
        json.addProperty("RETURN_AMOUNT", loan.returnAmount);
        json.addProperty("REQUEST_STATUS", loan.status);
        json.addProperty("REQUESTED_DATE", loan.time);
        json.addProperty("REQUESTED_BY", loan.requesterId);
        json.addProperty("REQUESTED_FROM", loan.receiverId);
        json.addProperty("SENT", sent);
        return json;
    }

    /** A request as lender.svc/request keeps it; gives its id. */
    String request(String requesterId, String receiverId, float amount, float returnAmount) {
        Loan loan = new Loan("L" + (++lastRequestId), requesterId, receiverId, amount, returnAmount);
        loans.put(loan.requestId, loan);
        return loan.requestId;
    }

    /** The status of a request: 0 open, 1 approved, 2 rejected. */
    int status(String requestId) {
        return loans.get(requestId).status;
    }

    private static JsonObject wrap(String rootKey, JsonObject model) {
        JsonObject body = new JsonObject();
        body.add(rootKey, model);
        return body;
    }

    private static final class Loan {
        final String requestId;
        final String requesterId;
        final String receiverId;
        final float amount;
        final float returnAmount;
        /** Epoch seconds of the request. */
        final int time = BackendServer.nowSeconds();
        int status;

        Loan(String requestId, String requesterId, String receiverId, float amount, float returnAmount) {
            this.requestId = requestId;
            this.requesterId = requesterId;
            this.receiverId = receiverId;
            this.amount = amount;
            this.returnAmount = returnAmount;
        }
    }
}
