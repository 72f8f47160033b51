/*
 * Opens MainActivity as seeded user 2, switches to the Mine tab and checks its summary, its city
 * picker and every entry. The summary counts are read after the name arrives from the server. The
 * picker is driven through the first NumberPicker found in the dialog, and each entry is then
 * clicked in turn with the started intent checked. firstPicker finds the picker by walking the
 * dialog's view tree depth first.
 */
package com.rennonix.lawen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.MyWalletActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.fragment.MineFragment;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** J32: the Mine tab's summary from User/Index, its city picker and its entries. */
public class MineTest extends AppTestBase {

    @Test
    public void mineShowsTheSummaryPicksACityAndOpensEachEntry() {
        loginAs(2);
        // agree_use is stored as true before MainActivity is built, as in the logout test.
        PrefsHelper.getInstance().putValue("agree_use", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_mine)).setChecked(true);
        // The fragment's view is looked up after the tab switch, so its fields can be read
        // directly.
        View main = activity.findFragment(MineFragment.class).getView();
        TextView name = main.findViewById(R.id.tv_name);
        // The summary loads asynchronously, so the test waits for the seeded name first. It then
        // reads user 2's seeded counts: 1 followed, 0 fans and 2 school entries.
        waitUntil(() -> name.getText().toString().equals("旅行达人"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_follow_num)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_xiaoyou_num)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.iv_dot).getVisibility());

        click(main.findViewById(R.id.tv_city));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 of the first picker is chosen. The test then requires only that a province other
        // than 全国 is stored and that tv_city shows DataInfo.CITY.
        firstPicker(picker.getWindow().getDecorView()).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> DataInfo.PROVINCE.length() > 0);
        assertTrue(!DataInfo.PROVINCE.equals("全国"));
        assertEquals(DataInfo.CITY, ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        // ids and types are parallel arrays: clicking ids[k] must open HomeSecondActivity with
        // types[k]. For example, mFL_setting gives 3, and follow, fans and school all give 8.
        int[] ids = {R.id.mRL_head, R.id.mFL_setting, R.id.mFL_history, R.id.mFL_help, R.id.fl_works, R.id.ll_follow, R.id.ll_fans, R.id.ll_school,
                R.id.mFL_collect, R.id.mFL_msg, R.id.mFL_drafts, R.id.mFL_download};
        int[] types = {11, 3, 5, 6, 7, 8, 8, 8, 9, 14, 17, 18};
        for (int k = 0; k < ids.length; k++) {
            click(main.findViewById(ids[k]));
            Intent next = nextStartedActivity();
            assertEquals(HomeSecondActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[k], next.getIntExtra("type", 0));
        }
        // Wallet opens its own activity, and invite opens a WebViewActivity whose webUrl ends with
        // the current user's Uid=2.
        click(main.findViewById(R.id.mFL_wallet));
        assertEquals(MyWalletActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.mFL_invite));
        Intent invite = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getStringExtra("webUrl").endsWith("Uid=2"));
    }

    /**
     * Depth first, in child order. Returns v itself if it is a NumberPicker, otherwise the first
     * one found beneath it, or null when there is none.
     */
    static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }
}
