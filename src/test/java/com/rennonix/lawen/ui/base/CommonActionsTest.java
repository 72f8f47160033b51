/*
 * Unit-tests CommonActions.bindListData's paging rule and stripHtml. The paging test uses a bare
 * BaseQuickAdapter with a simple load-more view. Pages of 8 count as full, so shorter pages end
 * loading, and page 1 replaces the data while later pages append. Empty results add a single
 * footer.
 */
package com.rennonix.lawen.ui.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonActionsTest {

    private static List<Integer> items(int n) {
        return new ArrayList<>(Collections.nCopies(n, 1));
    }

    @Test
    public void bindListDataPagingRule() {
        Context context = RuntimeEnvironment.getApplication();
        LoadMoreView loadMore = new SimpleLoadMoreView();
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new BaseQuickAdapter<Integer, BaseViewHolder>(0, null) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
            }
        };
        adapter.setLoadMoreView(loadMore);
        // A load-more listener is set so that the adapter has a load-more view to count and set a
        // status on.
        adapter.setOnLoadMoreListener(() -> { }, null);

        // Two empty first pages leave exactly one empty footer, not two.
        CommonActions.bindListData(context, 1, items(0), adapter, "空");
        CommonActions.bindListData(context, 1, items(0), adapter, "空");
        assertEquals(1, adapter.getFooterLayoutCount());

        // A full first page of 8 removes the empty footer and turns on load more.
        CommonActions.bindListData(context, 1, items(8), adapter, "空");
        assertEquals(0, adapter.getFooterLayoutCount());
        assertEquals(8, adapter.getData().size());
        assertEquals(1, adapter.getLoadMoreViewCount());

        CommonActions.bindListData(context, 2, items(8), adapter, "空");
        assertEquals(16, adapter.getData().size());
        assertEquals(LoadMoreView.STATUS_DEFAULT, loadMore.getLoadMoreStatus());
        // Page 3 brings only 7 rows, fewer than 8, so loading ends: 8 + 8 + 7 = 23 rows.
        CommonActions.bindListData(context, 3, items(7), adapter, "空");
        assertEquals(23, adapter.getData().size());
        assertEquals(LoadMoreView.STATUS_END, loadMore.getLoadMoreStatus());

        // Page 1 replaces the 23 rows. Since 7 is short, no load-more view is kept.
        CommonActions.bindListData(context, 1, items(7), adapter, "空");
        assertEquals(7, adapter.getData().size());
        assertEquals(0, adapter.getLoadMoreViewCount());
    }

    @Test
    public void stripHtmlTurnsBrIntoNewlinesAndDropsOtherTags() {
        // Any br tag, upper or lower case, becomes a newline, and all other tags are dropped with
        // their attributes.
        assertEquals("a\nbc", CommonActions.stripHtml("a<br/>b<p>c</p>"));
        assertEquals("ab", CommonActions.stripHtml("<BR>a<span class=\"x\">b</span>"));
    }
}
