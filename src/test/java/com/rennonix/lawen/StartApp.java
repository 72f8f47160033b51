/*
 * Runs the app from its launcher intent, through the splash screen, into MainActivity against the
 * seeded test server. It prints what each screen shows and saves a picture of the main screen.
 * Before each activity is built with Robolectric from the intent the previous screen started,
 * onTop registers it as the top task. If a consent dialog is showing, it is accepted, and then the
 * test polls for up to a minute for the seeded title to appear. Native graphics mode lets the
 * final draw into a Bitmap produce real pixels.
 */
package com.rennonix.lawen;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rennonix.lawen.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The start: the launcher activity against the seeded server, screen by screen (mvn -B test -Dtest=StartApp). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted before any screen starts, so permission
        // checks made by the screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Server: " + server.baseUrl() + "\nLauncher: " + launch.getComponent().getClassName());
        onTop(launch.getComponent());
        // The launcher class is loaded by name. asSubclass throws at once if that class is not an
        // Activity.
        android.app.Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), launch).setup().get();
        View jump = splash.findViewById(R.id.tv_jump);
        // Visibility of the skip view shows the splash countdown is running. The splash then
        // finishes itself, and the intent it started becomes the next screen.
        waitUntil(() -> jump.getVisibility() == View.VISIBLE);
        System.out.println("SplashActivity shows: " + visibleTexts(splash.getWindow().getDecorView()));
        waitUntil(() -> splash.isFinishing());
        Intent next = nextStartedActivity();
        onTop(next.getComponent());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null or an already dismissed dialog, so both cases are ruled out
        // before the agree view is pressed.
        if (consent != null && consent.isShowing()) {
            System.out.println("Dialog shows: " + visibleTexts(consent.getWindow().getDecorView()));
            consent.getWindow().getDecorView().findViewById(R.id.mFL_agree).performClick();
            System.out.println("Pressed 同意");
        }
        // Polls for the seeded article title for at most 60000 ms. Each pass calls waitUntil with
        // a condition that holds at once, and the loop ends quietly on timeout without failing the
        // test.
        long end = System.currentTimeMillis() + 60_000;
        while (!visibleTexts(main.getWindow().getDecorView()).contains("故宫的秋天") && System.currentTimeMillis() < end) waitUntil(() -> true);
        // The sleep and the extra waitUntil pass give late work time to start an activity. A null
        // started intent is printed as up to date.
        Thread.sleep(500);
        waitUntil(() -> true);
        Intent update = nextStartedActivity();
        System.out.println("Update check: " + (update == null ? "up to date" : "opens " + update.getComponent().getShortClassName()));
        System.out.println("MainActivity shows: " + visibleTexts(main.getWindow().getDecorView()));
        View decor = main.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so the PNG lands under target in the working directory of the test
        // run.
        File png = new File("target/MainActivity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }

    /** The device's task list names this activity as the top one (the splash's countdown asks for it). */
    public static void onTop(ComponentName component) {
        // Replaces the whole task list with this single task, so the previous top activity is
        // dropped.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = component;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }
}
