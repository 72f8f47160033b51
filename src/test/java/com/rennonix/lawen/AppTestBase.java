package com.rennonix.lawen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.server.LawenServer;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs each test against a freshly seeded backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LawenServer server;

    @Before
    public void startServer() {
        server = LawenServer.start(0);
        System.setProperty("lawen.api", server.baseUrl());
        System.setProperty("lawen.upload", "127.0.0.1:" + server.port());
        try { // ButterKnife re-enables clicks through a post to the main looper, which the end of a test drops
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        DataInfo.TOKEN = DataInfo.USER_ID = DataInfo.NICKNAME = DataInfo.ICON = DataInfo.PROVINCE = DataInfo.CITY = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Keeps what a login keeps, for seeded user 1..3. */
    protected static void loginAs(int userId) {
        PrefsHelper.getInstance().putValue("user_id", String.valueOf(userId));
        PrefsHelper.getInstance().putValue("nickname", "user" + userId);
        DataInfo.USER_ID = String.valueOf(userId);
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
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
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
