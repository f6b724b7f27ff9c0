package com.velvonix.tictokgame.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.database.entities.FRIEND;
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
        user().setLanguageSelected("en");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        friend = new MqttClient(brokerUrl, "friend-" + System.nanoTime(), new MemoryPersistence());
        friend.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override public void connectionLost(Throwable cause) { }
            @Override public void messageArrived(String topic, MqttMessage message) { friendGot.put(topic, message.toString()); }
            @Override public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) { }
        });
        friend.connect();
        friend.subscribe(new String[]{"social/im/#", "social/user/" + FRIEND_ID + "/#"});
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



    private static UserEntity storedFriend() {
        return UserEntityHelper.INSTANCE.getUserDetails(FRIEND_ID);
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
}
