/*
 * Base class for Robolectric tests. Before each test it starts a LawenServer, points the app's API
 * and upload properties at it, and clears static login and debounce state. The helpers work on the
 * main looper: waitUntil pumps it while network replies arrive, and click runs pending work before
 * clicking. Other helpers read the latest toast, a list's load-more footer, started activities and
 * visible texts.
 */
package com.rennonix.lawen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.server.LawenServer;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs each test against a freshly seeded backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LawenServer server;
    /** RetrofitManager keeps the first base URL it reads for the whole run, so every test's server takes the first one's port. */
    private static int port;

    @Before
    public void startServer() {
        // The port from the previous test is passed in before being updated, so each later server
        // asks for the port the earlier one reported.
        server = LawenServer.start(port);
        port = server.port();
        // These are set after start so they carry the port the server actually bound.
        System.setProperty("lawen.api", server.baseUrl());
        System.setProperty("lawen.upload", "127.0.0.1:" + server.port());
        // A device has an ANDROID_ID, which the request headers carry; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // ButterKnife's click debounce is static and re-enabled by a post that a test's end may leave unrun
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The chained assignment sets all six statics to the empty string, so no login from an
        // earlier test carries over.
        DataInfo.TOKEN = DataInfo.USER_ID = DataInfo.NICKNAME = DataInfo.ICON = DataInfo.PROVINCE = DataInfo.CITY = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Keeps what a login keeps, for seeded user 1..3. */
    protected static void loginAs(int userId) {
        // Writes the same preference keys a login writes, plus DataInfo.USER_ID.
        PrefsHelper.getInstance().putValue("user_id", String.valueOf(userId));
        PrefsHelper.getInstance().putValue("nickname", "user" + userId);
        DataInfo.USER_ID = String.valueOf(userId);
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds (30 s at most, for a busy machine). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30_000;
        try {
            while (System.currentTimeMillis() < end) {
                // idle runs the tasks posted to the main thread, so callbacks from finished
                // requests are delivered before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                // Boolean.TRUE.equals counts a null result as not met.
                if (Boolean.TRUE.equals(condition.call())) return;
                // The sleep gives background threads, such as network calls, time to progress
                // between checks.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition or from the sleep is rethrown as an AssertionError,
            // which fails the test.
            throw new AssertionError(e);
        }
        fail("condition not met in 30 s");
    }

    /** The text of the latest toast (ToastUtil shows its own layout), or null. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // ToastUtil's toast carries a custom view, so the text is read from its tv_toast view
        // rather than from the toast message.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * Clicks the view once the main looper is idle. ButterKnife lets a click through only after the last one's posted re-enable
     * has run, which a test's end can drop; the re-enable is done here too.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** The load-more footer's status (LoadMoreView.STATUS_*) of the list's adapter. */
    public static int loadMoreStatus(android.support.v7.widget.RecyclerView list) {
        // mLoadMoreView is read by reflection from the list's adapter, which must therefore have
        // that field.
        return ((com.chad.library.adapter.base.loadmore.LoadMoreView) ReflectionHelpers.getField(list.getAdapter(), "mLoadMoreView")).getLoadMoreStatus();
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE drops its whole subtree, so texts under a GONE parent are
        // left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first, taking children in index order, which gives layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
