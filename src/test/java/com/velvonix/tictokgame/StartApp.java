package com.velvonix.tictokgame;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.velvonix.tictokgame.activities.HomeUsers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README: start command). It starts the backend stand-in and the chat broker;
 * Robolectric has already made the manifest's Application; this launches the manifest's launcher activity (with -Dlink=URI as its
 * deep_link extra, as a tapped push hands it over, after signing a user in through the app's sign-in as HomeUsers does and closing
 * a tournament that user played), follows each activity that it starts, prints each shown activity with its visible
 * fragments and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestBackend.get().getUrl());
        System.out.println("chat broker at " + TestBroker.get());
        // The host's part of a phone's start: Robolectric does not create the manifest's process
        // lifecycle provider, whose lifecycle the chat client's senders observe.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.cydeno.games.lifecycle-process");
        bindDownloadService();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            // A push reaches a user who has signed in: first the app's own sign-in (intro, Truecaller, home).
            System.out.println("signed in, then " + HomeUsers.signIn("Asha", "9000000001").getComponent().getClassName());
            // A server that has run tournaments: one that this user played, closed with its winners.
            TestBackend.get().closeTournament("Sunday Quiz", 1000,
                    Collections.singletonMap(AppApplication.getInstance().getUser_2().getUserId(), 10));
            launch.putExtra("deep_link", link);
        }

        File screens = new File("target/screens");
        screens.mkdirs();
        Intent next = launch;
        for (int step = 1; next != null && step <= 10; step++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            // The screen's replies from the backend, as a user waits a moment for them (the clock's timers stay).
            for (int wait = 0; wait < 20; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            System.out.println("screen " + step + ": " + type.getName() + (activity.isFinishing() ? " (finished)" : "")
                    + " fragments " + visibleFragments(activity));
            save(activity, new File(screens, step + "-" + type.getSimpleName() + ".png"));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * The host's part for FileDownloader: its manifest (not merged here) declares its service, which
     * a phone creates when the app binds it; Robolectric binds nothing, so this creates the service
     * and hands its binder to the app's bind. (Its onCreate prints an IllegalAccessException: it is
     * not in the separate process a phone gives it, which changes nothing here.) A service bound
     * by an earlier test of the JVM stays bound (FileDownloader keeps it statically): a second one
     * would take over the events of the downloads that the first one runs.
     */
    public static void bindDownloadService() {
        if (FileDownloader.getImpl().isServiceConnected()) return;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    private static List<String> visibleFragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), names);
        return names;
    }

    private static void collect(List<Fragment> fragments, List<String> names) {
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isVisible()) continue;
            names.add(fragment.getClass().getSimpleName());
            collect(fragment.getChildFragmentManager().getFragments(), names);
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
