// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the social
// chat endpoints of userv1.svc (contacts, message history, the open group's messages and players
// nearby) and the friend loans of lender.svc.
package backend;

import static backend.BackendServer.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * Chat messages travel over the MQTT broker, not through this server, so the message history it
 * answers is empty. Contacts are kept per user as the app uploads them. A loan request is kept
 * from its request until the asked user approves (1) or rejects (2) it; the app reads 209 with an
 * ERROR_CODE as a refusal (22 an invalid amount, 23 asking oneself, 25 a return amount out of
 * range).
 */
final class SocialApi {

    private final BackendServer server;
    /** Uploaded contacts (UserDetails JSON) by owner user id, then by REGISTRATIONID. */
    private final Map<String, Map<String, JsonObject>> contacts = new HashMap<>();
    private final Map<String, Loan> loans = new LinkedHashMap<>();
    private int lastRequestId;
    /** The open group's messages (GroupMessageBody JSON), oldest first. */
    final List<JsonObject> groupMessages = new ArrayList<>();
    /** Players listed per page of nearby users. */
    static final int NEARBY_PAGE_SIZE = 20;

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
        server.route("GET", "lender.svc/last_requests", Session.USER, this::groupRequests);
        server.route("GET", "userv1.svc/group_msgs", Session.USER, this::groupMessages);
        server.route("GET", "userv1.svc/nearby_users", Session.USER, this::nearbyUsers);
    }

    /** A message to the open group by the user of this account, as the group's members get it. */
    void postToGroup(Account account, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("CHAT_MESSAGE_ID", "g" + (groupMessages.size() + 1));
        message.addProperty("MESSAGE", text);
        message.addProperty("REGISTRATIONID", account.userId);
        message.addProperty("NAME", account.name);
        message.addProperty("FB_IMG", account.profileImage == null ? "" : account.profileImage);
        message.addProperty("DEVICE_TIMESTAMP", System.currentTimeMillis());
        groupMessages.add(message);
    }

    /** GroupMessageList {MESSAGES}: the open group's messages. */
    private Reply groupMessages(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject message : groupMessages) {
            list.add(message);
        }
        JsonObject body = new JsonObject();
        body.add("MESSAGES", list);
        return new Reply(200, body);
    }

    /** GroupBorrowRequestModel {REQUESTS}: requests open to the whole group; every loan kept here asks one friend, so none. */
    private Reply groupRequests(Call call) {
        JsonObject body = new JsonObject();
        body.add("REQUESTS", new JsonArray());
        return new Reply(200, body);
    }

    /**
     * NearByUserModel {nearby_usersResult: {NEARBY_USERS: [UserDetails], NEXT_PAGE}}: the other
     * signed-up users whose last location is within radius km of the caller's, nearest first;
     * pages count from 1 and NEXT_PAGE is 0 on the last. A caller with no location gets none.
     */
    private Reply nearbyUsers(Call call) {
        Account me = call.account;
        int radius = Integer.parseInt(call.query.getOrDefault("radius", "1"));
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        List<Account> near = new ArrayList<>();
        for (Account other : server.accounts()) {
            if (other != me && other.registered && located(me) && located(other) && km(me, other) <= radius) {
                near.add(other);
            }
        }
        near.sort(java.util.Comparator.comparingDouble(other -> km(me, other)));
        JsonArray list = new JsonArray();
        for (Account other : near.subList(Math.min(near.size(), (page - 1) * NEARBY_PAGE_SIZE), Math.min(near.size(), page * NEARBY_PAGE_SIZE))) {
            JsonObject user = new JsonObject();
            user.addProperty("REGISTRATIONID", other.userId);
            user.addProperty("NAME", other.name);
            user.addProperty("FB_IMAGE", other.profileImage == null ? "" : other.profileImage);
            user.addProperty("USER_LEVEL", other.userLevel);
            list.add(user);
        }
        JsonObject model = new JsonObject();
        model.add("NEARBY_USERS", list);
        model.addProperty("NEXT_PAGE", page * NEARBY_PAGE_SIZE < near.size() ? page + 1 : 0);
        return Reply.ok("nearby_usersResult", model);
    }

    /** (0, 0) is no location, as the app counts it. */
    private static boolean located(Account account) {
        return account.latitude != 0 || account.longitude != 0;
    }

    /** Great-circle distance in km. */
    private static double km(Account a, Account b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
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

    /** All of the caller's contacts on one page. */
    private Reply syncContacts(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject contact : contacts.getOrDefault(call.account.userId, new HashMap<>()).values()) {
            list.add(contact);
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
        Loan loan = new Loan("L" + (++lastRequestId), call.account.userId, from, amount, returned);
        loans.put(loan.requestId, loan);
        model.addProperty("REQUEST_ID", loan.requestId);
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
