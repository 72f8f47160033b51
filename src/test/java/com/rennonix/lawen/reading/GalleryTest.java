/*
 * Tests GalleryActivity together with CommentActivity: the pager caption, the exif dialog, a
 * comment that hands off to the comment list, the pay gate at a short and at an ample balance, the
 * kept collect icon, and the two failure paths once the server stops. A screen the app starts is
 * caught as an intent and built by hand with Robolectric, because under Robolectric a started
 * activity is only recorded.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.CommentActivity;
import com.rennonix.lawen.ui.activity.GalleryActivity;
import com.rennonix.lawen.ui.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J18 the gallery pager, its photo data and a comment, which opens J19 the comment list showing it; J17 its pay gate both ways. */
public class GalleryTest extends ReadingBase {

    @Test
    public void galleryShowsImagesExifAndCommentsIntoTheList() {
        loginAs(2);
        GalleryActivity g = open(GalleryActivity.class, extras().putExtra("id", 1011).putExtra("title", "故宫的秋天"));
        TextView describe = g.findViewById(R.id.tv_describe);
        // The caption is the page position over the count followed by that image's text, so the
        // first of three images reads 1/3 with its text.
        waitUntil(() -> "1/3 午门".equals(describe.getText().toString()));
        click(g.findViewById(R.id.tv_exif));
        Dialog exif = ShadowDialog.getLatestDialog();
        waitUntil(() -> "品牌：Lawen".equals(((TextView) exif.findViewById(R.id.tv_make)).getText().toString()));
        exif.dismiss();
        click(g.findViewById(R.id.tv_write));
        send("秋天的故宫最美");
        // Sending a comment starts CommentActivity for the same id, and the count view turns
        // visible with 1.
        Intent list = nextStartedActivityWhen(CommentActivity.class);
        assertEquals(android.view.View.VISIBLE, g.findViewById(R.id.tv_comment_num).getVisibility());
        assertEquals("1", ((TextView) g.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals(1011, list.getIntExtra("id", 0));
        // The intent the gallery sent is built into the real screen, which loads the comment just
        // posted as its one item.
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, list).setup().get();
        RecyclerView rv = c.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() == 1);
        click(c.findViewById(R.id.tv_write));
        send("再看一遍");
        waitUntil(() -> adapter(rv).getData().size() == 2);
    }

    @Test
    public void payToReadGalleryOpensTheWalletOnShortBalanceAndShowsOncePaid() {
        loginAs(2);
        // 5 is short of the price: the later balance of 100 ends at 90, so the gate costs 10.
        server.setBalance(2, 5);
        GalleryActivity g = open(GalleryActivity.class, extras().putExtra("id", 1015));
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // With too little balance, confirming the dialog toasts, opens MyWalletActivity and leaves
        // the caption empty.
        NewsTest.pay();
        waitUntil(() -> "辣椒余额不足，请先充值".equals(lastToast()));
        assertOpened(MyWalletActivity.class);
        assertEquals("", ((TextView) g.findViewById(R.id.tv_describe)).getText().toString());
        server.setBalance(2, 100);
        GalleryActivity paid = open(GalleryActivity.class, extras().putExtra("id", 1015));
        waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        NewsTest.pay();
        TextView describe = paid.findViewById(R.id.tv_describe);
        // Once paid, the caption reads 1/2 followed by empty text, and the paid toast shows.
        waitUntil(() -> "1/2 ".equals(describe.getText().toString()) && "支付成功".equals(lastToast()));
        assertEquals("90", NewsTest.JSON(api(2, "User/wallet?type=99")).getString("pepper"));
    }

    @Test
    public void collectedGalleryShowsItsCollectIcon() {
        loginAs(2);
        GalleryActivity g = open(GalleryActivity.class, extras().putExtra("id", 1011));
        waitUntil(() -> ((TextView) g.findViewById(R.id.tv_describe)).getText().length() > 0);
        click(g.findViewById(R.id.mFL_collect));
        waitUntil(() -> collectIcon(g) == R.drawable.icon_collection_sel);
        GalleryActivity again = open(GalleryActivity.class, extras().putExtra("id", 1011));
        waitUntil(() -> collectIcon(again) == R.drawable.icon_collection_sel);
    }

    static int collectIcon(GalleryActivity g) {
        // Compares the resource id the drawable was created from, so the check follows which icon
        // is set and not its pixels.
        return org.robolectric.Shadows.shadowOf(((android.widget.ImageView) g.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentThatFailsToSendIsToasted() {
        loginAs(2);
        CommentActivity c = open(CommentActivity.class, extras().putExtra("id", 1011));
        // The footer appears once the first page has loaded, so stopping the server afterwards
        // only affects the send.
        waitUntil(() -> adapter(c.findViewById(R.id.mRecyclerView)).getFooterLayoutCount() == 1);
        server.stop();
        click(c.findViewById(R.id.tv_write));
        send("秋天的故宫最美");
        waitUntil(() -> "发送失败".equals(lastToast()));
    }

    /** A comment page that fails shows the footer's fail view. */
    @Test
    public void aFailedCommentPageShowsTheFailView() {
        // Nine comments are added first so the list can ask for another page; after the server
        // stops, scrolling to the last item makes that next page fail.
        for (int k = 1; k <= 9; k++) api(1, "index/AddAnswer?lawen_base_id=1011&pid=0&content=c" + k);
        CommentActivity c = open(CommentActivity.class, extras().putExtra("id", 1011));
        RecyclerView rv = c.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getData().size() >= 8);
        server.stop();
        rv.scrollToPosition(adapter(rv).getItemCount() - 1);
        waitUntil(() -> rv.findViewById(R.id.load_more_load_fail_view) != null && rv.findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE);
    }

    static Intent nextStartedActivityWhen(Class<?> cls) {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent that ended the wait, so the class check and
        // the return use that same intent.
        waitUntil(() -> (next[0] = nextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
