/*
 * Opens PublishAskActivity the way a user does, from the Publish tab of MainActivity, and checks
 * the ask form: a question with images and a tag reaches the feed, the tag and both red packet
 * fields are demanded in turn, removing one picture from the grid keeps the rest, and a refused
 * picture upload leaves the screen open.
 */
package com.rennonix.lawen.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePicker;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.PublishAskActivity;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.Arrays;

/** J11: asking a question or publishing a post from PublishFragment's entries. */
public class PublishAskTest extends WriteTestBase {

    /**
     * A type of 1 chooses the mRL_lawen entry and any other value chooses mRL_laxiu; both must
     * start PublishAskActivity, which is then built from the started intent and given a question.
     */
    private PublishAskActivity open(int type) {
        loginAs(1);
        PrefsHelper.getInstance().putValue("agree_use", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_faqi));
        click(main.findViewById(type == 1 ? R.id.mRL_lawen : R.id.mRL_laxiu));
        Intent i = nextStartedActivity();
        assertEquals(PublishAskActivity.class.getName(), i.getComponent().getClassName());
        PublishAskActivity a = Robolectric.buildActivity(PublishAskActivity.class, i).setup().get();
        type(a, R.id.et_question, "哪里的火锅最好吃");
        return a;
    }

    @Test
    public void askWithImagesAndTagShowsInTheFeed() throws Exception {
        PublishAskActivity a = open(1);
        pick(a, 2);
        type(a, R.id.et_tag, "美食");
        click(a, R.id.tv_tag_add);
        click(a, R.id.btn_right);
        waitFinished(a);
        waitUntil(() -> "发布成功".equals(toast()));
        JSONObject first = api("Index/index?nav_id=0&page=1", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("哪里的火锅最好吃", first.getString("title"));
        assertEquals(2, first.getJSONArray("nav_img").size());
        // Picture URLs must come from the local test server, showing the files were uploaded
        // rather than sent as local paths.
        assertTrue(first.getJSONArray("nav_img").getString(0).startsWith("http://127.0.0.1:"));
    }

    @Test
    public void aTagIsRequiredAndBothRedPacketFields() throws Exception {
        PublishAskActivity a = open(2);
        click(a, R.id.btn_right);
        // The missing tag is reported first; with a tag and an amount but no count, the count is
        // reported next.
        waitUntil(() -> "请添加标签".equals(toast()));
        type(a, R.id.et_tag, "旅游");
        click(a, R.id.tv_tag_add);
        click(a, R.id.cb_red);
        type(a, R.id.et_jine, "10");
        click(a, R.id.btn_right);
        waitUntil(() -> "请输入红包个数".equals(toast()));
        assertFalse(a.isFinishing());
        type(a, R.id.et_geshu, "2");
        click(a, R.id.btn_right);
        waitFinished(a);
        // User 1 starts these tests with 100 peppers, so the 10 pepper packet leaves 90.
        assertEquals("90", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
    }

    /** Removing one picture from the grid keeps the others, one whose path holds "add" too. */
    @Test
    public void removingAPictureKeepsTheOthers() throws Exception {
        PublishAskActivity a = open(1);
        RecyclerView grid = a.findViewById(R.id.mRecyclerView);
        layout(grid).getChildAt(0).performClick();
        // The picker itself is never run: its result, two paths, is fed straight back to the
        // activity.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(Arrays.asList("/x/a.png", "/x/ladder.png"))));
        layout(grid).getChildAt(0).findViewById(R.id.iv_close).performClick();
        // Removing the first cell leaves "/x/ladder.png" and the trailing "add" entry, so a path
        // that contains "add" is not mistaken for that entry.
        assertEquals(Arrays.asList("/x/ladder.png", "add"), ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData());
    }

    @Test
    public void aRefusedPictureUploadClosesTheDialogWithAMessage() throws Exception {
        PublishAskActivity a = open(1);
        // Truncates each picked file to zero bytes, which the upload refuses.
        for (String path : pick(a, 1)) new FileOutputStream(path).close();
        type(a, R.id.et_tag, "美食");
        click(a, R.id.tv_tag_add);
        click(a, R.id.btn_right);
        waitUntil(() -> "图片上传出错".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
