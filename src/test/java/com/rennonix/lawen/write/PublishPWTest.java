/*
 * Publishes a paid activity from the Publish tab as user 1 and checks what it costs: the helper
 * fills every field and accepts the price dialog, and the tests then read the wallet and the
 * nav_id=6 feed. One month at 100 peppers uses the whole starting balance of 100, two months at
 * 200 are refused, and a refused picture upload charges nothing.
 */
package com.rennonix.lawen.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.activity.PublishPWActivity;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J21: an activity paid in peppers, the price per month from Convene/AddSys. */
public class PublishPWTest extends WriteTestBase {

    /**
     * Opens the form from the Publish tab, fills it through the duration sheet, the time picker and the city picker,
     * taps publish and answers the price dialog with OK. An empty duration is refused first. An empty picture file is picked
     * when asked.
     */
    private PublishPWActivity publish(String months, boolean emptyPicture) throws Exception {
        loginAs(1);
        PrefsHelper.getInstance().putValue("agree_use", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_faqi));
        click(main.findViewById(R.id.mRL_pinwan));
        Intent i = nextStartedActivity();
        assertEquals(PublishPWActivity.class.getName(), i.getComponent().getClassName());
        PublishPWActivity a = Robolectric.buildActivity(PublishPWActivity.class, i).setup().get();
        type(a, R.id.et_title, "周末登山");
        type(a, R.id.et_address, "青城山");
        type(a, R.id.et_content, "一起去爬山");
        // An empty file at the picked path makes the upload fail once publishing starts.
        if (emptyPicture) for (String path : pick(a, 1)) new FileOutputStream(path).close();
        click(a, R.id.btn_right);
        waitUntil(() -> "请选择活动周期".equals(toast()));

        click(a.findViewById(R.id.tv_duration));
        // Showing a DialogFragment is committed through the main looper, so the looper is idled
        // before the sheet is looked up by its "duration" tag.
        shadowOf(getMainLooper()).idle();
        RecyclerView sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("duration")).getDialog().findViewById(R.id.mRecyclerView);
        // Scans the laid out rows for the one showing the wanted label and taps its tv_big_trade
        // view.
        for (int k = 0; k < layout(sheet).getChildCount(); k++)
            if (visibleTexts(sheet.getChildAt(k)).contains(months)) sheet.getChildAt(k).findViewById(R.id.tv_big_trade).performClick();
        pickTime(a, R.id.tv_start_time, 2031, 5, 1, 9, 30);
        pickTime(a, R.id.tv_end_time, 2031, 5, 1, 17, 45);
        click(a.findViewById(R.id.tv_city));
        List<NumberPicker> columns = pickers(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), new ArrayList<>());
        // The province column is set to the index of "四川省" among its displayed values.
        columns.get(0).setValue(Arrays.asList(columns.get(0).getDisplayedValues()).indexOf("四川省"));
        // NumberPicker.setValue does not call the value change listener, so it is called by hand
        // to let the dialog refill the city column; the test later expects the city "成都市".
        shadowOf(columns.get(0)).getOnValueChangeListener().onValueChange(columns.get(0), 0, columns.get(0).getValue());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        click(a, R.id.btn_right);
        // The city dialog stays the latest alert until the price dialog appears, so the wait looks
        // for the payment text in the message.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("需要支付"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The price is 100 per month: "2个月" with "个月" removed parses to 2, so the message must
        // name 200 peppers.
        assertTrue(String.valueOf(shadowOf(confirm).getMessage()).contains("需要支付" + 100 * Integer.parseInt(months.replace("个月", "")) + "辣椒"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    /** Taps the time field and sets the picker's year, month, day, hour and minute columns. */
    private static void pickTime(PublishPWActivity a, int field, int... values) {
        click(a.findViewById(field));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> columns = pickers(picker.getWindow().getDecorView(), new ArrayList<>());
        // Values go to the pickers in the order pickers() finds them, so the dialog must lay out
        // year, month, day, hour and minute in that order.
        for (int k = 0; k < values.length; k++) columns.get(k).setValue(values[k]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first walk of the view tree that appends every NumberPicker in child order; the list
     * passed in is filled and also returned.
     */
    private static List<NumberPicker> pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) pickers(((ViewGroup) v).getChildAt(k), found);
        return found;
    }

    @Test
    public void oneMonthIsChargedFromTheBalance() throws Exception {
        waitFinished(publish("1个月", false));
        assertEquals("0", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
        JSONObject stored = api("Index/index?nav_id=6&page=1", 1).getJSONArray("data").getJSONObject(0);
        assertEquals("周末登山", stored.getString("title"));
        // The start and end times come back as year-month-day hour:minute strings built from the
        // picker values set above.
        assertEquals("2031-05-01 09:30", stored.getString("start_time"));
        assertEquals("2031-05-01 17:45", stored.getString("end_time"));
        assertEquals("成都市", stored.getString("city"));
    }

    @Test
    public void aPriceAboveTheBalanceIsRefused() throws Exception {
        PublishPWActivity a = publish("2个月", false);
        waitUntil(() -> "辣椒余额不足".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("100", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
    }

    @Test
    public void aRefusedPictureUploadClosesTheDialogWithAMessage() throws Exception {
        PublishPWActivity a = publish("1个月", true);
        waitUntil(() -> "图片上传出错".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals("100", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
    }
}
