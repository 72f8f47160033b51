/*
 * Opens HomeSecondActivity in search mode, type 21, with or without a keyword, and reads each
 * tab's rows from its SearchChildFragment. One test checks that a keyword's results appear on more
 * than one tab. One checks that with the server stopped, paging shows the fail footer and a new
 * search still leaves its loading state. One checks that hot tags load from the server and that
 * tapping one runs a search.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.ui.fragment.SearchChildFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** J7: search, opened from a tag chip (HomeSecondActivity type 21) as TagAdapter opens it. */
public class SearchTest extends AppTestBase {

    /**
     * A null content opens the screen with no keyword, which is the hot-tag state.
     */
    private HomeSecondActivity open(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("type", 21).putExtra("title", "搜索结果").putExtra("tab", 1).putExtra("content", content);
        return Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
    }

    private static List<HomeBean> rows(HomeSecondActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        SearchChildFragment child = (SearchChildFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The tab's fragment has no view yet, so waitUntil treats this as not ready.
        if (child.getView() == null) return null;
        RecyclerView list = child.getView().findViewById(R.id.mRecyclerView);
        return ((SquareAdapter) list.getAdapter()).getData();
    }

    private static boolean found(HomeSecondActivity activity, int tab, String keyword, int count) {
        List<HomeBean> rows = rows(activity, tab);
        if (rows == null || rows.size() != count) return false;
        // Every row must contain the keyword in its title and label joined together, and the row
        // count must match exactly.
        for (HomeBean b : rows) if (!(b.getTitle() + b.getLabel()).contains(keyword)) return false;
        return true;
    }

    @Test
    public void aTagChipSearchesTheTabsForItsKeyword() {
        HomeSecondActivity activity = open("养生");
        waitUntil(() -> found(activity, 0, "养生", 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLL_result).getVisibility());
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(3);
        // Switching to tab 3 should load the same keyword's results on that tab.
        waitUntil(() -> found(activity, 3, "养生", 2));
    }

    /** With the server gone, a next page shows the tab's fail footer and a new search leaves its loading view. */
    @Test
    public void aFailedSearchShowsItsFailFooterAndLeavesLoading() throws Exception {
        // Nine more posts labelled 养生 are added as user 1, so tab 0's first page fills to 8 rows
        // and a further page exists.
        for (int k = 0; k < 9; k++) {
            HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "Lawen/add?type=2&content=x&label=" + URLEncoder.encode("养生", "UTF-8")
                    + "&title=" + URLEncoder.encode("养生日记" + k, "UTF-8")).openConnection();
            post.setRequestProperty("Uid", "1");
            // Reading the response sends the request, and closing the stream releases the
            // connection.
            post.getInputStream().close();
        }
        HomeSecondActivity activity = open("养生");
        waitUntil(() -> found(activity, 0, "养生", 8));
        View page = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.mViewPager)).getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // With the server stopped, the next page request fails.
        server.stop();
        // Scrolling to the last row triggers the next-page load.
        list.scrollToPosition(8);
        waitUntil(() -> loadMoreStatus(list) == LoadMoreView.STATUS_FAIL);
        // This opens the search dialog, and its text box gets a new keyword.
        click(activity.findViewById(R.id.mLL_search));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("旅行");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // Right after confirming, the list's swipe container is GONE while the loading view shows.
        // It becomes visible again once the failed request finishes.
        assertEquals(View.GONE, page.findViewById(R.id.mSwipe).getVisibility());
        waitUntil(() -> page.findViewById(R.id.mSwipe).getVisibility() == View.VISIBLE);
    }

    @Test
    public void hotTagsComeFromTheServerAndTappingOneSearches() {
        HomeSecondActivity activity = open(null);
        RecyclerView tags = activity.findViewById(R.id.mTagRecycler);
        // Waits until the tags have both data and laid-out child views, since the chip lookup
        // below needs children.
        waitUntil(() -> tags.getAdapter().getItemCount() > 0 && tags.getChildCount() > 0);
        // With no keyword, the result area stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.mLL_result).getVisibility());
        List<String> texts = visibleTexts(tags);
        assertTrue(texts.contains("养生"));
        // Picks the chip whose text is 养生, using its position among the visible texts.
        View chip = tags.getChildAt(texts.indexOf("养生"));
        chip.performClick();
        waitUntil(() -> found(activity, 0, "养生", 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLL_result).getVisibility());
    }
}
