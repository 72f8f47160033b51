/*
 * Drives the follow-up screen against the test server: each test takes the first post of the
 * nav_id=3 feed as user 2 and opens PostActivity for it with the post's id and title as extras. It
 * then acts on the form and reads the stored reply back through the API. Covered are image and
 * video replies, the draft round trip, the red packet share paid on reply, and the refusals that
 * keep the screen open.
 */
package com.rennonix.lawen.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.OpenRedbagActivity;
import com.rennonix.lawen.ui.activity.PostActivity;
import com.rennonix.lawen.ui.adapter.TabPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** J10 follow-up posts with images or a video (uploaded through the Qiniu SDK), J50 a red packet granted on reply, drafts as in J9. */
public class PostTest extends WriteTestBase {

    /**
     * The first post of the nav_id=3 feed, read as user 2; every test here replies to it.
     */
    private JSONObject post() throws Exception {
        return api("Index/index?nav_id=3&page=1", 2).getJSONArray("data").getJSONObject(0);
    }

    /**
     * Takes entry 0 of the detail list, which the assertions treat as the reply just published, so
     * that list must put the newest reply first.
     */
    private JSONObject newest(int id) throws Exception {
        return api("Lawen/Detail?page=1&id=" + id, 2).getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    private PostActivity open(JSONObject p) {
        return Robolectric.buildActivity(PostActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
                .putExtra("id", p.getIntValue("id")).putExtra("question", p.getString("title"))).setup().get();
    }

    @Test
    public void aFollowUpWithImagesShowsUnderItsPost() throws Exception {
        loginAs(2);
        JSONObject p = post();
        PostActivity a = open(p);
        type(a, R.id.et_content, "跟一张图");
        pick(a, 2);
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject reply = newest(p.getIntValue("id"));
        assertEquals("跟一张图", reply.getString("content"));
        assertEquals(2, reply.getJSONArray("nav_img").size());
    }

    @Test
    public void aVideoGoesUpThroughQiniuAndIsStoredUnderItsKey() throws Exception {
        loginAs(2);
        JSONObject p = post();
        PostActivity a = open(p);
        type(a, R.id.et_content, "看视频");
        layout(a.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        File video = pickedVideo(a);
        // The play icon showing is the signal that the video upload has finished; submitting
        // earlier is refused, as aVideoStillUploadingHoldsTheSubmit shows.
        waitUntil(() -> a.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        click(a, R.id.btn_right);
        waitFinished(a);
        String url = newest(p.getIntValue("id")).getString("video");
        // The stored URL must point at the test server's files path, and the download must have
        // the same byte count as the picked file, so the whole video arrived.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(video.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void aSavedDraftIsListedUnderFollowUpsReloadedAndPublishedOnce() throws Exception {
        loginAs(2);
        JSONObject p = post();
        // The reply count before drafting; publishing the draft must raise it by exactly one.
        int before = api("Lawen/Detail?page=1&id=" + p.getIntValue("id"), 2).getJSONObject("data").getJSONArray("list").size();
        PostActivity a = open(p);
        type(a, R.id.et_content, "草稿：跟帖先存着");
        pick(a, 1);
        click(a, R.id.iv_close);
        // Answering the close dialog with its negative button saves the text and picture as a
        // draft, after which the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFinished(a);

        // Opened with type 17, this screen's pager holds the follow-up drafts on page 1, which is
        // where the test looks.
        HomeSecondActivity drafts = Robolectric.buildActivity(HomeSecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class).putExtra("type", 17)).setup().get();
        ViewPager pager = drafts.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1);
        RecyclerView list = ((TabPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> visibleTexts(layout(list)).contains("草稿：跟帖先存着"));
        list.getChildAt(0).performClick();
        Intent next = nextStartedActivity();
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        PostActivity again = Robolectric.buildActivity(PostActivity.class, next).setup().get();
        // The reloaded form is filled in after setup returns, so the test waits for the draft text
        // before publishing.
        waitUntil(() -> "草稿：跟帖先存着".equals(((TextView) again.findViewById(R.id.et_content)).getText().toString()));
        click(again, R.id.btn_right);
        waitFinished(again);
        assertEquals(before + 1, api("Lawen/Detail?page=1&id=" + p.getIntValue("id"), 2).getJSONObject("data").getJSONArray("list").size());
        assertEquals(1, newest(p.getIntValue("id")).getJSONArray("nav_img").size());
        // An empty type 101 draft list proves publishing consumed the draft rather than leaving a
        // copy behind.
        assertEquals(0, api("User/MyDraft?type=101&page=1", 2).getJSONArray("data").size());
    }

    @Test
    public void aReplyGrantedAShareOpensTheRedPacket() throws Exception {
        // User 1 posts with a red packet of 10 peppers split into 2 shares, paid from a balance of
        // 100, which leaves the 90 checked next.
        api("Lawen/add", 1, "type=2", "title=redpost", "label=x", "content=c", "niming_type=2", "red_bag_price=10", "red_bag_num=2", "red_bag_type=2");
        assertEquals("90", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
        loginAs(2);
        JSONObject p = post();
        ActivityController<AskDetailActivity> opened = Robolectric.buildActivity(AskDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AskDetailActivity.class).putExtra("id", p.getIntValue("id")).putExtra("type", 2)).setup();
        AskDetailActivity detail = opened.get();
        waitUntil(() -> visibleTexts(detail.getWindow().getDecorView()).contains("redpost"));
        click(detail, R.id.tv_write);
        Intent write = nextStartedActivity();
        PostActivity a = Robolectric.buildActivity(PostActivity.class, write).setup().get();
        // The reply text is kept long; it states that more than twenty-five characters are needed
        // to open the packet.
        type(a, R.id.et_content, "这是一条认真写的跟帖，字数一定要超过二十五个字才能打开红包哦");
        click(a, R.id.btn_right);
        waitFinished(a);
        // Polls started intents until the red packet screen appears with its message: 10 peppers
        // over 2 shares gives the 5 named in it.
        waitUntil(() -> {
            Intent next = nextStartedActivity();
            return next != null && OpenRedbagActivity.class.getName().equals(next.getComponent().getClassName())
                    && "恭喜您抢到5个辣椒的红包".equals(next.getStringExtra("msg"));
        });
        opened.destroy();
    }

    /** An empty picture file, which the upload refuses: the dialog closes with a message and the screen stays. */
    @Test
    public void aRefusedPictureUploadClosesTheDialogWithAMessage() throws Exception {
        loginAs(2);
        PostActivity a = open(post());
        type(a, R.id.et_content, "空图片");
        // Opening a FileOutputStream on each picked path and closing it truncates the file to zero
        // bytes, giving the empty picture the upload refuses.
        for (String path : pick(a, 1)) new FileOutputStream(path).close();
        click(a, R.id.btn_right);
        // Both the error toast and the closed progress dialog are required, so a dialog left
        // showing after the failure fails the test.
        waitUntil(() -> "图片上传出错".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aVideoStillUploadingHoldsTheSubmit() throws Exception {
        loginAs(2);
        JSONObject p = post();
        PostActivity a = open(p);
        type(a, R.id.et_content, "视频还在传");
        layout(a.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        pickedVideo(a);
        click(a, R.id.btn_right);
        waitUntil(() -> "请等待视频上传完成".equals(toast()));
        assertFalse(a.isFinishing());
        waitUntil(() -> a.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        click(a, R.id.btn_right);
        waitFinished(a);
        assertTrue(newest(p.getIntValue("id")).getString("video").startsWith("http://"));
    }

    @Test
    public void aDraftsVideoClosedIsPostedWithoutItsCover() throws Exception {
        loginAs(2);
        JSONObject p = post();
        // Seeds a draft for this post with base_type 101, carrying a video and its cover images,
        // which the form loads when opened.
        api("index/AddAnswer", 2, "lawen_base_id=" + p.getIntValue("id"), "pid=0", "content=draft", "niming_type=3", "base_type=101",
                "video=http://cdn.example/v.mp4", "nav_img=cover.jpg", "thumb_nav_img=cover_t.jpg");
        PostActivity a = open(p);
        waitUntil(() -> a.findViewById(R.id.mCardView).getVisibility() == View.VISIBLE);
        click(a, R.id.iv_video_close);
        type(a, R.id.et_content, "不要视频了");
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject reply = newest(p.getIntValue("id"));
        // Closing the video must drop its cover too: the reply has an empty video and no images.
        assertEquals("", reply.getString("video"));
        assertEquals(0, reply.getJSONArray("nav_img").size());
    }

    /** Refused twice (before and after pictures are added), then published once the red packet is unticked. */
    @Test
    public void aRefusedRedPacketKeepsTheScreenOpenAndARetryWithoutItStoresThePicturesOnce() throws Exception {
        loginAs(2);
        JSONObject p = post();
        PostActivity a = open(p);
        type(a, R.id.et_content, "发个小红包");
        click(a, R.id.cb_red);
        // An amount of 1 with a count of 5 is refused because the amount is below the count.
        type(a, R.id.et_jine, "1");
        type(a, R.id.et_geshu, "5");
        click(a, R.id.btn_right);
        waitUntil(() -> "红包金额不能少于红包个数".equals(toast()));
        assertFalse(a.isFinishing());
        pick(a, 2);
        // The toast count taken here tells the second refusal apart from the first, which shows
        // the same text.
        int shown = ShadowToast.shownToastCount();
        click(a, R.id.btn_right);
        waitUntil(() -> ShadowToast.shownToastCount() > shown && "红包金额不能少于红包个数".equals(toast()));
        // Unticking the red packet box lets the same form publish, with the pictures picked
        // between the two refusals.
        click(a, R.id.cb_red);
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject reply = newest(p.getIntValue("id"));
        assertEquals("发个小红包", reply.getString("content"));
        // Two images, the number picked, means the refused attempts added no extra copies.
        assertEquals(2, reply.getJSONArray("nav_img").size());
        assertEquals(2, reply.getIntValue("have_red_bag"));
    }
}
