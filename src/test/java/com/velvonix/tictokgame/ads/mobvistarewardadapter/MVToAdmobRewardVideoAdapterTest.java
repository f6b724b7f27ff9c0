/*
 * Drives the Mobvista-to-AdMob rewarded video adapter with a listener built as a dynamic proxy.
 * The proxy records each callback in calls, in the order they arrive. With an Activity the adapter
 * initializes, its load fails with code 3 because nothing fills, and showVideo then adds no
 * callback. With the application context instead of an Activity, initialization fails with code 1
 * and the adapter stays uninitialized.
 */
package com.velvonix.tictokgame.ads.mobvistarewardadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mobvista rewarded video as AdMob mediation drives it; the network fills nothing. */
@RunWith(RobolectricTestRunner.class)
public class MVToAdmobRewardVideoAdapterTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Every listener method is recorded by name. When a call has more than one argument the second
     * is appended, so onAdFailedToLoad(adapter, 3) is logged as "onAdFailedToLoad 3". Returning
     * null is fine here because the recorded callbacks return nothing.
     */
    private final MediationRewardedVideoAdListener listener = (MediationRewardedVideoAdListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{MediationRewardedVideoAdListener.class},
            (proxy, method, args) -> {
                calls.add(method.getName() + (args != null && args.length > 1 ? " " + args[1] : ""));
                return null;
            });

    private static Bundle extras() {
        Bundle extras = new Bundle();
        // The adapter reads its ids and key from a JSON string under the "parameter" key of the
        // server extras.
        extras.putString("parameter", "{\"appId\":\"1\",\"appKey\":\"k\",\"unitId\":\"u\",\"rewardId\":\"r\"}");
        return extras;
    }

    @Test
    public void anUnfilledVideoIsReportedAsFailedToLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MVToAdmobRewardVideoAdapter adapter = new MVToAdmobRewardVideoAdapter();

        adapter.initialize(activity, null, null, listener, extras(), new Bundle());
        assertTrue(adapter.isInitialized());
        adapter.loadAd(null, null, null);
        // The load result is delivered through the main looper, so idling it is needed before
        // calls is checked.
        shadowOf(Looper.getMainLooper()).idle();
        adapter.showVideo();

        // The list holds only these two entries, which shows that showVideo after a failed load
        // reported nothing more.
        assertEquals(List.of("onInitializationSucceeded", "onAdFailedToLoad 3"), calls);
        assertFalse(adapter.canShow());
    }

    @Test
    public void withoutAnActivityInitializationFails() {
        MVToAdmobRewardVideoAdapter adapter = new MVToAdmobRewardVideoAdapter();

        // The application context, not an Activity, is passed here; that alone makes
        // initialization fail with code 1.
        adapter.initialize(RuntimeEnvironment.getApplication(), null, null, listener, extras(), null);

        assertEquals(List.of("onInitializationFailed 1"), calls);
        assertFalse(adapter.isInitialized());
    }
}
