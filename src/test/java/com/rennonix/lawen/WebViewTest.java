/*
 * Tests WebViewActivity and LaWebView against Robolectric's WebView shadow. The shadow records
 * loaded URLs, extra headers, the client and registered JavaScript interfaces without rendering
 * anything, so each test reads those records back. Covered are the page load with the user's Uid
 * header, the methods of the interface registered as "APP", a red-packet dialog opened from a
 * background thread, LaWebView's URL routing and where it keeps its app cache.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.widget.LaWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Executors;

/** J53: WebViewActivity with its headers and APP bridge, and the link rules of LaWebView. */
public class WebViewTest extends AppTestBase {

    @Test
    public void aPageLoadsWithTheUserHeadersAndTheBridgeActs() throws Exception {
        loginAs(2);
        // Builds a page address on the test server by swapping its /api/ part for an h5 path.
        String url = server.baseUrl().replace("/api/", "/h5/1001");
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webUrl", url).putExtra("type", 1)).setup();
        WebView web = c.get().findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // After loginAs(2), the load carries the user id as the Uid header value "2".
        assertEquals("2", shadowOf(web).getLastAdditionalHttpHeaders().get("Uid"));
        // The bridge methods are called directly on the registered object, the way page script
        // would call them.
        WebViewActivity.JsBridge app = (WebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("APP");
        app.jumpuserInfo();
        assertEquals(11, nextStartedActivity().getIntExtra("type", 0));
        // jump clears DataInfo.USER_ID to the empty string and starts MainActivity. payed then
        // shows the recharge toast and finishes the page.
        app.jump();
        assertEquals("", com.rennonix.lawen.bean.DataInfo.USER_ID);
        assertEquals("com.rennonix.lawen.ui.activity.MainActivity", nextStartedActivity().getComponent().getClassName());
        app.payed();
        waitUntil(() -> "充值成功".equals(lastToast()));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void theRedPacketOpensFromTheBridgeThread() throws Exception {
        // Every MediaPlayer data source gets a default MediaInfo, so the shadow accepts a player
        // this screen sets up.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
        WebViewActivity.JsBridge app = (WebViewActivity.JsBridge) shadowOf((WebView) a.findViewById(R.id.mWebView)).getJavascriptInterface("APP");
        // showRed runs on a separate thread, and get() rethrows anything it threw there. The
        // dialog appears only once the work reaches the main looper, hence the wait.
        Executors.newSingleThreadExecutor().submit(() -> app.showRed("恭喜获得10辣椒")).get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("恭喜获得10辣椒", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void linksGoToTheirScreens() {
        LaWebView web = new LaWebView(Robolectric.setupActivity(android.app.Activity.class), null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Every link here returns true, so the WebView never loads any of them itself. tel: opens
        // the dialer with the same URI, and an https link opens a new WebViewActivity carrying it
        // as webUrl.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:13800000001"));
        Intent dial = nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/a"));
        Intent page = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/a", page.getStringExtra("webUrl"));
        assertTrue(client.shouldOverrideUrlLoading(web, "lawen://id=1003"));
        Intent news = nextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1003, news.getIntExtra("id", 0));
        assertTrue(client.shouldOverrideUrlLoading(web, "lawen://id=1003?from=share"));
        assertNull(nextStartedActivity());
        // weixin: links are handed to ACTION_VIEW unchanged, while market: links are swallowed
        // without starting anything.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Intent pay = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=1"));
        assertNull(nextStartedActivity());
    }

    @Test
    public void pagesAreCachedInTheAppsOwnFolder() {
        LaWebView web = new LaWebView(Robolectric.setupActivity(android.app.Activity.class), null);
        // The cast holds only because Robolectric supplies its own fake WebSettings class.
        String path = ((org.robolectric.fakes.RoboWebSettings) web.getSettings()).getAppCachePath();
        // The trailing separator makes the check require a folder inside the cache dir, not a
        // sibling whose name merely starts the same way.
        assertTrue(path, path.startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/"));
    }
}
