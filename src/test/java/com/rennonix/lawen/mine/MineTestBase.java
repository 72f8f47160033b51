/*
 * Drives the Mine screens under Robolectric and reaches the test backend directly over HTTP. open
 * builds the HomeSecondActivity intent, put copies the name and value extras into it, and start
 * builds and sets up the activity and then drains the main looper, so work posted during creation
 * has run before a test reads views. click follows the same act-then-drain order, and the wait
 * helpers poll until the screen or the latest toast matches. api and data talk to
 * server.baseUrl(), naming the user only by the Uid header, so a test can arrange or check server
 * state without the UI.
 */
package com.rennonix.lawen.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Opens the Mine pages as the app does and calls the backend as the app's own requests would. */
abstract class MineTestBase extends AppTestBase {

    /** HomeSecondActivity with the type extra and the other extras given as name, value pairs. */
    static HomeSecondActivity open(int type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class).putExtra("type", type);
        put(intent, extras);
        return start(HomeSecondActivity.class, intent);
    }

    static void put(Intent intent, Object... extras) {
        // Extras alternate name and value, so an odd count throws on the last name, and a name
        // that is not a String fails its cast. Integers stay int extras; every other value, null
        // included, is stored as its String.valueOf text. For example ("pepper", "7000") gives a
        // String extra and ("change_type", 3) an int extra.
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) intent.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            else intent.putExtra((String) extras[k], String.valueOf(extras[k + 1]));
        }
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        A a = Robolectric.buildActivity(type, intent).setup().get();
        // setup() takes the activity to resumed; idling afterwards runs the messages it posted on
        // the way.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Starts the activity an intent asks for. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** A tap on the view, then the main looper run (ButterKnife takes one tap per looper turn). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a text view of the screen holds the text; else fails naming what it shows. */
    static void waitText(Activity a, String text) {
        try {
            waitUntil(() -> visibleTexts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            // The rethrown error lists every visible text at the moment of failure, which shows
            // what the screen held instead.
            throw new AssertionError("no " + text + " in " + visibleTexts(a.getWindow().getDecorView()));
        }
    }

    /** Waits for the toast with that text. */
    static void waitToast(String text) {
        // Only the latest toast counts, and its text is read from the tv_toast view of its custom
        // layout; a matching toast that was followed by another one does not satisfy the wait.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString()));
    }

    /** The id of the first item the search finds for the keyword. */
    int idOf(String keyword) throws Exception {
        // Searches as user 0 and takes the first hit; an empty result makes getJSONObject(0)
        // throw.
        return data(api(0, "GET", "Search/Search", "page=1&content=" + URLEncoder.encode(keyword, "UTF-8"))).getJSONObject(0).getIntValue("id");
    }

    static JSONArray data(String json) {
        return JSON.parseObject(json).getJSONArray("data");
    }

    /** An API request as the app sends it for user uid (form for POST); the JSON answer. */
    String api(int uid, String method, String path, String form) throws Exception {
        boolean post = method.equals("POST");
        // Any method other than POST carries form as the query string, left off when it is empty;
        // POST sends it as the body instead. form must already be URL-encoded, as idOf does for
        // its keyword.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + (post || form.isEmpty() ? "" : "?" + form)).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Uid", String.valueOf(uid));
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a refused request fails the
        // test instead of returning the error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        }
    }
}
