/*
 * Checks that collect, like and follow taps change state on the backend and that the screens show
 * it. Every flag is read back through info as user 1 from the server's detail JSON, where 1 means
 * set and 2 means unset. toggle clicks and then polls that value, so a flip only counts once the
 * server holds it. The same answer is opened a second time so that screen starts from the stored
 * state and has to flip each flag back. Logged out, every action must lead to LoginActivity and
 * store nothing.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.ZhaojiDetailActivity;

import org.junit.Test;

/** J26 collect, J27 like and J28 follow (answer, question, article and activity headers) flip on the server, are kept, and flip back; logged out they open LoginActivity. */
public class FlagsTest extends ReadingBase {

    /**
     * Waiting for the one comment means the detail has loaded, so the buttons act on real data.
     */
    AnswerDetailActivity openAnswer() {
        AnswerDetailActivity a = open(AnswerDetailActivity.class, extras().putExtra("id", 1002));
        waitUntil(() -> adapter(a.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        return a;
    }

    void toggle(View v, String path, String key, int expected) {
        click(v);
        // Polls the server rather than the view; a flag that never reaches the expected value
        // fails inside waitUntil.
        waitUntil(() -> flag(path, key) == expected);
    }

    int flag(String path, String key) {
        com.alibaba.fastjson.JSONObject info = info(1, path);
        // is_follow describes the author, so it sits under user, while is_collection and is_zan
        // sit on the detail itself. The read is always as uid 1, whoever is logged in.
        return key.equals("is_follow") ? info.getJSONObject("user").getIntValue(key) : info.getIntValue(key);
    }

    @Test
    public void collectLikeAndFollowFlipAndAreKept() {
        loginAs(1);
        AnswerDetailActivity a = openAnswer();
        String answer = "Lawen/AnswerDetail?id=1002";
        toggle(a.findViewById(R.id.mFL_collect), answer, "is_collection", 1);
        toggle(a.findViewById(R.id.mFL_dianzan), answer, "is_zan", 1);
        View header = row(a.findViewById(R.id.mRecyclerView), 0);
        toggle(header.findViewById(R.id.tv_follow), answer, "is_follow", 1);
        // The header swaps tv_follow for tv_end_follow, which is where the unfollow tap goes
        // further down.
        waitUntil(() -> header.findViewById(R.id.tv_end_follow).getVisibility() == View.VISIBLE);
        AnswerDetailActivity again = openAnswer();
        // A fresh screen starts from the stored flags, so each tap now takes its flag back to 2.
        toggle(again.findViewById(R.id.mFL_collect), answer, "is_collection", 2);
        toggle(again.findViewById(R.id.mFL_dianzan), answer, "is_zan", 2);
        toggle(row(again.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.tv_end_follow), answer, "is_follow", 2);

        AskDetailActivity q = open(AskDetailActivity.class, extras().putExtra("id", 1004).putExtra("type", 2));
        waitUntil(() -> adapter(q.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        toggle(q.findViewById(R.id.mFL_collect), "Lawen/Detail?id=1004", "is_collection", 1);
        // Collecting post 1004 leaves exactly one entry in user 1's collection list for type=2.
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(api(1, "User/MyCollection?type=2&page=1").getString("data")).size());
    }

    /** The share dialog's collect: its toggle shows again on the same screen, and the next item's dialog starts from what its screen passes. */
    @Test
    public void shareDialogCollectStartsFromEachItem() {
        loginAs(1);
        AskDetailActivity q = open(AskDetailActivity.class, extras().putExtra("id", 1004).putExtra("type", 2));
        waitUntil(() -> adapter(q.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        click(q.findViewById(R.id.mFL_share));
        // The dialog's ll_collect sets the same server flag as the screen's collect button;
        // reopening the dialog on the same screen then reads 已收藏.
        toggle(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect), "Lawen/Detail?id=1004", "is_collection", 1);
        click(q.findViewById(R.id.mFL_share));
        assertEquals("[已收藏]", visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect)).toString());
        AnswerDetailActivity a = openAnswer();
        click(a.findViewById(R.id.mFL_share));
        View collect = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_collect);
        // The answer's dialog starts at 收藏 although post 1004 was just collected, so each dialog
        // takes its state from its own screen and not from the last dialog.
        assertEquals("[收藏]", visibleTexts(collect).toString());
        toggle(collect, "Lawen/AnswerDetail?id=1002", "is_collection", 1);
    }

    /** Follows the author from the header, then unfollows; the server holds each state (is_follow of the author as path shows it). */
    void followAndUnfollow(View header, int uid, String path) {
        click(header.findViewById(R.id.tv_follow));
        waitUntil(() -> header.findViewById(R.id.tv_end_follow).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, header.findViewById(R.id.tv_follow).getVisibility());
        // uid names the reader whose view of the author's is_follow is read, so it must be the
        // logged-in user.
        assertEquals(1, info(uid, path).getJSONObject("user").getIntValue("is_follow"));
        click(header.findViewById(R.id.tv_end_follow));
        waitUntil(() -> header.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        assertEquals(2, info(uid, path).getJSONObject("user").getIntValue("is_follow"));
    }

    @Test
    public void followFromQuestionArticleAndActivityHeaders() {
        loginAs(1);
        AskDetailActivity q = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        waitUntil(() -> adapter(q.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        followAndUnfollow(row(q.findViewById(R.id.mRecyclerView), 0), 1, "Lawen/Detail?id=1001");
        ZhaojiDetailActivity z = open(ZhaojiDetailActivity.class, extras().putExtra("id", 1009));
        waitUntil(() -> visibleTexts(z.findViewById(android.R.id.content)).contains("周末香山徒步"));
        // The activity page has no list header, so its whole content view is passed in, and
        // tv_follow and tv_end_follow must be found there.
        followAndUnfollow(z.findViewById(android.R.id.content), 1, "Convene/detail?id=1009");
        // The news check runs as user 2, so its server reads use uid 2.
        loginAs(2);
        NewsActivity n = open(NewsActivity.class, extras().putExtra("id", 1008));
        waitUntil(() -> visibleTexts(row(n.findViewById(R.id.mRecyclerView), 0)).contains("智能手机入门第一课"));
        followAndUnfollow(row(n.findViewById(R.id.mRecyclerView), 0), 2, "Lawen/Detail?id=1008");
    }

    /** An answer row's follow is kept by its answer: the row bound again (scrolled away and back) still shows unfollow. */
    @Test
    public void anAnswerRowKeepsItsFollowWhenBoundAgain() {
        loginAs(1);
        AskDetailActivity q = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        RecyclerView list = q.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(list).getData().size() == 1);
        click(row(list, 1).findViewById(R.id.tv_follow));
        waitUntil(() -> row(list, 1).findViewById(R.id.tv_end_follow).getVisibility() == View.VISIBLE);
        // notifyDataSetChanged rebinds the row from its data, so unfollow still shows only if the
        // answer item itself recorded the follow.
        adapter(list).notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_end_follow).getVisibility());
    }

    @Test
    public void loggedOutActionsOpenLogin() {
        AnswerDetailActivity a = openAnswer();
        // Each tap is checked on its own, so every button must open login and not just the first
        // one.
        for (int id : new int[]{R.id.mFL_collect, R.id.mFL_dianzan}) {
            click(a.findViewById(id));
            assertOpened(LoginActivity.class);
        }
        click(row(a.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.tv_follow));
        assertOpened(LoginActivity.class);
        // Row 1 is the comment; tapping it starts a reply, and sending that reply also demands
        // login.
        click(row(a.findViewById(R.id.mRecyclerView), 1));
        send("回复一下");
        assertOpened(LoginActivity.class);
        // Nothing was stored: the answer is still uncollected (2) as seen by uid 0.
        assertEquals(2, info(0, "Lawen/AnswerDetail?id=1002").getIntValue("is_collection"));
    }
}
