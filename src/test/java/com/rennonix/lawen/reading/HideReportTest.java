/*
 * Covers hiding a feed row, reporting from the share dialog, and the top bar's back and more
 * controls. feed walks the view tree to the shown SquareAdapter list that holds data; the hide
 * test then finds a row with a close icon, ticks a reason and checks that the server hides the
 * item from that user alone. The report and top-bar tests go through the share dialog's mLL_tousu,
 * which starts HomeSecondActivity with type 12 and the item's id. Back on a web page is checked
 * against the web view's own history.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.GalleryActivity;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J30 hiding a feed row with reasons; J31 reporting from the share dialog, refused without a reason or text; the top bars' words. */
public class HideReportTest extends ReadingBase {

    static RecyclerView feed(View v) {
        // Depth first, returning the first match; an empty or hidden SquareAdapter list is
        // skipped, so a list still loading or on another tab is never returned and the wait keeps
        // polling.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof SquareAdapter
                && !adapter((RecyclerView) v).getData().isEmpty() && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            RecyclerView r = feed(((ViewGroup) v).getChildAt(k));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void hiddenRowLeavesTheFeed() {
        loginAs(1);
        // Stored before MainActivity is built, so the value is already in place when the activity
        // starts.
        PrefsHelper.getInstance().putValue("agree_use", true);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> (rv[0] = feed(m.getWindow().getDecorView())) != null);
        // Scanning starts after the headers, and since not every row has iv_close the loop moves
        // on to the first row that does.
        int pos = adapter(rv[0]).getHeaderLayoutCount();
        while (row(rv[0], pos).findViewById(R.id.iv_close) == null) pos++;
        // Adapter positions count the headers and data indexes do not, so the header count is
        // taken off.
        HomeBean item = (HomeBean) adapter(rv[0]).getData().get(pos - adapter(rv[0]).getHeaderLayoutCount());
        click(row(rv[0], pos).findViewById(R.id.iv_close));
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView reasons = popup.getContentView().findViewById(R.id.mRecyclerView);
        ((CompoundButton) row(reasons, 1).findViewById(R.id.checkbox)).setChecked(true);
        click(popup.getContentView().findViewById(R.id.tv_submit));
        // The row leaves the adapter right away, before the server has been asked.
        assertFalse(adapter(rv[0]).getData().contains(item));
        // The id is matched as "id":N followed by a comma, so id 12 cannot match 123; user 1 no
        // longer gets the item while user 2 still does.
        waitUntil(() -> !api(1, "Index/index?nav_id=1&page=1").getString("data").contains("\"id\":" + item.getId() + ","));
        assertTrue(api(2, "Index/index?nav_id=1&page=1").getString("data").contains("\"id\":" + item.getId() + ","));
    }

    @Test
    public void reportNeedsAReasonAndClosesWhenSent() {
        loginAs(1);
        AskDetailActivity a = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        waitUntil(() -> adapter(a.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        click(a.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mLL_tousu));
        Intent report = nextStartedActivity();
        // The report screen is HomeSecondActivity started with type 12.
        assertEquals(12, report.getIntExtra("type", 0));
        HomeSecondActivity h = Robolectric.buildActivity(HomeSecondActivity.class, report).setup().get();
        click(h.findViewById(R.id.btn_comment));
        waitUntil(() -> "请选择举报原因".equals(lastToast()));
        // Without a reason, submit only toasts and the screen stays open.
        assertFalse(h.isFinishing());
        // Submit stays on while a reason or text is left.
        CompoundButton reason = row(h.findViewById(R.id.mRecyclerView), 2).findViewById(R.id.checkbox);
        EditText text = h.findViewById(R.id.edt_content);
        text.setText("内容不实");
        reason.setChecked(true);
        reason.setChecked(false);
        // Unticking the reason while text remains, and clearing the text while a reason is ticked,
        // both leave submit clickable.
        assertTrue(h.findViewById(R.id.btn_comment).isClickable());
        reason.setChecked(true);
        text.setText("");
        assertTrue(h.findViewById(R.id.btn_comment).isClickable());
        click(h.findViewById(R.id.btn_comment));
        // With a reason ticked, the send finishes the screen and toasts the success text.
        waitUntil(() -> h.isFinishing() && "举报成功，我们会尽快处理".equals(lastToast()));
    }

    /** 返回 and 更多 as a finger touches them: back leaves, more opens the share dialog that reaches 举报; back on a web page steps back in it. */
    @Test
    public void topBarWordsActWhereAFingerTouchesThem() {
        loginAs(2);
        for (Activity a : new Activity[]{open(AnswerDetailActivity.class, extras().putExtra("id", 1002)),
                open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1)), open(NewsActivity.class, extras().putExtra("id", 1006))}) {
            tap(a, a.findViewById(R.id.iv_back));
            assertTrue(a.getClass().getSimpleName(), a.isFinishing());
        }
        AnswerDetailActivity answer = open(AnswerDetailActivity.class, extras().putExtra("id", 1002));
        TieziDetailActivity tiezi = open(TieziDetailActivity.class, extras().putExtra("id", 1005));
        GalleryActivity gallery = open(GalleryActivity.class, extras().putExtra("id", 1011));
        RecyclerView comments = tiezi.findViewById(R.id.mRecyclerView);
        waitUntil(() -> ((TextView) answer.findViewById(R.id.tv_question)).length() > 0 && ((TextView) gallery.findViewById(R.id.tv_describe)).length() > 0
                && adapter(comments).getFooterLayoutCount() + adapter(comments).getData().size() > 0);
        tap(gallery, gallery.findViewById(R.id.vp_image_look)); // shows the bars
        // Each pair is the control that opens the share dialog on that screen and the id the
        // report must carry; the gallery uses iv_friend, the other two iv_more.
        int[][] more = {{R.id.iv_more, 1002}, {R.id.iv_more, 1005}, {R.id.iv_friend, 1011}};
        Activity[] screens = {answer, tiezi, gallery};
        for (int k = 0; k < 3; k++) {
            tap(screens[k], screens[k].findViewById(more[k][0]));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.mLL_tousu));
            // The report's id is a String extra, so the int is turned into text before the
            // comparison.
            assertEquals("" + more[k][1], nextStartedActivity().getStringExtra("id"));
        }
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(answer, WebViewActivity.class).putExtra("webUrl", "https://example.org/a")).setup().get();
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf((WebView) web.findViewById(R.id.mWebView));
        page.pushEntryToHistory("https://example.org/a"); // the view's own history: the first page, then a second one
        page.pushEntryToHistory("https://example.org/b");
        // With history behind it, back steps once within the page and the activity stays open; the
        // next back finishes it.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(1, page.getGoBackInvocations());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
