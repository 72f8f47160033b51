/*
 * Drives follow-up 1005 under post 1004. A sent comment shows in the list and raises the comment
 * count, which a second screen opened with only the id reads back from the server. Collecting that
 * follow-up adds one entry to user 3's type 101 collections. Other tests cover the comment list
 * paging past eight, including a failed page retried by a tap, and a tap on the second of a
 * follow-up's images. A follow-up that does not exist must take a comment without a crash.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;

import org.junit.Test;

/** J13 a follow-up post: a comment raises its count and shows; collecting it lands in the follow-up collections (data_type 101). */
public class TieziDetailTest extends ReadingBase {

    @Test
    public void followUpTakesACommentAndIsCollected() {
        loginAs(3);
        // Passes every extra the screen can read, while the reopen below passes only the id, so
        // both ways of starting it are covered.
        TieziDetailActivity t = open(TieziDetailActivity.class, extras().putExtra("title", "晒晒今天拍的晚霞").putExtra("ask_id", 1004).putExtra("id", 1005).putExtra("position", 0));
        RecyclerView rv = t.findViewById(R.id.mRecyclerView);
        // The list has loaded once it holds either data or a footer, such as the empty view.
        waitUntil(() -> adapter(rv).getFooterLayoutCount() + adapter(rv).getData().size() > 0);
        click(t.findViewById(R.id.tv_write));
        send("谢谢，用的手机拍的");
        waitUntil(() -> adapter(rv).getData().size() == 1);
        // The count view updates together with the list, with no reload.
        assertEquals("1", ((TextView) t.findViewById(R.id.tv_comment_num)).getText().toString());
        TieziDetailActivity again = open(TieziDetailActivity.class, extras().putExtra("id", 1005));
        TextView count = again.findViewById(R.id.tv_comment_num);
        // The reopened screen must read the count from the server, so it shows 1 without any local
        // state.
        waitUntil(() -> "1".equals(count.getText().toString()));
        click(again.findViewById(R.id.mFL_collect));
        // Polls as user 3, because collections are stored per user.
        waitUntil(() -> JSON.parseArray(api(3, "User/MyCollection?type=101&page=1").getString("data")).size() == 1);
    }

    @Test
    public void commentsLoadPastTheFirstPageAndAFailedPageIsAskedAgainByATap() {
        // Nine comments on follow-up 1005 make a second page that holds the ninth; no login is
        // needed, since api sends the uid itself.
        Runnable seed = () -> { for (int k = 1; k <= 9; k++) api(2, "index/AddAnswer?lawen_base_id=1004&pid=1005&content=c" + k); };
        seed.run();
        TieziDetailActivity t = open(TieziDetailActivity.class, extras().putExtra("id", 1005));
        failedPageIsAskedAgainByATap(t.findViewById(R.id.mRecyclerView), seed);
    }

    @Test
    public void tappedImageOpensTheViewerAtIt() {
        // %7C is the URL-encoded bar that separates the two image names in nav_img.
        api(2, "index/AddAnswer?lawen_base_id=1004&pid=0&content=two&nav_img=seed1.jpg%7Cseed2.jpg");
        // The new follow-up's id is not returned, so it is taken as the highest id in the post's
        // list, which is where a new follow-up goes.
        int id = JSON.parseObject(api(2, "Lawen/Detail?id=1004&page=1").getString("data")).getJSONArray("list").stream()
                .mapToInt(o -> ((com.alibaba.fastjson.JSONObject) o).getIntValue("id")).max().getAsInt();
        TieziDetailActivity t = open(TieziDetailActivity.class, extras().putExtra("id", id));
        RecyclerView rv = t.findViewById(R.id.mRecyclerView);
        // The images sit in a nested list inside the header row.
        RecyclerView images = row(rv, 0).findViewById(R.id.mImageRecycler);
        waitUntil(() -> adapter(images).getData().size() == 2);
        click(row(images, 1));
        // The viewer is opened at index 1, the tapped image, and not at the first.
        assertEquals(1, nextStartedActivity().getIntExtra("position", -1));
    }

    /** A gone follow-up never sets its detail: a comment sent on it does nothing. */
    @Test
    public void commentOnAGoneFollowUpDoesNotCrash() {
        loginAs(3);
        // No seeded record has id 9999, so the detail is never set; the test passes if the send
        // below throws nothing.
        TieziDetailActivity t = open(TieziDetailActivity.class, extras().putExtra("id", 9999));
        click(t.findViewById(R.id.tv_write));
        send("谢谢");
    }
}
