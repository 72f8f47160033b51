/*
 * Drives the profile screen, the text input screen, a user's page and the follow lists through
 * Robolectric against the test server from AppTestBase, and checks each change on screen and again
 * after a reopen. Each test logs in where it needs a user, then builds HomeSecondActivity with the
 * type extra that picks the hosted page (11 for the profile, 8 for a follow or fan list). It waits
 * for network answers before asserting. Edits pass through InputActivity, whose start intent comes
 * from the profile row's click, so `edit` must run while the profile activity is alive.
 */
package com.rennonix.lawen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcw.library.imagepicker.ImagePicker;
import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.InputActivity;
import com.rennonix.lawen.ui.activity.PersonalActivity;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** J34 my profile and its input screen, J35 a user's page, J36 fans and follows with follow/unfollow on the rows. */
public class PeopleTest extends AppTestBase {

    /**
     * Builds only the extras HomeSecondActivity reads: type selects the hosted page and title is
     * its heading. No component is set because Robolectric.buildActivity supplies it.
     */
    static Intent second(int type, String title) {
        return new Intent().putExtra("type", type).putExtra("title", title);
    }

    /** Opens InputActivity as the profile row does, types the text and saves it. */
    static void edit(Activity info, int row, String text) {
        // The click starts InputActivity from the profile screen, so the next started intent
        // carries whatever extras the row chose, and building from it reproduces the real
        // hand-off.
        click(info.findViewById(row));
        Activity input = Robolectric.buildActivity(InputActivity.class, nextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.edt_input)).setText(text);
        // btn_right saves. The input screen finishes itself on a successful save, which the wait
        // relies on; a failed save leaves it open, as aFailedEditClosesItsProgressDialog shows.
        click(input.findViewById(R.id.btn_right));
        waitUntil(input::isFinishing);
    }

    @Test
    public void myInfoEditsAreKeptAndAFirstFillShowsTheReward() {
        // User 2's seeded nickname is the text awaited below, so the page has loaded before the
        // first edit.
        loginAs(2);
        ActivityController<HomeSecondActivity> c = Robolectric.buildActivity(HomeSecondActivity.class, second(11, "个人资料")).setup();
        Activity info = c.get();
        TextView name = info.findViewById(R.id.tv_name);
        waitUntil(() -> name.getText().toString().equals("旅行达人"));

        edit(info, R.id.mLL_name, "老旅行家");
        // Pausing and resuming refreshes the profile, so the new name awaited afterwards must
        // survive a reload, not just the edited row.
        c.pause().resume();
        waitUntil(() -> name.getText().toString().equals("老旅行家"));
        // The saved nickname is also written to PrefsHelper under the nickname key.
        assertEquals("老旅行家", PrefsHelper.getInstance().getValue("nickname", ""));

        edit(info, R.id.mLL_wechat, "lvxing_wx");
        // The WeChat field is the edit that completes the profile, so a reward dialog follows.
        // Both checks are needed because the latest dialog may still be one without a tv_msg view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("完善资料成功，奖励5辣椒", ((TextView) reward.findViewById(R.id.tv_msg)).getText().toString());
        c.pause().resume();
        TextView wx = info.findViewById(R.id.tv_wechat);
        waitUntil(() -> wx.getText().toString().equals("lvxing_wx"));

        click(info.findViewById(R.id.ll_xueli));
        // The reward dialog stays the latest until the education picker opens, so the wait is for
        // any other dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != reward);
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        waitUntil(() -> options.getChildCount() > 1);
        // The option at row 1 is the value expected back at the end; tv_big_trade is the clickable
        // label inside each option row.
        click(options.getChildAt(1).findViewById(R.id.tv_big_trade));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        // A fresh activity loads from the server, so the education shown there proves the choice
        // was stored, not only drawn on the edited screen.
        Activity reopened = Robolectric.buildActivity(HomeSecondActivity.class, second(11, "个人资料")).setup().get();
        TextView education = reopened.findViewById(R.id.tv_xueli);
        waitUntil(() -> education.getText().toString().equals("大专"));
    }

    @Test
    public void aFailedEditClosesItsProgressDialog() {
        loginAs(2);
        Activity input = Robolectric.buildActivity(InputActivity.class, new Intent(RuntimeEnvironment.getApplication(), InputActivity.class)
                .putExtra("info", "旅行达人").putExtra("key", "nickname").putExtra("max_length", 10).putExtra("title", "修改昵称")).setup().get();
        // Stopping the server makes the save fail. The progress dialog must show right after the
        // click and close again on the error, while the input screen stays open.
        server.stop();
        click(input.findViewById(R.id.btn_right));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(input.isFinishing());
    }

    @Test
    public void avatarIsCroppedAndUploadedAndBirthdaySexAndCityAreKept() throws Exception {
        loginAs(2);
        Activity info = Robolectric.buildActivity(HomeSecondActivity.class, second(11, "个人资料")).setup().get();
        waitUntil(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals("旅行达人"));
        // The seeded head_img is kept so the wait below can tell when the upload has replaced it.
        Object seedHead = PrefsHelper.getInstance().getValue("head_img", "");

        click(info.findViewById(R.id.ll_head));
        // The head row starts the image picker for a result. The test answers that request itself
        // with one PNG written to the cache dir and passed in ImagePicker's result extra, as the
        // picker would.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(pic.getPath());
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        View crop = info.findViewById(R.id.fl_main);
        assertEquals(View.VISIBLE, crop.getVisibility());
        // fl_main is the crop overlay. Robolectric never lays views out on its own, so it is
        // measured and placed at 720x1280 by hand; otherwise the crop area would be 0x0 when save
        // is pressed.
        crop.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 720, 1280);
        click(info.findViewById(R.id.save));
        assertEquals(View.GONE, crop.getVisibility());
        waitUntil(() -> !PrefsHelper.getInstance().getValue("head_img", "").equals(seedHead));
        // The stored value must be a URL under the server's files path with a u<number>.jpg name,
        // which shows the upload's answer was saved.
        assertTrue(String.valueOf(PrefsHelper.getInstance().getValue("head_img", "")).matches("http://.*/files/u\\d+\\.jpg"));

        click(info.findViewById(R.id.ll_year));
        ViewGroup date = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The date dialog's view holds three NumberPickers in year, month, day order. Setting
        // 1990, 5, 20 must come back as 1990-05-20, with month and day padded to two digits.
        int[] ymd = {1990, 5, 20};
        for (int i = 0; i < 3; i++) ((NumberPicker) date.getChildAt(i)).setValue(ymd[i]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);

        click(info.findViewById(R.id.ll_sex));
        // tv_lady is the female choice in the sex dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lady));
        TextView sex = info.findViewById(R.id.tv_sex);
        waitUntil(() -> sex.getText().toString().equals("女"));

        click(info.findViewById(R.id.ll_city));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker province = MineTest.firstPicker(picker.getWindow().getDecorView());
        // Index 1 picks the second province. The city text must start with that entry's displayed
        // name.
        province.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        String place = ((TextView) info.findViewById(R.id.tv_city)).getText().toString();
        // The city text is the province, a dash and a city, so a trailing dash would mean no city
        // was chosen. The text itself is the failure message.
        assertTrue(place, place.startsWith(province.getDisplayedValues()[1] + "-") && !place.endsWith("-"));

        // A new activity reads birthday, sex and city back from the server.
        Activity reopened = Robolectric.buildActivity(HomeSecondActivity.class, second(11, "个人资料")).setup().get();
        TextView year = reopened.findViewById(R.id.tv_year);
        waitUntil(() -> year.getText().toString().equals("1990-05-20"));
        assertEquals("女", ((TextView) reopened.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals(place, ((TextView) reopened.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void aUsersPageShowsTheirPostsAnswersAndFans() {
        // No login here: user 3's page is opened with only the user_id extra.
        Activity page = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("user_id", 3)).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        waitUntil(() -> name.getText().toString().equals("摄影师老王"));
        View root = page.getWindow().getDecorView();
        // The tab waits are wrapped so a timeout reports every visible text, which shows what the
        // page rendered instead.
        try {
            waitUntil(() -> visibleTexts(root).contains("故宫的秋天"));
            ((ViewPager) page.findViewById(R.id.mViewPager)).setCurrentItem(1);
            waitUntil(() -> visibleTexts(root).stream().anyMatch(t -> t.startsWith("推荐古北水镇")));
        } catch (AssertionError e) {
            throw new AssertionError(visibleTexts(root).toString(), e);
        }
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_fans)).getText().toString());

        click(page.findViewById(R.id.mLL_fans));
        Intent fans = nextStartedActivity();
        // The fans count opens HomeSecondActivity with type 8, the same list page the follow test
        // uses.
        assertEquals(8, fans.getIntExtra("type", 0));
        Activity list = Robolectric.buildActivity(HomeSecondActivity.class, fans).setup().get();
        // User 2's nickname in this list shows that user 2 follows user 3.
        waitUntil(() -> visibleTexts(list.getWindow().getDecorView()).contains("旅行达人"));
    }

    @Test
    public void followRowsUnfollowAndFollowAgain() {
        loginAs(2);
        // Type 8 with tag 2 lists the people user 2 follows. Tag 1 with a user_id, used below,
        // lists that user's fans instead.
        Activity follows = Robolectric.buildActivity(HomeSecondActivity.class, second(8, "关注").putExtra("tag", "2")).setup().get();
        RecyclerView rows = follows.findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals("摄影师老王", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // tv_end_follow is the unfollow button, shown while the row's user is followed.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_end_follow).getVisibility());

        // Unfollowing swaps the row's buttons in place, without reloading the list.
        click(row.findViewById(R.id.tv_end_follow));
        waitUntil(() -> row.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        assertFalse(row.findViewById(R.id.tv_end_follow).getVisibility() == View.VISIBLE);
        // bound again, as when the row scrolls away and back
        ((BaseQuickAdapter) rows.getAdapter()).onBindViewHolder((BaseViewHolder) rows.getChildViewHolder(row), 0);
        // The swap must also be kept in the row's data item; otherwise the rebind would bring the
        // unfollow button back.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_follow).getVisibility());
        Activity fansOf3 = Robolectric.buildActivity(HomeSecondActivity.class, second(8, "粉丝").putExtra("tag", "1").putExtra("user_id", 3)).setup().get();
        // User 3's fan list is now empty, which confirms the server took the unfollow.
        waitUntil(() -> visibleTexts(fansOf3.getWindow().getDecorView()).contains("暂无数据"));

        // Following again restores the unfollow button and puts user 2 back among user 3's fans.
        click(row.findViewById(R.id.tv_follow));
        waitUntil(() -> row.findViewById(R.id.tv_end_follow).getVisibility() == View.VISIBLE);
        Activity again = Robolectric.buildActivity(HomeSecondActivity.class, second(8, "粉丝").putExtra("tag", "1").putExtra("user_id", 3)).setup().get();
        waitUntil(() -> visibleTexts(again.getWindow().getDecorView()).contains("旅行达人"));
    }
}
