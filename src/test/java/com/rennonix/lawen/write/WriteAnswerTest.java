/*
 * Exercises WriteAnswerActivity's rich editor as user 2 on the first question of the nav_id=2
 * feed: answers with an image or a video, drafts saved on close and listed on the drafts screen,
 * and deleting and rebinding draft rows. Stored answers are read back as entry 0 of the question's
 * detail list, taken to be the newest, and drafts through User/MyDraft with type 100.
 */
package com.rennonix.lawen.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.VideoCoverActivity;
import com.rennonix.lawen.ui.activity.VideoEditActivity;
import com.rennonix.lawen.ui.activity.WriteAnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J9 answering in the rich editor, J40 the drafts it saves. */
public class WriteAnswerTest extends WriteTestBase {

    private JSONObject question() throws Exception {
        return api("Index/index?nav_id=2&page=1", 2).getJSONArray("data").getJSONObject(0);
    }

    private JSONArray answers(int id) throws Exception {
        return api("Lawen/Detail?page=1&id=" + id, 2).getJSONObject("data").getJSONArray("list");
    }

    /**
     * The editor is a web view, so each opened screen waits for its page before images or HTML are
     * pushed into it.
     */
    private WriteAnswerActivity open(Intent i) {
        WriteAnswerActivity a = Robolectric.buildActivity(WriteAnswerActivity.class, i).setup().get();
        pageLoaded(a.findViewById(R.id.richEditor));
        return a;
    }

    private Intent intent(int id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), WriteAnswerActivity.class).putExtra("id", id).putExtra("title", title);
    }

    @Test
    public void anAnswerWithAnImageShowsUnderItsQuestion() throws Exception {
        loginAs(2);
        JSONObject q = question();
        WriteAnswerActivity a = open(intent(q.getIntValue("id"), q.getString("title")));
        WebView editor = a.findViewById(R.id.richEditor);
        click(a, R.id.mFL_thumb);
        picked(a, 1);
        // The inserted image src is read back from the editor and reused in the typed HTML, so the
        // content sent holds the same image the editor inserted.
        waitUntil(() -> insertedImage(editor) != null);
        String img = insertedImage(editor);
        typeHtml(editor, "<p>先去春熙路</p><img src=\"" + img + "\">");
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject answer = answers(q.getIntValue("id")).getJSONObject(0);
        assertTrue(answer.getString("content").startsWith("<p>先去春熙路</p>"));
        // The file name is compared from its last slash, so ".../abc.jpg" gives "/abc.jpg", and
        // the stored URL need not share the prefix.
        assertTrue(answer.getJSONArray("nav_img").getString(0).endsWith(img.substring(img.lastIndexOf('/'))));
    }

    @Test
    public void aSavedDraftIsListedReloadedAndPublishedOnce() throws Exception {
        loginAs(2);
        JSONObject q = question();
        // Count before drafting; publishing the draft must add exactly one answer.
        int before = answers(q.getIntValue("id")).size();
        WriteAnswerActivity a = open(intent(q.getIntValue("id"), q.getString("title")));
        WebView editor = a.findViewById(R.id.richEditor);
        click(a, R.id.mFL_thumb);
        picked(a, 1);
        waitUntil(() -> insertedImage(editor) != null);
        typeHtml(editor, "<p>草稿：先占个位置</p><img src=\"" + insertedImage(editor) + "\">");
        click(a, R.id.iv_close);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the close dialog saves the draft, after which the screen
        // finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFinished(a);

        HomeSecondActivity drafts = Robolectric.buildActivity(HomeSecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class).putExtra("type", 17)).setup().get();
        RecyclerView list = drafts.findViewById(R.id.mRecyclerView);
        // Answer drafts show in a single list on this screen, unlike follow-up drafts on page 1 of
        // a pager; the row is found by the question's title.
        waitUntil(() -> visibleTexts(layout(list)).contains(q.getString("title")));
        list.getChildAt(0).performClick();
        Intent next = nextStartedActivity();
        assertEquals(WriteAnswerActivity.class.getName(), next.getComponent().getClassName());
        WriteAnswerActivity again = open(next);
        // Waits until the publish button is enabled before tapping, since the reloaded screen may
        // not take the tap earlier.
        waitUntil(() -> again.findViewById(R.id.btn_right).isEnabled());
        click(again, R.id.btn_right);
        waitFinished(again);
        assertEquals(before + 1, answers(q.getIntValue("id")).size());
        assertEquals(1, answers(q.getIntValue("id")).getJSONObject(0).getJSONArray("nav_img").size());
        // An empty type 100 draft list shows the draft was consumed on publishing.
        assertEquals(0, api("User/MyDraft?type=100&page=1", 2).getJSONArray("data").size());
    }

    @Test
    public void aDraftDeletedFromTheListIsGone() throws Exception {
        loginAs(2);
        JSONObject q = question();
        // Seeds a draft through the API instead of the editor, so only deletion from the list is
        // under test.
        api("index/AddAnswer", 2, "lawen_base_id=" + q.getIntValue("id"), "pid=0", "content=abc", "niming_type=3", "base_type=101");
        HomeSecondActivity drafts = Robolectric.buildActivity(HomeSecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class).putExtra("type", 17)).setup().get();
        RecyclerView list = drafts.findViewById(R.id.mRecyclerView);
        waitUntil(() -> visibleTexts(layout(list)).contains(q.getString("title")));
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deletion is checked on the server, polling until the draft list is empty.
        waitUntil(() -> api("User/MyDraft?type=100&page=1", 2).getJSONArray("data").isEmpty());
    }

    /** A row bound to a draft without pictures and then to one with pictures shows them. */
    @Test
    public void aDraftRowBoundAfterOneWithoutPicturesShowsItsPictures() throws Exception {
        loginAs(2);
        JSONObject q = question();
        api("index/AddAnswer", 2, "lawen_base_id=" + q.getIntValue("id"), "pid=0", "content=abc", "niming_type=3");
        api("index/AddAnswer", 2, "lawen_base_id=" + q.getIntValue("id"), "pid=0", "content=def", "niming_type=3", "nav_img=seed1.jpg");
        HomeSecondActivity drafts = Robolectric.buildActivity(HomeSecondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class).putExtra("type", 17)).setup().get();
        RecyclerView list = drafts.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<AnswerData, BaseViewHolder> adapter = (BaseQuickAdapter<AnswerData, BaseViewHolder>) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);
        // bare is the index of the draft with no thumbnails: if entry 0's thumb list is empty it
        // is 0, otherwise 1, and the other draft sits at 1 - bare.
        int bare = adapter.getData().get(0).getThumb_nav_img().isEmpty() ? 0 : 1;
        BaseViewHolder holder = (BaseViewHolder) list.getChildViewHolder(layout(list).getChildAt(0));
        // Binding one holder first to the bare draft and then to the one with pictures copies how
        // a recycled row is reused; ll_img must end visible rather than keep the state from the
        // first bind.
        adapter.onBindViewHolder(holder, bare);
        adapter.onBindViewHolder(holder, 1 - bare);
        assertEquals(View.VISIBLE, holder.getView(R.id.ll_img).getVisibility());
    }

    @Test
    public void aVideoWithItsChosenCoverIsAnswered() throws Exception {
        loginAs(2);
        JSONObject q = question();
        WriteAnswerActivity a = open(intent(q.getIntValue("id"), q.getString("title")));
        click(a, R.id.mFL_thumb);
        // The request started for the picker is kept, so its result can be delivered by hand once
        // the edit screen is done.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File clip = video(2000);
        // The edit screen is built directly from the clip's path and a duration of 5000 rather
        // than reached through the picker.
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, new Intent(a, VideoEditActivity.class)
                .putExtra("path", clip.getPath()).putExtra("duration", 5000L)).setup().get();
        click(edit, R.id.mLL_cover);
        Intent cover = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(VideoCoverActivity.class.getName(), cover.getComponent().getClassName());
        // The cover screen answers with position 2000 as its result.
        shadowOf(edit).receiveResult(cover, Activity.RESULT_OK, new Intent().putExtra("position", 2000L));
        click(edit, R.id.tv_confirm);
        settle();
        // The edit screen's result intent is handed back to the writer as the answer to the
        // request kept earlier.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> a.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        typeHtml(a.findViewById(R.id.richEditor), "<p>看这段</p>");
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject answer = answers(q.getIntValue("id")).getJSONObject(0);
        assertTrue(answer.getString("video").startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // The single nav_img entry is the chosen cover stored beside the video.
        assertEquals(1, answer.getJSONArray("nav_img").size());
    }

    @Test
    public void aPickedVideoClosedIsAnsweredWithoutItsCover() throws Exception {
        loginAs(2);
        JSONObject q = question();
        WriteAnswerActivity a = open(intent(q.getIntValue("id"), q.getString("title")));
        click(a, R.id.mFL_thumb);
        pickedVideo(a);
        // Both the play icon and a closed progress dialog are awaited, so the close tap comes
        // after the upload finishes.
        waitUntil(() -> a.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.iv_video_close);
        typeHtml(a.findViewById(R.id.richEditor), "<p>不发视频了</p>");
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject answer = answers(q.getIntValue("id")).getJSONObject(0);
        assertEquals("", answer.getString("video"));
        // Closing the video drops its cover too: no video URL and no images.
        assertEquals(0, answer.getJSONArray("nav_img").size());
    }
}
