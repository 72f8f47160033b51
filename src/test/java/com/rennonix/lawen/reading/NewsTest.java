/*
 * Covers a news article: its header shows the title, an ad and a download entry, a tap on the ad
 * is counted, and a sent comment lands in the list and in the server's answer count. The other
 * tests drive the pay gate on the paid article 1007. A paid read hides the gate and takes the
 * price from the wallet. A short balance opens the wallet, and a logged-out user is sent to login.
 * The helpers wait for the article's header before any view is read.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.MyWalletActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J15 an article with its comments, ad (J33 tap count) and downloads; J17 the pay gate both ways. */
public class NewsTest extends ReadingBase {

    /**
     * Opens the article and waits until the header row holds more than one visible text, so that
     * the detail has been bound and not just the empty layout.
     */
    NewsActivity openNews(int id) {
        NewsActivity a = open(NewsActivity.class, extras().putExtra("id", id));
        waitUntil(() -> a.findViewById(R.id.mFL_down) != null && visibleTexts(row(a.findViewById(R.id.mRecyclerView), 0)).size() > 1);
        return a;
    }

    /**
     * Confirms the latest alert dialog, which the gate tap is expected to have shown. The main
     * looper is then idled so that work posted by the confirm runs before the caller checks
     * anything.
     */
    static void pay() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void articleShowsItsAdAndDownloadsAndTakesAComment() {
        loginAs(2);
        NewsActivity a = openNews(1008);
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        View header = row(rv, 0);
        assertTrue(visibleTexts(header).contains("智能手机入门第一课"));
        assertTrue(visibleTexts(header).contains("辣问会员福利"));
        assertTrue(visibleTexts(header).contains("音频下载（第一课音频）"));
        // Article 1008 needs no payment, so its download gate stays hidden.
        assertEquals(View.GONE, header.findViewById(R.id.mFL_down).getVisibility());
        click(header.findViewById(R.id.mLL_adv));
        assertOpened(WebViewActivity.class);
        // The server keeps its own tap count for id 1010; exactly one tap must reach it.
        waitUntil(() -> server.clicks(1010) == 1);
        click(a.findViewById(R.id.tv_write));
        send("讲得很清楚");
        waitUntil(() -> adapter(rv).getData().size() == 1);
        // The comment count is read back from the server, so it proves the comment was stored and
        // not only added to the local list.
        assertEquals(1, info(0, "Lawen/Detail?id=1008").getIntValue("answer_num"));
    }

    @Test
    public void payingLiftsTheGateAndIsKept() {
        loginAs(2);
        NewsActivity a = openNews(1007);
        View gate = row(a.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mFL_down);
        // Article 1007 is pay to read, so the gate shows before payment.
        assertEquals(View.VISIBLE, gate.getVisibility());
        click(gate);
        pay();
        // Both conditions are awaited together: the gate hides and the success toast appears once
        // the server accepts the payment.
        waitUntil(() -> gate.getVisibility() == View.GONE && "支付成功".equals(lastToast()));
        // is_pay is read as user 2, so the paid state belongs to that user; after a failed payment
        // it reads 2 instead.
        assertEquals(1, info(2, "Lawen/Detail?id=1007").getIntValue("is_pay"));
        // The wallet must report 90 peppers once the 10-pepper price of article 1007 has been
        // taken.
        assertEquals("90", JSON(api(2, "User/wallet?type=99")).getString("pepper"));
    }

    /** A gone article never sets its detail: its author avatar does nothing. */
    @Test
    public void avatarOfAGoneArticleDoesNotCrash() {
        // No seeded record has id 9999, so the detail request never fills the header.
        NewsActivity a = open(NewsActivity.class, extras().putExtra("id", 9999));
        click(row(a.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.iv_head));
        assertEquals(null, nextStartedActivity());
    }

    /**
     * Parses the data field of an api response, which holds JSON as a string, into its own object.
     */
    static com.alibaba.fastjson.JSONObject JSON(com.alibaba.fastjson.JSONObject r) {
        return com.alibaba.fastjson.JSON.parseObject(r.getString("data"));
    }

    @Test
    public void shortBalanceOpensTheWalletAndLoggedOutOpensLogin() {
        loginAs(2);
        // Sets the balance to 5, below the 10-pepper price, so paying must fail.
        server.setBalance(2, 5);
        NewsActivity a = openNews(1007);
        View gate = row(a.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.mFL_down);
        click(gate);
        pay();
        waitUntil(() -> "辣椒余额不足，请先充值".equals(lastToast()));
        assertOpened(MyWalletActivity.class);
        assertEquals(View.VISIBLE, gate.getVisibility());
        // The failed payment leaves is_pay at 2, the same value it has before any payment.
        assertEquals(2, info(2, "Lawen/Detail?id=1007").getIntValue("is_pay"));
        // With USER_ID cleared, the same gate and confirm steps must open LoginActivity instead of
        // charging.
        com.rennonix.lawen.bean.DataInfo.USER_ID = "";
        click(gate);
        pay();
        assertOpened(LoginActivity.class);
    }
}
