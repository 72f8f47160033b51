/*
 * Checks AskDetailActivity for a question (type 1) and a post (type 2). The header shows the
 * question, and a tap on an answer row opens that answer. The write button sends a logged-out user
 * to login and a logged-in one to the editor that fits the type. Only an answer's author sees its
 * delete, and the server keeps the deletion. Rows count the header as position 0, so data item 0
 * is row 1.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.PostActivity;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;
import com.rennonix.lawen.ui.activity.WriteAnswerActivity;

import org.junit.Test;

/** J8 a question or post with its answers and editors; J16 an answer's author deletes it. */
public class AskDetailTest extends ReadingBase {

    @Test
    public void questionShowsItsAnswersAndOpensThem() {
        AskDetailActivity a = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        assertTrue(visibleTexts(row(rv, 0)).contains("北京周边有哪些适合周末自驾的地方？"));
        assertEquals("推荐古北水镇，夜景很美，周末住一晚刚好。", ((AnswerData) adapter(rv).getData().get(0)).getContent_text());
        // Row 1 is the first answer; its id goes on as the int extra 1002.
        click(row(rv, 1));
        Intent next = nextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("id", 0));
        click(a.findViewById(R.id.tv_write));
        // No loginAs in this test, so write leads to LoginActivity.
        assertOpened(LoginActivity.class);
    }

    @Test
    public void postOpensFollowUpsAndWriteButtonsOpenTheirEditorsWhenLoggedIn() {
        loginAs(1);
        AskDetailActivity a = open(AskDetailActivity.class, extras().putExtra("id", 1004).putExtra("type", 2));
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        // On a post a row opens TieziDetailActivity and write opens PostActivity; the question
        // below, with the same user, opens WriteAnswerActivity instead, so type alone picks the
        // target.
        click(row(rv, 1));
        assertOpened(TieziDetailActivity.class);
        click(a.findViewById(R.id.tv_write));
        assertOpened(PostActivity.class);
        AskDetailActivity q = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        waitUntil(() -> adapter(q.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        click(q.findViewById(R.id.tv_write));
        assertOpened(WriteAnswerActivity.class);
    }

    @Test
    public void answerRowWithAnEndedVideoScrollsOff() {
        AskDetailActivity a = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        detachWithEndedPlayer(a, row(rv, 1));
    }

    @Test
    public void authorDeletesOwnAnswer() {
        loginAs(1);
        AskDetailActivity other = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        waitUntil(() -> adapter(other.findViewById(R.id.mRecyclerView)).getData().size() == 1);
        // User 1 did not write this answer, so its delete stays hidden.
        assertEquals(View.GONE, row(other.findViewById(R.id.mRecyclerView), 1).findViewById(R.id.tv_delete).getVisibility());
        // The same row seen by user 3, the answer's author, shows delete.
        loginAs(3);
        AskDetailActivity a = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        View delete = row(rv, 1).findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        // The delete empties this screen's adapter. Reopening loads from the server, and once the
        // header text is shown the list must still be empty, so the server dropped the answer too.
        waitUntil(() -> adapter(rv).getData().isEmpty());
        AskDetailActivity again = open(AskDetailActivity.class, extras().putExtra("id", 1001).putExtra("type", 1));
        waitUntil(() -> visibleTexts(row(again.findViewById(R.id.mRecyclerView), 0)).contains("北京周边有哪些适合周末自驾的地方？"));
        assertTrue(adapter(again.findViewById(R.id.mRecyclerView)).getData().isEmpty());
    }
}
