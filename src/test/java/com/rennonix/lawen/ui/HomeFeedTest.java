/*
 * Checks the home feed against the test server. Each of ten child tabs loads rows only of its
 * allowed types, and the square tab maps row type and picture count to a view type. Paging stops
 * after a short page, and a pull to refresh reloads page one. A failed page is asked for again by
 * a tap on the footer. The province filter narrows the sojourn tab, row taps open their screens,
 * an ad tap is counted on the server, and rows bind safely with missing or fewer pictures. The
 * static helpers find a tab by its nav id and a row by its type, and other tests reuse them.
 */
package com.rennonix.lawen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.ui.fragment.HomeChildFragment;
import com.rennonix.lawen.ui.fragment.HomeFragment;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J3 the home feed's ten tabs, paging, pull to refresh, the province filter and row taps; J33 an ad row's tap is counted. */
public class HomeFeedTest extends AppTestBase {
    MainActivity main;

    /**
     * Storing the consent flag first keeps the consent dialog from opening over the feed. The test
     * waits for tab "10" so that all ten child fragments exist before any test looks one up.
     */
    @Before
    public void open() {
        PrefsHelper.getInstance().putValue("agree_use", true);
        main = MainShellTest.main(null);
        waitUntil(() -> tab(main, "10") != null);
    }

    /**
     * Searches the HomeFragment's child fragments for the one whose "id" argument matches. It
     * returns null until that fragment has been created, which is why callers wait on it.
     */
    static HomeChildFragment tab(MainActivity main, String navId) {
        for (Fragment home : main.getSupportFragmentManager().getFragments())
            if (home instanceof HomeFragment)
                for (Fragment f : home.getChildFragmentManager().getFragments())
                    if (navId.equals(f.getArguments().getString("id"))) return (HomeChildFragment) f;
        return null;
    }

    static RecyclerView list(HomeChildFragment tab) {
        return tab.getView().findViewById(R.id.mRecyclerView);
    }

    static List<HomeBean> rows(HomeChildFragment tab) {
        return ((SquareAdapter) list(tab).getAdapter()).getData();
    }

    /**
     * Finds the first row of the given type, scrolls it into view and lets the list lay out so
     * that its view holder exists. It throws when the tab has no such row.
     */
    static View row(HomeChildFragment tab, int type) {
        RecyclerView list = list(tab);
        for (int k = 0; k < rows(tab).size(); k++)
            if (rows(tab).get(k).getType() == type) {
                list.scrollToPosition(k);
                waitUntil(() -> true);
                return list.findViewHolderForAdapterPosition(k).itemView;
            }
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void tenTabsLoadTheirNavIdAndRowsAreLaidOutByType() {
        // Index 0 is null because nav ids start at 1. For example, tab 5 may hold only type 7
        // rows, while tab 1 may hold all ten types.
        List<List<Integer>> types = Arrays.asList(null, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), Arrays.asList(1), Arrays.asList(2), Arrays.asList(3, 4),
                Arrays.asList(7), Arrays.asList(5), Arrays.asList(6), Arrays.asList(8), Arrays.asList(9), Arrays.asList(10));
        for (int nav = 1; nav <= 10; nav++) {
            HomeChildFragment tab = tab(main, String.valueOf(nav));
            waitUntil(() -> rows(tab).size() > 0);
            for (HomeBean row : rows(tab)) assertTrue(nav + ":" + row.getType(), types.get(nav).contains(row.getType()));
            // Only tabs 2, 3, 6, 8 and 10 show the city filter.
            assertEquals(Arrays.asList(2, 3, 6, 8, 10).contains(nav), tab.getView().findViewById(R.id.tv_city).getVisibility() == View.VISIBLE);
        }
        RecyclerView square = list(tab(main, "1"));
        List<HomeBean> rows = rows(tab(main, "1"));
        for (int k = 0; k < rows.size(); k++) {
            int type = rows.get(k).getType(), images = rows.get(k).getThumb_nav_img().size();
            // Types 1 and 2 give view type 1 with up to two pictures and 2 with more. Types 3, 4
            // and 9 give 3 or 4 by the same rule. Any other type is its own view type. For
            // example, type 4 with three pictures expects 4, and type 2 with none expects 1.
            int expected = type <= 2 ? (images <= 2 ? 1 : 2) : type == 3 || type == 4 || type == 9 ? (images <= 2 ? 3 : 4) : type;
            assertEquals(expected, square.getAdapter().getItemViewType(k));
        }
    }

    @Test
    public void loadMoreFetchesTheNextPageUntilAShortOneAndAPullRestartsFromPageOne() {
        HomeChildFragment square = tab(main, "1");
        // The first page holds 8 rows. Scrolling to the footer asks for page two, which adds 3
        // rows. Because 3 is a short page, scrolling to the end again must fetch nothing more.
        waitUntil(() -> rows(square).size() == 8);
        list(square).scrollToPosition(8);
        waitUntil(() -> rows(square).size() == 11);
        list(square).scrollToPosition(11);
        waitUntil(() -> true);
        assertEquals(11, rows(square).size());
        list(square).scrollToPosition(0);
        waitUntil(() -> true);
        View swipe = square.getView().findViewById(R.id.mSwipe);
        long t = SystemClock.uptimeMillis();
        // This sends a down event at y 10, moves to 40 and then 400, and an up event. That drags
        // far enough for the layout to start refreshing, as the next assertion checks.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // Robolectric runs the spinner's animation but not its view's onAnimationEnd, where the layout calls onRefresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        // The refresh asks for page one again, so the 11 rows are replaced by the first 8.
        waitUntil(() -> rows(square).size() == 8);
        assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());
    }

    /** A next page that fails shows the footer's fail view; a tap asks for the same page again. */
    @Test
    public void aFailedNextPageIsAskedAgainByATapOnTheFooter() {
        HomeChildFragment square = tab(main, "1");
        waitUntil(() -> rows(square).size() == 8);
        // With the server stopped, the request for page two fails.
        server.stop();
        list(square).scrollToPosition(8);
        // The list lays out on the next frame, so each wait lets the clock run a little.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return loadMoreStatus(list(square)) == LoadMoreView.STATUS_FAIL;
        });
        // Restarting on the same port keeps the app's base URL valid for the retry.
        server = com.rennonix.lawen.server.LawenServer.start(server.port());
        // Position 8 is the load-more footer, which comes right after the 8 rows.
        list(square).findViewHolderForAdapterPosition(8).itemView.performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows(square).size() == 11;
        });
    }

    @Test
    public void provinceFilterNarrowsTheSojournTab() {
        HomeChildFragment sojourn = tab(main, "8");
        // The sojourn tab starts with one row before any province is chosen.
        waitUntil(() -> rows(sojourn).size() == 1);
        // Tapping the tab's title brings the sojourn tab to the front, so its city filter can be
        // tapped.
        titled(main.getWindow().getDecorView(), "旅居").performClick();
        waitUntil(() -> true);
        for (String province : new String[]{"北京市", "海南省"}) {
            sojourn.getView().findViewById(R.id.tv_city).performClick();
            waitUntil(() -> true);
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            // The first number picker in the dialog is the province column.
            NumberPicker first = (NumberPicker) titled(picker.getWindow().getDecorView(), null);
            first.setValue(Arrays.asList(first.getDisplayedValues()).indexOf(province));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Choosing a province sets DataInfo.PROVINCE, and the list then reloads: Beijing gives
            // no rows and Hainan gives one.
            waitUntil(() -> province.equals(DataInfo.PROVINCE));
            int expected = province.equals("海南省") ? 1 : 0;
            waitUntil(() -> rows(sojourn).size() == expected);
        }
    }

    /** The first text view with this text, or the first number picker when text is null. */
    static View titled(View v, String text) {
        // The search is depth first through the view tree and stops at the first match. A null
        // text matches any NumberPicker and ignores TextViews.
        if (text == null ? v instanceof NumberPicker : v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = titled(((ViewGroup) v).getChildAt(k), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void rowTapsOpenTheirScreensAndAnAdTapIsCounted() {
        HomeChildFragment asks = tab(main, "2");
        waitUntil(() -> rows(asks).size() > 0);
        // In the asks tab, a row of type 1 opens the ask detail and passes its type as an extra.
        row(asks, 1).performClick();
        Intent ask = nextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1, ask.getIntExtra("type", 0));
        HomeChildFragment ads = tab(main, "7");
        waitUntil(() -> rows(ads).size() > 0);
        int ad = rows(ads).get(0).getId();
        // The server records no click for the ad before it is tapped.
        assertFalse(server.clicks(ad) > 0);
        row(ads, 6).performClick();
        Intent web = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The ad opens a web page whose URL ends in the ad's own id, and the tap is counted
        // exactly once.
        assertTrue(web.getStringExtra("webUrl").endsWith("/h5/" + ad));
        waitUntil(() -> server.clicks(ad) == 1);
    }

    /** Ad, gallery, sojourn and pension rows bind without pictures, and a gallery row bound again for fewer pictures keeps none of the old ones. */
    @Test
    public void rowsBindWithoutPicturesAndAReboundGalleryDropsOldOnes() {
        HomeChildFragment square = tab(main, "1");
        waitUntil(() -> rows(square).size() > 0);
        SquareAdapter adapter = (SquareAdapter) list(square).getAdapter();
        View gallery = row(square, 7);
        ImageView second = gallery.findViewById(R.id.iv_thumb2);
        // A ColorDrawable is the empty-slot look, so this waits until the second slot holds a
        // loaded picture.
        waitUntil(() -> second.getDrawable() != null && !(second.getDrawable() instanceof ColorDrawable));
        int k = list(square).getChildAdapterPosition(gallery);
        // The row is cut to one picture and bound again, so the second slot must lose its old
        // picture.
        rows(square).get(k).setThumb_nav_img(rows(square).get(k).getThumb_nav_img().subList(0, 1));
        adapter.onBindViewHolder((BaseViewHolder) list(square).getChildViewHolder(gallery), k);
        waitUntil(() -> true);
        assertTrue(second.getDrawable() instanceof ColorDrawable);
        // Rows of types 6, 7, 8 and 10 are bound with an empty picture list and null thumbnails.
        // The test passes if binding throws nothing.
        for (int type : new int[]{6, 7, 8, 10}) {
            View row = row(square, type);
            int p = list(square).getChildAdapterPosition(row);
            rows(square).get(p).setNav_img(new ArrayList<>());
            rows(square).get(p).setThumb_nav_img(null);
            adapter.onBindViewHolder((BaseViewHolder) list(square).getChildViewHolder(row), p);
        }
    }
}
