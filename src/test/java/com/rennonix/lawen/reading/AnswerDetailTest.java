/*
 * Exercises AnswerDetailActivity against the test backend. A posted comment goes to the top of the
 * list and raises the count, and only the viewer's own comment can be deleted. A long comment
 * brings up a reward dialog, and a logged-out send is refused with a toast. A missing answer and
 * an ended header video must not crash the screen. Each test waits for the list to load before it
 * acts.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;

import org.junit.Test;

/** J12 comments on an answer, the 200/201/other branches after a comment, and J16 deleting one's own comment. */
public class AnswerDetailTest extends ReadingBase {

    AnswerDetailActivity openAnswer() {
        // The comment-count and reply_num assertions rest on these fixture ids: answer 1002 under
        // ask_id 1001 starts with one comment.
        return open(AnswerDetailActivity.class, extras().putExtra("title", "q").putExtra("ask_id", 1001).putExtra("answer_num", 1).putExtra("id", 1002));
    }

    @Test
    public void commentIsAddedCountedAndDeletable() {
        loginAs(2);
        AnswerDetailActivity a = openAnswer();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_comment_num)).getText().toString());
        click(a.findViewById(R.id.tv_write));
        send("说得好");
        waitUntil(() -> adapter(rv).getData().size() == 2);
        // The new comment goes to data index 0, ahead of the comment that was already there.
        assertEquals("说得好", ((CommentData) adapter(rv).getData().get(0)).getContent_text());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_comment_num)).getText().toString());
        // Position 0 is the header, so rows 1 and 2 are data items 0 and 1: the comment user 2
        // just wrote, and the older one, whose delete stays hidden.
        View mine = row(rv, 1), other = row(rv, 2);
        assertEquals(View.GONE, other.findViewById(R.id.tv_delete).getVisibility());
        click(mine.findViewById(R.id.tv_delete));
        waitUntil(() -> adapter(rv).getData().size() == 1);
        // The server's reply_num is back to 1, so the delete reached the backend and not just the
        // adapter.
        assertEquals(1, info(2, "Lawen/AnswerDetail?id=1002").getIntValue("reply_num"));
    }

    @Test
    public void longCommentOpensTheRedPacketAndARefusalIsToasted() {
        loginAs(1);
        AnswerDetailActivity a = openAnswer();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        click(a.findViewById(R.id.tv_write));
        send("古北水镇确实值得一去，夜景很美，温泉也很舒服，推荐住一晚再走。");
        waitUntil(() -> adapter(rv).getData().size() == 2);
        // After a long comment the mFL_hongbao view is gone and the latest dialog shows the prize
        // text instead.
        assertEquals(View.GONE, a.findViewById(R.id.mFL_hongbao).getVisibility());
        assertTrue(visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("恭喜您抢到")));
        // Clearing USER_ID logs out in place, so the next send must be refused by toast and the
        // list must stay at two.
        com.rennonix.lawen.bean.DataInfo.USER_ID = "";
        click(a.findViewById(R.id.tv_write));
        send("再说一句");
        waitUntil(() -> "请先登录".equals(lastToast()));
        assertEquals(2, adapter(rv).getData().size());
    }

    /** A gone answer never sets its detail: the answer count and a comment do nothing. */
    @Test
    public void goneAnswerTakesTheCountAndACommentWithoutCrashing() {
        loginAs(1);
        AnswerDetailActivity a = open(AnswerDetailActivity.class, extras().putExtra("ask_id", 1001).putExtra("id", 9999));
        // No detail comes back for id 9999, so neither tap may start an activity or throw; the
        // test passes by reaching its end.
        click(a.findViewById(R.id.tv_answer_num));
        assertEquals(null, nextStartedActivity());
        click(a.findViewById(R.id.tv_write));
        send("说得好");
    }

    @Test
    public void headerWithAnEndedVideoScrollsOff() {
        AnswerDetailActivity a = openAnswer();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        // Row 0 is the header, which holds the answer's video.
        detachWithEndedPlayer(a, row(rv, 0));
    }
}
