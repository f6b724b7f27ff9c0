/*
 * Drives the real ApiService against the shared test BackendServer and checks how
 * ResponseCodeObserver sorts the outcome. homeConfigCode subscribes one observer, which records
 * 200, the server's error code or -1 in a one-slot array, and then waits until that slot is set.
 * loggedInWithToken prepares the app's User before the call. startedFragment reads which
 * ContainerActivity fragment the app launched as a result.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.model.HomeConfigModel;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The network layer as every job uses it: status codes, and what a 401 or a server outage does. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCodeObserverTest {

    private final BackendServer server = TestBackend.get();

    /** Calls the home configuration with the user's session and gives the status code it ended with. */
    private static int homeConfigCode() {
        // The array lets the anonymous observer hand back its result; 0 means no answer yet, so
        // the wait below ends only once a callback has written a nonzero code.
        int[] code = new int[1];
        ApiModule.getApiService().getHomeConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<HomeConfigModel>(new CompositeDisposable()) {
                    @Override
                    public void onSuccess(HomeConfigModel model) {
                        code[0] = 200;
                    }

                    @Override
                    public void onServerError(Throwable t, int errorCode) {
                        code[0] = errorCode;
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        code[0] = -1;
                    }
                });
        // The call runs on the io scheduler and answers on the main thread, so the slot cannot be
        // read straight after subscribing.
        TestBackend.await(() -> code[0] != 0);
        return code[0];
    }

    private static User loggedInWithToken(String token) {
        // This is the User the application itself holds, so the test can see the 401 handling
        // clear its login flag.
        User user = AppApplication.getInstance().getUser_2();
        user.setLanguageSelected("en");
        user.setUserId("9");
        user.setEncodedRegId("reg");
        user.setToken(token);
        user.setUserLoggedIn(true);
        return user;
    }

    private static String startedFragment() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
        // The target fragment travels as the bundle_fragment extra; String.valueOf lets it be
        // compared with the tag's value whatever its boxed type.
        return String.valueOf(started.getExtras().get("bundle_fragment"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowLogsTheUserOut() {
        User user = loggedInWithToken("not-a-session");

        // The server has no session for this made-up token, so it answers 401.
        assertEquals(401, homeConfigCode());

        assertFalse(user.isLoggedIn());
        // Besides logging out, a 401 opens the language screen.
        assertEquals(String.valueOf(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT)), startedFragment());
    }

    @Test
    public void aServerThatIsDownOpensTheServerDownScreen() {
        loggedInWithToken("not-a-session");
        // Down is reset in finally, so a failed assertion cannot leave the shared server down for
        // other tests.
        server.setDown(true);
        try {
            // The same unknown token now gets 503, which shows that an outage is reported before
            // the session is checked.
            assertEquals(503, homeConfigCode());
        } finally {
            server.setDown(false);
        }

        assertEquals(String.valueOf(ContainerActivity.FragmentTag.getValue(ContainerActivity.FragmentTag.SERVER_DOWN_FRAGMENT)), startedFragment());
    }
}
