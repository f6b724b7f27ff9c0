/*
 * Checks the install path of the update dialog. It signs in, binds the download service and has
 * the server publish version 140. It then opens HomeActivity and waits until the home screen has
 * saved that update. The test starts the download itself and shows the dialog with its second
 * constructor argument true. When the dialog's button becomes visible it is clicked, and the
 * started intent must be a VIEW of an Android package whose content URI ends in apks/140.apk.
 */
package com.velvonix.tictokgame.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.StartApp;
import com.velvonix.tictokgame.TestBackend;
import com.velvonix.tictokgame.data.model.ApkInfoModel;
import com.velvonix.tictokgame.util.downloader.ApkDownloaderHelper;
import com.velvonix.tictokgame.view.UpdateDialogViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The update dialog that downloads the published APK and installs it. HomeActivity shows the
 * update dialog that sends the player to the store; nothing routes to this mode, so the test opens
 * it with the update the home screen saved.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private final BackendServer server = TestBackend.get();

    @Test
    public void updateInstallsTheApkOnceDownloaded() {
        HomeUsers.signIn("Asha", "9812345790");
        StartApp.bindDownloadService();
        // The 140 released here is what the expected URI's file name, 140.apk, is built from.
        server.release(140);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.await(() -> AppApplication.getInstance().getSharedPref().getUpdateInfo() != null);
        ApkInfoModel update = AppApplication.getInstance().getSharedPref().getUpdateInfo();

        // The download starts before the dialog opens; the test treats the button turning visible
        // as the download having finished.
        ApkDownloaderHelper.Companion.downloadApkForGold(update, true);
        new UpdateDialogViewHolder(home, true).showDialog(update);
        Button install = ShadowDialog.getLatestDialog().findViewById(R.id.button);
        TestBackend.await(() -> install.getVisibility() == View.VISIBLE);
        install.performClick();

        Intent started = HomeUsers.awaitStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals("content://com.cydeno.games.provider/files/apks/140.apk", started.getData().toString());
        // The helper must report a non-empty location for the downloaded file.
        assertTrue(ApkDownloaderHelper.Companion.getApkDownloadedLocation(update).length() > 0);
    }
}
