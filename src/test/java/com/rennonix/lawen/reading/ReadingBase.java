/*
 * Shared helpers for the reading tests, built on a local LawenServer that a subclass seeds with
 * the records listed below. Screens are built straight from Robolectric with an Intent of extras.
 * List rows are reached by laying the RecyclerView out to a fixed tall size. Dialogs are driven
 * through the latest one Robolectric has seen. The server state is checked by plain HTTP GETs that
 * send a Uid header. Because server is an instance field, failedPageIsAskedAgainByATap can stop it
 * and replace it in the middle of a test, and later calls then reach the new one.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Seed: question 1001 (user 2, red packet) with answer 1002 (user 3) and reply 1003 (user 1); post 1004 with 1005;
 * articles 1006, 1007 (pay to read, 10 peppers), 1008 (type 9); activity 1009; gallery 1011; sojourn 1012; pension 1013;
 * gallery 1015 (user 1, pay to read, 10 peppers). */
abstract class ReadingBase extends AppTestBase {

    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // Sets the component on the caller's Intent and runs the activity through setup, so its
        // first requests are already sent when it is returned.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static Intent extras() {
        return new Intent();
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        // Every list under test uses a BaseQuickAdapter, so the cast gives access to its data and
        // footer counts.
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** The view of the adapter position, after laying the list out tall enough to hold it. */
    static View row(RecyclerView rv, int position) {
        // A fixed size of 1080 by 20000 pixels makes the layout bind enough rows. Without it,
        // findViewHolderForAdapterPosition returns null for a row that is off screen, and the
        // itemView call then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap at the view's centre: a touch down and up given to the screen, taken by whichever view there takes touches. */
    static void tap(Activity screen, View view) {
        // Pending layout and posted work run first, so the view's position in the window is
        // current before the tap point is read.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        // ButterKnife's debouncing listener turns clicks off after one click until a posted reset
        // runs. Setting the flag back on lets a tap right after another still be handled.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, both at the same point, so the touch is read as
        // a single tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of main-looper time is run after the tap, so delayed callbacks it posted also
        // fire.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the text into the comment dialog on screen and sends it. */
    static void send(String text) {
        // Relies on the comment dialog being the latest dialog shown, so a caller must open it
        // just before calling this.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        click(d.findViewById(R.id.btn_confirm));
    }

    /** A set-up player in the row's video frame with no current player (it ended or was released), then the row leaves the list. */
    static void detachWithEndedPlayer(RecyclerView.OnChildAttachStateChangeListener screen, View row) {
        com.rennonix.lawen.widget.JzvdStdList player = new com.rennonix.lawen.widget.JzvdStdList(row.getContext());
        ((android.view.ViewGroup) row.findViewById(R.id.mVideoFrame)).addView(player);
        player.setUp(new cn.jzvd.JZDataSource("http://127.0.0.1/v.mp4", ""), 0, com.rennonix.lawen.widget.JZMediaIjk.class);
        // Clearing CURRENT_JZVD gives the case where the frame holds a player but there is no
        // current one when the row detaches.
        cn.jzvd.Jzvd.CURRENT_JZVD = null;
        // Calls the listener directly, as the RecyclerView would when the row leaves the window.
        screen.onChildViewDetachedFromWindow(row);
    }

    /**
     * With a first page of 8 shown, the server stops and the next page fails: the footer shows its fail view. A new server,
     * given the items again by seed, answers the tap on that footer with the same page, the ninth item.
     */
    void failedPageIsAskedAgainByATap(RecyclerView rv, Runnable seed) {
        // The first page must hold eight items before the server stops, so that the page that
        // fails is the second one.
        waitUntil(() -> adapter(rv).getData().size() == 8);
        server.stop();
        // Laying the list out down to position 9 brings the load-more footer in, and the footer
        // asks for the next page while no server is listening.
        row(rv, 9);
        waitUntil(() -> loadMoreStatus(rv) == com.chad.library.adapter.base.loadmore.LoadMoreView.STATUS_FAIL);
        // The new server starts on the same port, so the app's base URL still reaches it; it
        // starts empty, so seed adds the items again.
        server = com.rennonix.lawen.server.LawenServer.start(server.port());
        seed.run();
        // Position 9 is the failed footer here, and a click on it asks again for the page that
        // failed.
        row(rv, 9).performClick();
        // A total of nine items means the retried page was the second page again, since that page
        // holds only the ninth item.
        waitUntil(() -> row(rv, 9) != null && adapter(rv).getData().size() == 9);
    }

    static void assertOpened(Class<?> cls) {
        Intent next = nextStartedActivity();
        // A missing intent is compared as null instead of being dereferenced, so the test fails
        // with the expected class name rather than a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** What the server answers to a GET by the user (0 = logged out), as the app would read it. */
    JSONObject api(int uid, String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
            // The Uid header stands for the user, and uid 0 sends it with no value.
            c.setRequestProperty("Uid", uid == 0 ? "" : "" + uid);
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any I/O or parse failure becomes an AssertionError, so callers need no throws clause
            // and the test simply fails.
            throw new AssertionError(e);
        }
    }

    JSONObject info(int uid, String pathAndQuery) {
        // Detail responses nest the record as data, a JSON string, holding an info object; this
        // takes both steps.
        return JSON.parseObject(api(uid, pathAndQuery).getString("data")).getJSONObject("info");
    }
}
