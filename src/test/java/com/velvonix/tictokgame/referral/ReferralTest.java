/*
 * Plays out a referral between two users who sign in one after the other on the same device. The
 * first user's refer code is read and that user removed; the second signs up with the code stored
 * as a received referral; then the first signs in again. The checks follow the first user through
 * the home badge count, the referral screen and its status screen, and the notification list,
 * whose entry links back to the home screen at the redeem path. Helpers wait for lists to fill and
 * lay them out at a fixed size so their rows exist as child views.
 */
package com.velvonix.tictokgame.referral;

import static com.velvonix.tictokgame.activities.HomeUsers.awaitStarted;
import static com.velvonix.tictokgame.activities.HomeUsers.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.activities.HomeUsers;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.fragments.NotificationFragment;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A friend who signs up with the user's referral code, as the user's badge, notifications and referral screens show it. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen counts as loaded once its main container turns visible.
        TestBackend.await(() -> home.findViewById(R.id.main_container).getVisibility() == View.VISIBLE);
        return home;
    }

    private static RecyclerView awaitList(View root, int id) {
        RecyclerView list = root.findViewById(id);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView adds row views only during layout, so measuring and laying it out at 1080
        // by 1920 gives getChildAt rows to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static ContainerActivity container(Intent intent) {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Idling after setup lets work posted during it, such as fragment transactions, run before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFriendsSignUpShowsInTheBadgeNotificationsAndReferralScreens() {
        SharedPref pref = AppApplication.getInstance().getSharedPref();
        HomeUsers.signIn("Kiran", "9812345710");
        home();
        // This code, read from shared preferences for the first user, is the one the friend signs
        // up with below.
        String code = pref.getReferCode();
        // Removing the current user lets the next sign-in be a different account on the same
        // device.
        AppApplication.getInstance().getUser_2().removeUser();

        // The code is stored as received before the friend signs in, as if a referral link had
        // brought it.
        pref.referralCodeReceived(code);
        HomeUsers.signIn("Dev", "9812345711");
        home();
        // The stored referral code is emptied once the friend's sign-up has used it; waiting for
        // that keeps the switch back to the first user from starting too early.
        TestBackend.await(() -> pref.getReferralUserCode().isEmpty());
        AppApplication.getInstance().getUser_2().removeUser();

        HomeUsers.signIn("Kiran", "9812345710");
        HomeActivity home = home();
        // The badge counts the one notification that the friend's sign-up created.
        assertEquals("1", ((TextView) home.findViewById(R.id.notificationCount)).getText().toString());

        home.findViewById(R.id.redeemIconContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReferralFragment referral = shown(home, ReferralFragment.class);
        assertEquals(2, awaitList(referral.getView(), R.id.recyclerView).getAdapter().getItemCount());
        View status = referral.getView().findViewById(R.id.referStatus);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.performClick();
        // The status button starts a ContainerActivity; its intent is taken from the queue and the
        // screen built from it.
        ContainerActivity statusScreen = container(awaitStarted());
        TextView count = statusScreen.findViewById(R.id.referredCount);
        // The referred count fills in after loading, so it is awaited rather than asserted at
        // once.
        TestBackend.await(() -> "1".contentEquals(count.getText()));

        ContainerActivity notifications = container(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), ContainerActivity.FragmentTag.NOTIFICATION, null));
        RecyclerView list = awaitList(shown(notifications, NotificationFragment.class).getView(), R.id.rvNotifications);
        // The notification list holds only the friend's sign-up entry.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.llNotificationLayout).performClick();
        Intent link = awaitStarted();
        assertEquals(HomeActivity.class.getName(), link.getComponent().getClassName());
        // Tapping the entry starts HomeActivity with a link whose path is "/redeem", the route for
        // the redeem screen.
        assertEquals("/redeem", link.getData().getPath());
    }
}
