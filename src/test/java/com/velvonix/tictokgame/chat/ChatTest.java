package com.velvonix.tictokgame.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.truecaller.android.sdk.TrueButton;
import com.truecaller.android.sdk.TrueClient;
import com.truecaller.android.sdk.TrueProfile;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.TestBroker;
import com.velvonix.tictokgame.activities.AppIntroActivity;
import com.velvonix.tictokgame.activities.AuthenticateActivity;
import com.velvonix.tictokgame.chat.social.SocialActivity;
import com.velvonix.tictokgame.chat.social.chat.ChatActivity;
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
import com.velvonix.tictokgame.ui.Container.ContainerActionBarActivity;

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

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The social chat of a user logged in against the backend stand-in, with a friend on the local
 * broker: a plain MQTT client on the topics TopicHelper defines.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static final String FRIEND_ID = "friend-77";
    private static int lastMobile;

    private final String brokerUrl = TestBroker.get();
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
        user().setLanguageSelected("en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        friend = new MqttClient(brokerUrl, "friend-" + System.nanoTime(), new MemoryPersistence());
        friend.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override public void connectionLost(Throwable cause) { }
            @Override public void messageArrived(String topic, MqttMessage message) { friendGot.put(topic, message.toString()); }
            @Override public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) { }
        });
        friend.connect();
        friend.subscribe(new String[]{"social/im/#", "social/user/" + FRIEND_ID + "/#", "finance/loan/#"});
        me = logIn();
        friend.subscribe("social/user/" + me + "/info");
        // The app publishes its user's details once it is connected and subscribed.
        TestBackend.await(() -> friendGot.containsKey("social/user/" + me + "/info"));
    }

    @After
    public void tearDown() throws Exception {
        if (friend != null) friend.disconnect();
    }

    private static User user() {
        return AppApplication.getInstance().getUser_2();
    }

    /** Signs a new user up with Truecaller, as LoginTest does; returns the user id. */
    private static String logIn() {
        TrueProfile profile = new TrueProfile();
        profile.firstName = "Kiran";
        profile.lastName = "Das";
        profile.phoneNumber = "+91" + (9812346900L + ++lastMobile);
        profile.countryCode = "IN";
        profile.payload = "payload";
        profile.signature = "signature";
        TrueButton.usable = true;
        TrueClient.nextProfile = profile;
        Robolectric.buildActivity(AppIntroActivity.class).setup().get().findViewById(R.id.true_caller_button).performClick();
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(AuthenticateActivity.class, next[0]).setup().get().findViewById(R.id.continue_button).performClick();
        TestBackend.await(user()::isLoggedIn);
        return user().getUserId();
    }



    private void publish(String topic, Object payload) throws Exception {
        friend.publish(topic, new Gson().toJson(payload).getBytes(), 2, false);
    }

    private static List<ChatMessageEntity> messages() {
        return ObjectBox.INSTANCE.getChatBox().getAll();
    }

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


    @Test
    public void aMessageGoesBothWaysAndEachSideSeesItRead() throws Exception {
        UserEntity buddy = UserEntityHelper.INSTANCE.createUser(FRIEND_ID);
        buddy.setName("Asha");
        buddy.setRequestStatus(FRIEND.FRIENDS.getValue());
        UserEntityHelper.INSTANCE.putUserDetails(buddy);
        Activity from = Robolectric.setupActivity(Activity.class);
        ChatActivity.Companion.startActivity(from, buddy);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
        String toFriend = "social/im/msg/" + FRIEND_ID + "/" + me;
        TestBackend.await(() -> friendGot.containsKey(toFriend));
        JsonObject sent = new Gson().fromJson(friendGot.get(toFriend), JsonObject.class);
        assertEquals("Hello Asha", sent.get("message").getAsString());
        publish("social/im/receipt/delivered/" + me, chatMessage(null, sent.get("chatMessageId").getAsString()));
        TestBackend.await(() -> messages().get(0).getSentMessageStatus() == MessageStatus.DELIVERED.getValue());
        publish("social/im/receipt/read/" + me, chatMessage(null, sent.get("chatMessageId").getAsString()));
        TestBackend.await(() -> messages().get(0).getSentMessageStatus() == MessageStatus.READ.getValue());

        publish("social/im/msg/" + me + "/" + FRIEND_ID, chatMessage("Hi, all well?", "f-1"));
        // Shown in the open chat, so read at once: the friend gets the delivered and the read receipts.
        TestBackend.await(() -> friendGot.containsKey("social/im/receipt/read/" + FRIEND_ID));
        assertEquals("f-1", new Gson().fromJson(friendGot.get("social/im/receipt/delivered/" + FRIEND_ID), JsonObject.class).get("chatMessageId").getAsString());
        assertEquals("f-1", new Gson().fromJson(friendGot.get("social/im/receipt/read/" + FRIEND_ID), JsonObject.class).get("chatMessageId").getAsString());
        TestBackend.await(() -> ((RecyclerView) chat.findViewById(R.id.chatActiveRecycler)).getAdapter().getItemCount() == 2);
        ChatMessageEntity received = messages().get(1);
        assertEquals("Hi, all well?", received.getMessage());
        assertEquals(MessageStatus.READ_SENT.getValue(), received.getSentMessageStatus());
    }

    @Test
    public void aFriendRequestIsAccepted() throws Exception {
        UserEntity request = UserEntityHelper.INSTANCE.createUser(FRIEND_ID);
        request.setName("Asha");
        friend.publish("social/user/" + me + "/add/req/" + FRIEND_ID, new Gson().toJson(request).getBytes(), 2, true);
        TestBackend.await(() -> storedFriend() != null && storedFriend().getRequestStatus() == FRIEND.RECEIVED.getValue());

        ContainerActionBarActivity requests = Robolectric.buildActivity(ContainerActionBarActivity.class, ContainerActionBarActivity.getIntent(
                RuntimeEnvironment.getApplication(), ContainerActionBarActivity.FragmentTag.FRIEND_REQEUST_FRAGMENT, null)).setup().get();
        TestBackend.await(() -> requests.findViewById(R.id.btnAccept) != null);
        requests.findViewById(R.id.btnAccept).performClick();

        String response = "social/user/" + FRIEND_ID + "/add/res/" + me;
        TestBackend.await(() -> friendGot.containsKey(response));
        assertEquals(FRIEND.FRIENDS.getValue(), new Gson().fromJson(friendGot.get(response), JsonObject.class).get("requestStatus").getAsInt());
        assertEquals(FRIEND.FRIENDS.getValue(), storedFriend().getRequestStatus());
        TestBackend.await(requests::isFinishing);
    }

    @Test
    public void aLoanIsRequestedFromAFriendAndApproved() throws Exception {
        UserEntity buddy = UserEntityHelper.INSTANCE.createUser(FRIEND_ID);
        buddy.setName("Asha");
        buddy.setRequestStatus(FRIEND.FRIENDS.getValue());
        UserEntityHelper.INSTANCE.putUserDetails(buddy);
        Activity from = Robolectric.setupActivity(Activity.class);
        LoanActivity.Companion.showRequestFragment(from, buddy, null, false);
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        loan.findViewById(R.id.send_request_btn).performClick();

        String toFriend = "finance/loan/oneToOne/" + FRIEND_ID + "/" + me;
        TestBackend.await(() -> friendGot.containsKey(toFriend));
        assertTrue(loan.isFinishing());
        JsonObject request = new Gson().fromJson(friendGot.get(toFriend), JsonObject.class);
        String requestId = request.get("requestId").getAsString();
        assertEquals(LoanStatus.PENDING, LoanEntityHelper.INSTANCE.getLoanEntry(requestId).getStatus());

        request.addProperty("status", LoanStatus.APPROVED.name());
        publish("finance/loan/oneToOne/" + me + "/" + FRIEND_ID, request);
        TestBackend.await(() -> LoanEntityHelper.INSTANCE.getLoanEntry(requestId).getStatus() == LoanStatus.APPROVED);
    }

    @Test
    public void myChatsListAFriendWithUnreadMessagesAndOpenTheChat() throws Exception {
        UserEntity buddy = UserEntityHelper.INSTANCE.createUser(FRIEND_ID);
        buddy.setName("Asha");
        buddy.setRequestStatus(FRIEND.FRIENDS.getValue());
        UserEntityHelper.INSTANCE.putUserDetails(buddy);
        publish("social/im/msg/" + me + "/" + FRIEND_ID, chatMessage("Are you there?", "f-2"));
        TestBackend.await(() -> messages().size() == 1);

        // As the chat notification opens it.
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, new Intent(RuntimeEnvironment.getApplication(), SocialActivity.class)
                .putExtra(SocialActivity.OPEN_CHAT_SCREEN, true)).setup().get();
        TestBackend.await(() -> social.findViewById(R.id.unreadMessageCount) != null);
        assertEquals("Asha", ((TextView) social.findViewById(R.id.name)).getText().toString());
        assertEquals("Are you there?", ((TextView) social.findViewById(R.id.chatMessage)).getText().toString());
        assertEquals("1", ((TextView) social.findViewById(R.id.unreadMessageCount)).getText().toString());

        while (shadowOf(social).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        View row = social.findViewById(R.id.name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent chat = shadowOf(social).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(FRIEND_ID, new Gson().fromJson(chat.getStringExtra(ChatActivity.BUNDLE_USER), UserEntity.class).getUserId());
    }
}
