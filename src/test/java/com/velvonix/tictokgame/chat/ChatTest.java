/*
 * Runs the app's social features against an MQTT broker, with a second Paho client playing the
 * friend. The friend subscribes to the message, user and loan topic trees, and friendGot keeps the
 * last payload per topic, so a later message on the same topic replaces an earlier one. Before
 * each test a fresh number signs in, and setup waits until the app has published its user's
 * details. Each test then publishes JSON as the friend, or seeds data through TestBackend. Results
 * are checked in the local ObjectBox store, in the UI, or in what the friend received.
 */
package com.velvonix.tictokgame.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.TestBroker;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.chat.social.SocialActivity;
import com.velvonix.tictokgame.chat.social.chat.ChatActivity;
import com.velvonix.tictokgame.chat.social.chat.groupChat.GroupChatFragment;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.database.ObjectBox;
import com.velvonix.tictokgame.database.entities.ChatMessageEntity;
import com.velvonix.tictokgame.database.entities.FRIEND;
import com.velvonix.tictokgame.database.entities.LoanStatus;
import com.velvonix.tictokgame.database.entities.MessageStatus;
import com.velvonix.tictokgame.database.helper.LoanEntityHelper;
import com.velvonix.tictokgame.finance.message.ui.LoanActivity;
import com.velvonix.tictokgame.database.entities.UserEntity;
import com.velvonix.tictokgame.database.helper.UserEntityHelper;
import com.velvonix.tictokgame.fragments.BorrowRequestListFragment;
import com.velvonix.tictokgame.ui.Container.ContainerActionBarActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Constants;

import io.nlopez.smartlocation.SmartLocation;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The social chat of a user logged in against the backend stand-in, with a friend on the local
 * broker: a plain MQTT client on the topics TopicHelper defines.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The friend's user id, used in topic paths and as the key of the stored friend row.
     */
    private static final String FRIEND_ID = "friend-77";
    /**
     * Static, so it is not reset when JUnit creates a new instance for each test, and every
     * sign-in gets a number not used before.
     */
    private static int lastMobile;

    private final String brokerUrl = TestBroker.get();
    /**
     * A concurrent map, since Paho delivers messages on its own thread while the test thread
     * reads.
     */
    private final Map<String, String> friendGot = new ConcurrentHashMap<>();
    private MqttClient friend;
    private String me;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        // As on a phone, the manifest's lifecycle provider starts the process lifecycle that the
        // chat client's senders observe (Robolectric does not create it; it lives as long as the JVM).
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.cydeno.games.lifecycle-process");
        }
        // A new client id for each test, because an MQTT broker drops an existing connection when
        // another client connects with the same id.
        friend = new MqttClient(brokerUrl, "friend-" + System.nanoTime(), new MemoryPersistence());
        friend.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override public void connectionLost(Throwable cause) { }
            @Override public void messageArrived(String topic, MqttMessage message) { friendGot.put(topic, message.toString()); }
            @Override public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) { }
        });
        friend.connect();
        // "#" matches every level below the prefix, and all three subscriptions use QoS 0.
        friend.subscribe(new String[]{"social/im/#", "social/user/" + FRIEND_ID + "/#", "finance/loan/#"}, new int[]{0, 0, 0});
        signIn("Kiran");
        me = user().getUserId();
        // Subscribed only after sign-in, because the user id that forms the topic is known only
        // then.
        friend.subscribe("social/user/" + me + "/info", 0);
        // The app publishes its user's details once it is connected and subscribed.
        TestBackend.await(() -> friendGot.containsKey("social/user/" + me + "/info"));
    }

    @After
    public void tearDown() throws Exception {
        if (friend != null) friend.disconnect();
        // The location is a static field that the nearby tests set, so it is cleared to keep the
        // next test from seeing it.
        SmartLocation.currentLocation = null;
    }

    private static User user() {
        return AppApplication.getInstance().getUser_2();
    }

    /** Signs the user of a new mobile number in; returns the number. */
    private String signIn(String name) {
        // The counter is raised before the addition, so the first sign-in uses 9812346901 and the
        // next 9812346902.
        String mobile = String.valueOf(9812346900L + ++lastMobile);
        HomeUsers.signIn(name, mobile);
        return mobile;
    }

    private void publish(String topic, Object payload) throws Exception {
        // Published at QoS 2 and not retained, so only clients already subscribed receive it.
        friend.publish(topic, new Gson().toJson(payload).getBytes(), 2, false);
    }

    /**
     * Tests rely on index 0 being the first message stored and index 1 the next.
     */
    private static List<ChatMessageEntity> messages() {
        return ObjectBox.INSTANCE.getChatBox().getAll();
    }

    /**
     * Receipts pass a null text and reuse the id of the message they acknowledge.
     */
    private static JsonObject chatMessage(String text, String id) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        json.addProperty("chatMessageId", id);
        json.addProperty("timestamp", System.currentTimeMillis());
        return json;
    }

    private static UserEntity storedFriend() {
        return UserEntityHelper.INSTANCE.getUserDetails(FRIEND_ID);
    }


    /** A stored friend, Asha. */
    private static UserEntity buddy() {
        // Stored with the FRIENDS status, so the chat and loan screens treat Asha as an accepted
        // friend.
        UserEntity buddy = UserEntityHelper.INSTANCE.createUser(FRIEND_ID);
        buddy.setName("Asha");
        buddy.setRequestStatus(FRIEND.FRIENDS.getValue());
        UserEntityHelper.INSTANCE.putUserDetails(buddy);
        return buddy;
    }

    /** The row of the chat list that shows an unread count. */
    private static View chatRow(Activity activity) {
        // Climbs from the unread-count view to the first ancestor that also holds a name view. It
        // expects the count view to exist.
        View row = activity.findViewById(R.id.unreadMessageCount);
        while (row.findViewById(R.id.name) == null) row = (View) row.getParent();
        return row;
    }

    private static ChatActivity openChat() {
        // A bare activity is used only to call the start helper; the ChatActivity is then built
        // from the intent it queued.
        Activity from = Robolectric.setupActivity(Activity.class);
        ChatActivity.Companion.startActivity(from, buddy());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void aMessageGoesBothWaysAndEachSideSeesItRead() throws Exception {
        ChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.chatInput);

        // Blank text leaves the send button off, and an empty input sends nothing.
        input.setText("   ");
        assertFalse(chat.findViewById(R.id.sendButton).isEnabled());
        input.setText("");
        chat.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages().size());

        input.setText("Hello Asha");
        chat.findViewById(R.id.sendButton).performClick();
        // Direct messages go to social/im/msg/<recipient>/<sender>, so the app's message to the
        // friend arrives on the friend's id followed by the user's.
        String toFriend = "social/im/msg/" + FRIEND_ID + "/" + me;
        TestBackend.await(() -> friendGot.containsKey(toFriend));
        JsonObject sent = new Gson().fromJson(friendGot.get(toFriend), JsonObject.class);
        assertEquals("Hello Asha", sent.get("message").getAsString());
        // The friend acknowledges with the sent message's id: first delivered, then read, and the
        // stored status moves through DELIVERED to READ.
        publish("social/im/receipt/delivered/" + me, chatMessage(null, sent.get("chatMessageId").getAsString()));
        TestBackend.await(() -> messages().get(0).getSentMessageStatus() == MessageStatus.DELIVERED.getValue());
        publish("social/im/receipt/read/" + me, chatMessage(null, sent.get("chatMessageId").getAsString()));
        TestBackend.await(() -> messages().get(0).getSentMessageStatus() == MessageStatus.READ.getValue());

        // The reverse direction: the recipient is the user and the sender the friend.
        publish("social/im/msg/" + me + "/" + FRIEND_ID, chatMessage("Hi, all well?", "f-1"));
        // Shown in the open chat, so read at once: the friend gets the delivered and the read receipts.
        TestBackend.await(() -> friendGot.containsKey("social/im/receipt/read/" + FRIEND_ID) && friendGot.containsKey("social/im/receipt/delivered/" + FRIEND_ID));
        assertEquals("f-1", new Gson().fromJson(friendGot.get("social/im/receipt/delivered/" + FRIEND_ID), JsonObject.class).get("chatMessageId").getAsString());
        assertEquals("f-1", new Gson().fromJson(friendGot.get("social/im/receipt/read/" + FRIEND_ID), JsonObject.class).get("chatMessageId").getAsString());
        // Two rows, the message sent and the one received.
        TestBackend.await(() -> ((RecyclerView) chat.findViewById(R.id.chatActiveRecycler)).getAdapter().getItemCount() == 2);
        ChatMessageEntity received = messages().get(1);
        assertEquals("Hi, all well?", received.getMessage());
        // The received message is marked READ_SENT, meaning the read receipt for it went out.
        assertEquals(MessageStatus.READ_SENT.getValue(), received.getSentMessageStatus());
    }

    @Test
    public void aFriendRequestIsAccepted() throws Exception {
        UserEntity request = UserEntityHelper.INSTANCE.createUser(FRIEND_ID);
        request.setName("Asha");
        // Retained, so the broker keeps the request and hands it to the app whenever it
        // subscribes.
        friend.publish("social/user/" + me + "/add/req/" + FRIEND_ID, new Gson().toJson(request).getBytes(), 2, true);
        // An incoming request is stored with the RECEIVED status.
        TestBackend.await(() -> storedFriend() != null && storedFriend().getRequestStatus() == FRIEND.RECEIVED.getValue());

        ContainerActionBarActivity requests = Robolectric.buildActivity(ContainerActionBarActivity.class, ContainerActionBarActivity.getIntent(
                RuntimeEnvironment.getApplication(), ContainerActionBarActivity.FragmentTag.FRIEND_REQEUST_FRAGMENT, null)).setup().get();
        TestBackend.await(() -> requests.findViewById(R.id.btnAccept) != null);
        requests.findViewById(R.id.btnAccept).performClick();

        // The answer goes back on the friend's topic, with the two ids in reverse order.
        String response = "social/user/" + FRIEND_ID + "/add/res/" + me;
        TestBackend.await(() -> friendGot.containsKey(response));
        assertEquals(FRIEND.FRIENDS.getValue(), new Gson().fromJson(friendGot.get(response), JsonObject.class).get("requestStatus").getAsInt());
        assertEquals(FRIEND.FRIENDS.getValue(), storedFriend().getRequestStatus());
        // The request screen closes itself after the accept.
        TestBackend.await(requests::isFinishing);
    }

    @Test
    public void aLoanIsRequestedFromAFriendAndApproved() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        LoanActivity.Companion.showRequestFragment(from, buddy(), null, false);
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        loan.findViewById(R.id.send_request_btn).performClick();

        String toFriend = "finance/loan/oneToOne/" + FRIEND_ID + "/" + me;
        TestBackend.await(() -> friendGot.containsKey(toFriend));
        // Sending the request closes the loan screen.
        assertTrue(loan.isFinishing());
        JsonObject request = new Gson().fromJson(friendGot.get(toFriend), JsonObject.class);
        String requestId = request.get("requestId").getAsString();
        // Locally the request starts out PENDING under the requestId the app generated.
        assertEquals(LoanStatus.PENDING, LoanEntityHelper.INSTANCE.getLoanEntry(requestId).getStatus());

        // The friend approves by sending the same request back with its status set to APPROVED, on
        // the topic addressed to the user.
        request.addProperty("status", LoanStatus.APPROVED.name());
        publish("finance/loan/oneToOne/" + me + "/" + FRIEND_ID, request);
        TestBackend.await(() -> LoanEntityHelper.INSTANCE.getLoanEntry(requestId).getStatus() == LoanStatus.APPROVED);
    }

    @Test
    public void myChatsListAFriendWithUnreadMessagesAndOpenTheChat() throws Exception {
        buddy();
        publish("social/im/msg/" + me + "/" + FRIEND_ID, chatMessage("Are you there?", "f-2"));
        TestBackend.await(() -> messages().size() == 1);

        // As the chat notification opens it.
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)
                .putExtra(SocialActivity.OPEN_CHAT_SCREEN, true)).setup().get();
        TestBackend.await(() -> social.findViewById(R.id.unreadMessageCount) != null);
        View row = chatRow(social);
        assertEquals("Are you there?", ((TextView) row.findViewById(R.id.chatMessage)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unreadMessageCount)).getText().toString());

        // Drains earlier starts, so the next intent taken is the one the row tap produces.
        while (shadowOf(social).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent chat = shadowOf(social).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the friend as a JSON-encoded UserEntity.
        assertEquals(FRIEND_ID, new Gson().fromJson(chat.getStringExtra(ChatActivity.BUNDLE_USER), UserEntity.class).getUserId());
    }

    @Test
    public void twoFriendsMessagesShowTwoNotificationsThatEachStillOpenTheChats() throws Exception {
        buddy();
        UserEntity ravi = UserEntityHelper.INSTANCE.createUser("friend-78");
        ravi.setName("Ravi");
        ravi.setRequestStatus(FRIEND.FRIENDS.getValue());
        UserEntityHelper.INSTANCE.putUserDetails(ravi);

        publish("social/im/msg/" + me + "/" + FRIEND_ID, chatMessage("Are you there?", "f-3"));
        publish("social/im/msg/" + me + "/friend-78", chatMessage("Hello", "r-1"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification per friend; each content intent must still be live, not cancelled.
        TestBackend.await(() -> shadowOf(manager).getAllNotifications().size() == 2);
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            assertFalse(shadowOf(shown.contentIntent).isCanceled());
        }
    }

    @Test
    public void aFriendIsBlockedAndUnblockedFromTheChatMenu() throws Exception {
        ChatActivity chat = openChat();
        String notice = "social/user/" + FRIEND_ID + "/blocked/" + me;

        // The same menu item blocks and, when clicked again, unblocks.
        shadowOf(chat).clickMenuItem(R.id.block_user);
        TestBackend.await(() -> friendGot.containsKey(notice));
        // The notice is removed so that the later wait only sees the unblock notice, not this one.
        assertEquals(FRIEND.BLOCKED.getValue(), new Gson().fromJson(friendGot.remove(notice), JsonObject.class).get("requestStatus").getAsInt());
        assertEquals(FRIEND.BLOCKED.getValue(), storedFriend().getRequestStatus());
        assertEquals(View.GONE, chat.findViewById(R.id.input_container).getVisibility());
        assertEquals(chat.getString(R.string.you_had_blocked_this_user), ((TextView) chat.findViewById(R.id.infoMessage)).getText().toString());
        // The contact sync sends the change to the server before the user changes it back.
        TestBackend.await(() -> storedFriend().isUploaded());

        // Clicked a second time, the item sends FRIENDS on the same notice topic and shows the
        // input again.
        shadowOf(chat).clickMenuItem(R.id.block_user);
        TestBackend.await(() -> friendGot.containsKey(notice)
                && new Gson().fromJson(friendGot.get(notice), JsonObject.class).get("requestStatus").getAsInt() == FRIEND.FRIENDS.getValue());
        TestBackend.await(() -> storedFriend().getRequestStatus() == FRIEND.FRIENDS.getValue()
                && chat.findViewById(R.id.input_container).getVisibility() == View.VISIBLE);
    }

    @Test
    public void loanRequestsAreListedAndOneAskedOfMeIsTitledWithTheAskerAndApprovedFromTheList() throws Exception {
        // Kiran, who signed in before on this phone, asks Ravi.
        String kiran = me;
        signIn("Ravi");
        me = user().getUserId();
        // requestLoan takes the asker first and the one asked second: one request Ravi made and
        // one made of him, so the sent tab (0) and the received tab (1) each show a count of 1.
        TestBackend.get().requestLoan(me, FRIEND_ID, 50, 60);
        String asked = TestBackend.get().requestLoan(kiran, me, 100, 120);
        ContainerActivity container = Robolectric.buildActivity(ContainerActivity.class, ContainerActivity.getIntent(RuntimeEnvironment.getApplication(),
                ContainerActivity.FragmentTag.BORROW_REQUEST_LIST, null)).setup().get();
        BorrowRequestListFragment lists = HomeUsers.shown(container, BorrowRequestListFragment.class);
        TabLayout tabs = container.findViewById(R.id.bonus_request_tab);
        // Tab 1's count is awaited first, then tab 0's is checked.
        TestBackend.await(() -> "1".equals(tabs.getTabAt(1).getText()));
        assertEquals("1", tabs.getTabAt(0).getText());
        // The one who asked sees the request pending, with no answer buttons.
        View sent = lists.getMRequestFragment().getView();
        TestBackend.await(() -> sent.findViewById(R.id.request_status_text) != null && sent.findViewById(R.id.request_status_text).isShown());
        assertEquals("Request pending", ((TextView) sent.findViewById(R.id.request_status_text)).getText().toString());
        assertFalse(sent.findViewById(R.id.accept_btn).isShown() || sent.findViewById(R.id.reject_btn).isShown());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View received = lists.getMResponseFragment().getView();
        // The one asked sees Accept and Reject, with no status.
        assertTrue(received.findViewById(R.id.accept_btn).isShown() && received.findViewById(R.id.reject_btn).isShown());
        assertFalse(received.findViewById(R.id.request_status_text).isShown());
        // The amount of 100 from requestLoan is shown through the currency_value format.
        assertEquals(container.getString(R.string.currency_value, 100), ((TextView) received.findViewById(R.id.borrow_amount)).getText().toString());
        // The title is the asker's name, and every sign-in here uses the last name "Test".
        assertEquals("Kiran Test", ((TextView) received.findViewById(R.id.money_request_title)).getText().toString());

        while (shadowOf(container).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        received.findViewById(R.id.accept_btn).performClick();
        // Accepting from the list opens LoanActivity, which has its own accept button that
        // completes the approval.
        LoanActivity answer = Robolectric.buildActivity(LoanActivity.class, shadowOf(container).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        answer.findViewById(R.id.accept_btn).performClick();
        TestBackend.await(answer::isFinishing);
        // The backend records status 1 for the approved request, and the approval reaches Kiran on
        // his loan topic.
        assertEquals(1, TestBackend.get().loanStatus(asked));
        assertEquals(LoanStatus.APPROVED, LoanEntityHelper.INSTANCE.getLoanEntry(asked).getStatus());
        String toKiran = "finance/loan/oneToOne/" + kiran + "/" + me;
        TestBackend.await(() -> friendGot.containsKey(toKiran));
        assertEquals(LoanStatus.APPROVED.name(), new Gson().fromJson(friendGot.get(toKiran), JsonObject.class).get("status").getAsString());
    }

    @Test
    public void aGroupMessageGoesOutWithItsLinksMaskedAndAReplyShowsWhileTheChatIsOpen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // The share button is tapped only once the main container is visible; it brings up the
        // group chat fragment.
        TestBackend.await(() -> home.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View group = HomeUsers.shown(home, GroupChatFragment.class).getView();
        ((EditText) group.findViewById(R.id.chatInput)).setText("join me on www.example.com or MPL");
        group.findViewById(R.id.sendButton).performClick();

        String topic = "social/im/group/" + Constants.OPEN_GROUP_ID;
        TestBackend.await(() -> friendGot.containsKey(topic));
        String masked = "join me on ********** or **********";
        assertEquals(masked, new Gson().fromJson(friendGot.get(topic), JsonObject.class).get("message").getAsString());
        // Newest first, above the group's earlier messages.
        RecyclerView messages = group.findViewById(R.id.chatActiveRecycler);
        // Position 0 holds the newest message.
        TestBackend.await(() -> messages.findViewHolderForAdapterPosition(0) != null && masked.equals(
                ((TextView) messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message)).getText().toString()));

        // Asha answers while the chat stays open; it comes in live, with no new fetch, below the
        // rows shown.
        int shown = messages.getAdapter().getItemCount();
        // A group reply carries the sender's id and name in the message itself.
        JsonObject reply = chatMessage("Joining now", "a-1");
        reply.addProperty("userId", FRIEND_ID);
        reply.addProperty("userName", "Asha");
        publish(topic, reply);
        TestBackend.await(() -> messages.getAdapter().getItemCount() == shown + 1);
        // Scrolled back to the top so a view holder exists for position 0.
        messages.scrollToPosition(0);
        TestBackend.await(() -> messages.findViewHolderForAdapterPosition(0) != null && "Joining now".equals(
                ((TextView) messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message)).getText().toString()));
    }

    @Test
    public void anotherPlayersGroupMessageShowsWithTheirNameWhenIOpenTheGroupChat() throws Exception {
        String kiran = me;
        signIn("Asha");
        // From another phone Kiran, who has no picture, asks the open group for money and writes to it.
        TestBackend.get().requestLoan(kiran, "", 20, 25);
        JsonObject sent = chatMessage("Anyone for a quiz?", "k-1");
        sent.addProperty("userId", kiran);
        sent.addProperty("userName", "Kiran Test");
        publish("social/im/group/" + Constants.OPEN_GROUP_ID, sent);
        // The test waits until the backend has stored k-1, so the group chat opened afterwards
        // gets it from its fetch.
        TestBackend.await(() -> TestBackend.get().hasGroupMessage("k-1"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        TestBackend.await(() -> home.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = HomeUsers.shown(home, GroupChatFragment.class).getView().findViewById(R.id.chatActiveRecycler);
        // Newest first, above the welcome messages of the sign-in.
        TestBackend.await(() -> messages.findViewHolderForAdapterPosition(0) != null && "Anyone for a quiz?".equals(
                ((TextView) messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message)).getText().toString()));
        // The row shows the sender's name as carried in the message.
        assertEquals("Kiran Test", ((TextView) messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }

    /** A phone with no location yet at this place: a new user signs in and opens players near me. */
    private SocialActivity nearbyAt(String name, double latitude, double longitude) {
        // A stored location of (0, 0) counts as none yet. The device position is placed in
        // SmartLocation's static field, and the test waits until the backend has this number's
        // location.
        String mobile = signIn(name);
        user().setLocation(location(0, 0));
        SmartLocation.currentLocation = location(latitude, longitude);
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)).setup().get();
        TestBackend.await(() -> TestBackend.get().hasLocation(mobile));
        return social;
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Reads only the rows currently laid out as children, not every item in the adapter.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void playersNearMeAreListedWithinTheRadiusAndATapOpensTheirProfileWithTheirDistance() {
        // Fine location is granted and the GPS provider enabled, so the app can read the position
        // for each sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Kiran at 88.36 ends up about 5 km from Asha and, at 1.51° of longitude away, about 155
        // km from Ravi, so only Asha fits the default radius.
        nearbyAt("Asha", 22.57, 88.41);
        String asha = user().getUserId();
        // About 150 km east: outside the default radius (51 km), inside the largest (200 km).
        nearbyAt("Ravi", 22.57, 89.87);
        SocialActivity social = nearbyAt("Kiran", 22.57, 88.36);
        RecyclerView list = social.findViewById(R.id.recyclerView);
        TestBackend.await(() -> names(list).equals(Arrays.asList("Asha Test")));

        shadowOf(social).clickMenuItem(R.id.menu_distance_setting);
        SeekBar seekBar = social.findViewById(R.id.seekBar);
        // A touch at x = 10000 lies past the bar's right end, which moves it to the maximum and
        // widens the range to 1-200 km.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 1, 0));
        assertEquals("1-200 " + social.getString(R.string.km), ((TextView) social.findViewById(R.id.distancekm)).getText().toString());
        TestBackend.await(() -> names(list).size() == 2 && names(list).containsAll(Arrays.asList("Asha Test", "Ravi Test")));

        // Drains earlier starts, so the next intent taken is the one the profile tap produces.
        while (shadowOf(social).getNextStartedActivity() != null) {
            // the screens the logins opened
        }
        list.getChildAt(names(list).indexOf("Asha Test")).performClick();
        Intent profile = shadowOf(social).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives Asha's user id in the fragment argument bundle.
        assertEquals(asha, profile.getBundleExtra("bundle_fragment_argument").getString("bundle_user_id"));
        // Asha at 88.41 and Kiran at 88.36 are 0.05° of longitude apart at latitude 22.57: 0.05 ×
        // 111.32 × cos 22.57° ≈ 5.14 km, which is expected as "5.1 km".
        ContainerActivity shown = Robolectric.buildActivity(ContainerActivity.class, profile).setup().get();
        // About 5.1 km west of Asha.
        TestBackend.await(() -> shown.findViewById(R.id.distanceKM) != null && "5.1 km".equals(((TextView) shown.findViewById(R.id.distanceKM)).getText().toString()));
    }
}
