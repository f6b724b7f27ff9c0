/*
 * Two Robolectric tests drive the app to make an analytics event, then check that the newest event
 * held by each provider has the expected name and, where checked, its Language value. The first
 * test clicks through the language screen. The second sends a home-config request to TestBackend's
 * server as a signed-in user and waits for it to end. Firebase, AppsFlyer and CleverTap events are
 * read from each instance's events list. Facebook events are read from the SDK's log lines, which
 * only appear because the @Before method turns on debug and APP_EVENTS logging.
 */
package com.velvonix.tictokgame.Analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.widget.RadioButton;

import com.appsflyer.AppsFlyerLib;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.model.HomeConfigModel;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Each event reaches every provider: Firebase, Facebook App Events, AppsFlyer and CleverTap. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The Robolectric application, used both to build intents and to get the Firebase and
     * CleverTap instances.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test; without debug mode and the APP_EVENTS behavior the SDK logs nothing
     * under the tag facebookEvents reads, so its contains checks would find no text.
     */
    @Before
    public void logFacebookEvents() {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Takes the newest entry, so each check sees the event the test just caused; an empty list
     * makes get(-1) throw IndexOutOfBoundsException.
     */
    private static <V> Pair<String, V> last(List<Pair<String, V>> events) {
        return events.get(events.size() - 1);
    }

    /** Events that the Facebook SDK made (it logs each one it creates). */
    private static String facebookEvents() {
        // Joins every logged message with newlines so one contains check can search for an event
        // name's JSON fragment across all of them.
        StringBuilder made = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            made.append(item.msg).append('\n');
        }
        return made.toString();
    }

    @Test
    public void theChosenLanguageReachesEveryProvider() throws Exception {
        // The bundle_fragment extra carries the FragmentTag value that tells ContainerActivity to
        // show the language fragment.
        Intent languages = new Intent(app, ContainerActivity.class)
                .putExtra("bundle_fragment", ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT));
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, languages).setup().get();
        // Runs posted main-thread work, such as the fragment transaction, so the radio group
        // exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (RadioButton button : radioButtons(screen.findViewById(R.id.language_radio_group))) {
            // Matches on the visible label, yet the checks below expect the language code en, not
            // the label.
            if ("English".contentEquals(button.getText())) button.performClick();
        }
        // Continue is what sends Selected_Language; the clicks above only choose the radio button.
        screen.findViewById(R.id.continue_tab).performClick();

        Pair<String, Bundle> firebase = last(FirebaseAnalytics.getInstance(app).events);
        assertEquals("Selected_Language", firebase.first);
        assertEquals("en", firebase.second.getString("Language"));
        Pair<String, Map<String, Object>> appsFlyer = last(AppsFlyerLib.getInstance().events);
        assertEquals("Selected_Language", appsFlyer.first);
        assertEquals("en", appsFlyer.second.get("Language"));
        Pair<String, Map<String, Object>> cleverTap = last(CleverTapAPI.getInstance(app).event.events);
        assertEquals("Selected_Language", cleverTap.first);
        assertEquals("en", cleverTap.second.get("Language"));
        assertTrue(facebookEvents().contains("\"_eventName\":\"Selected_Language\""));
    }

    @Test
    public void anEventWithoutParametersReachesEveryProvider() throws Exception {
        // Sets up a logged-in user whose token the checks below expect to end in a Server_Logout
        // event once the request returns.
        User user = AppApplication.getInstance().getUser_2();
        user.setLanguageSelected("en");
        user.setToken("not-a-session");
        user.setUserLoggedIn(true);
        // Starts the server once per JVM before the request is sent to it.
        TestBackend.get();
        // A one-slot array so the anonymous observer can set a flag the lambda below reads; all
        // three callbacks set it, so the wait ends on success and on either error.
        boolean[] done = new boolean[1];
        // The result is delivered on the main thread, whose looper runs only when
        // TestBackend.await idles it, so the callbacks fire inside that wait.
        ApiModule.getApiService().getHomeConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<HomeConfigModel>(new CompositeDisposable()) {
                    @Override
                    public void onSuccess(HomeConfigModel model) {
                        done[0] = true;
                    }

                    @Override
                    public void onServerError(Throwable t, int errorCode) {
                        done[0] = true;
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        done[0] = true;
                    }
                });
        // Idles the main looper in 20 ms steps and throws AssertionError after 30 seconds if no
        // callback has run.
        TestBackend.await(() -> done[0]);

        assertEquals("Server_Logout", last(FirebaseAnalytics.getInstance(app).events).first);
        assertEquals("Server_Logout", last(AppsFlyerLib.getInstance().events).first);
        assertEquals("Server_Logout", last(CleverTapAPI.getInstance(app).event.events).first);
        assertTrue(facebookEvents().contains("\"_eventName\":\"Server_Logout\""));
    }

    /**
     * Depth-first walk that keeps child order; a view that is neither a RadioButton nor a
     * ViewGroup, or a null view, adds nothing.
     */
    private static List<RadioButton> radioButtons(android.view.View view) {
        List<RadioButton> found = new ArrayList<>();
        if (view instanceof RadioButton) {
            found.add((RadioButton) view);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(radioButtons(group.getChildAt(i)));
        }
        return found;
    }
}
