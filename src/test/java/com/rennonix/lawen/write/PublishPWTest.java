package com.rennonix.lawen.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.PublishPWActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J21: an activity paid in peppers, the price per month from Convene/AddSys. */
public class PublishPWTest extends WriteTestBase {

    /** Fills the form as its pickers would and taps publish; answers the price dialog with OK. */
    private PublishPWActivity publish(String months) {
        loginAs(1);
        PublishPWActivity a = Robolectric.buildActivity(PublishPWActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishPWActivity.class).putExtra("title", "活动")).setup().get();
        type(a, R.id.et_title, "周末登山");
        type(a, R.id.tv_duration, months);
        type(a, R.id.tv_start_time, "2030-01-01 09:00");
        type(a, R.id.tv_end_time, "2030-01-02 18:00");
        type(a, R.id.tv_city, "四川-成都");
        type(a, R.id.et_address, "青城山");
        type(a, R.id.et_content, "一起去爬山");
        click(a, R.id.btn_right);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("需要支付"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(String.valueOf(shadowOf(confirm).getMessage()).contains("需要支付" + 100 * Integer.parseInt(months.replace("个月", "")) + "辣椒"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void oneMonthIsChargedFromTheBalance() throws Exception {
        waitFinished(publish("1个月"));
        assertEquals("0", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
        assertEquals("周末登山", api("Index/index?nav_id=6&page=1", 1).getJSONArray("data").getJSONObject(0).getString("title"));
    }

    @Test
    public void aPriceAboveTheBalanceIsRefused() throws Exception {
        PublishPWActivity a = publish("2个月");
        waitUntil(() -> "辣椒余额不足".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("100", api("User/wallet?type=99", 1).getJSONObject("data").getString("pepper"));
    }
}
