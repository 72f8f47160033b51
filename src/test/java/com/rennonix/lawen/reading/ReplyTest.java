/*
 * Follows a reply from the first comment row under answer 1002 to the server's reply count on
 * comment 1003. A tap on that row's reply count then opens HomeSecondActivity with type 2, and the
 * thread screen is built from that exact intent. There the user adds a second reply and deletes
 * one of the two, and the server's count must settle back at one. Counts are polled as a
 * logged-out user, so they show the stored state rather than a per-user view.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J14 a reply from the comment row's dialog, then the thread it opens, its own reply box, and J16 deleting one's reply there. */
public class ReplyTest extends ReadingBase {

    @Test
    public void replyOnACommentShowsInItsThread() {
        loginAs(2);
        AnswerDetailActivity a = open(AnswerDetailActivity.class, extras().putExtra("id", 1002));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Answer 1002 has one seeded comment, reply 1003, so one data item means the list has
        // loaded.
        waitUntil(() -> adapter(list).getData().size() == 1);
        // Row 1 is that comment, below the header at row 0; tapping the row opens the reply dialog
        // that send fills in.
        click(row(list, 1));
        send("我也去过");
        // The reply is counted on comment 1003, and polling waits for the server rather than the
        // screen.
        waitUntil(() -> info(0, "Lawen/ReplyDetail?id=1003").getIntValue("reply_num") == 1);
        click(row(list, 1).findViewById(R.id.tv_reply));
        Intent thread = nextStartedActivity();
        assertEquals(2, thread.getIntExtra("type", 0));
        assertEquals(1003, thread.getIntExtra("id", 0));
        // The thread screen is built from the captured intent, so it reads exactly the extras the
        // comment row put there.
        HomeSecondActivity h = Robolectric.buildActivity(HomeSecondActivity.class, thread).setup().get();
        RecyclerView rv = h.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rv.getAdapter() != null && adapter(rv).getData().size() == 1);
        assertEquals("同意，冬天还能泡温泉。", ((TextView) h.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("我也去过", ((CommentData) adapter(rv).getData().get(0)).getContent_text());
        click(h.findViewById(R.id.tv_write));
        send("第二条");
        waitUntil(() -> adapter(rv).getData().size() == 2);
        // Row 0 is the newest reply here, which the logged-in user wrote, so its delete control is
        // available.
        click(row(rv, 0).findViewById(R.id.tv_delete));
        waitUntil(() -> adapter(rv).getData().size() == 1);
        // After two replies and one delete, the server's count must be back at one.
        assertEquals(1, info(0, "Lawen/ReplyDetail?id=1003").getIntValue("reply_num"));
    }
}
