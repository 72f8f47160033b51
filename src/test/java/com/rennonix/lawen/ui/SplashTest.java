/*
 * Checks SplashActivity against the test server. The start-page image shows with a countdown from
 * 3. A tap on the image is counted on the server and opens main with the image's web link.
 * Skipping or waiting out the countdown opens main, even after the activity was stopped and
 * restarted. A failed request, or an answer with no start page, still ends in main. Most tests
 * first pass the splash's component to StartApp.onTop before building the activity.
 */
package com.rennonix.lawen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.StartApp;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** J1: the start page, its countdown and skip, the counted image tap, and a failed or empty start-page request. */
public class SplashTest extends AppTestBase {

    /**
     * The storage and camera permissions are granted before each test, so the splash runs with
     * them already held.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void startPageImageTapIsCountedAndOpensItsLinkInMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View image = splash.findViewById(R.id.iv_thumb);
        waitUntil(() -> image.getVisibility() == View.VISIBLE);
        // The countdown starts at three seconds.
        assertEquals("跳过(3)", ((TextView) splash.findViewById(R.id.tv_jump)).getText().toString());
        image.performClick();
        int id = server.startPageId();
        waitUntil(() -> server.clicks(id) == 1);
        Intent next = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash does not open the web page itself. It hands main a target of WebViewActivity
        // and the link, which ends in the start page's id.
        assertEquals("WebViewActivity", next.getStringExtra("target"));
        assertTrue(next.getStringExtra("webUrl").endsWith("/h5/" + id));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensMain() {
        StartApp.onTop(new android.content.ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View jump = splash.findViewById(R.id.tv_jump);
        waitUntil(() -> jump.getVisibility() == View.VISIBLE);
        jump.performClick();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownGoesOnAfterLeavingAndReturning() {
        StartApp.onTop(new android.content.ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        View jump = c.get().findViewById(R.id.tv_jump);
        waitUntil(() -> jump.getVisibility() == View.VISIBLE);
        // The activity goes through a full pause, stop and restart cycle, and the countdown must
        // still reach main.
        c.pause().stop().restart().start().resume();
        waitUntil(c.get()::isFinishing);
    }

    @Test
    public void failedStartPageStillCountsDownToMain() {
        // With the server down, the image stays gone while the skip button and countdown still
        // show.
        server.stop();
        StartApp.onTop(new android.content.ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView jump = splash.findViewById(R.id.tv_jump);
        waitUntil(() -> jump.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.iv_thumb).getVisibility());
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startPageWithoutAnImageStillCountsDownToMain() throws Exception {
        int port = server.port();
        server.stop();
        // This binds a bare server to the freed port. It answers every path with code -100 and
        // null data, which means no start page.
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        none.createContext("/", x -> {
            byte[] b = "{\"code\":-100,\"msg\":\"暂无启动页\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        none.start();
        try {
            StartApp.onTop(new android.content.ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil(splash::isFinishing);
            assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            none.stop(0);
        }
    }
}
