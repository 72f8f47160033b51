/*
 * Walks one gathering's detail screen (id 1009) through three users in turn. A guest who taps
 * consult is sent to login, but can still sign up through a form dialog. A logged-in user then
 * sees the sign-up count and posts a question, which shows no answer button for them. The
 * publisher opens the same screen and answers, and the answer appears under the question. A second
 * test checks that the poster header does nothing before the detail has loaded.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.ZhaojiDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J20 an activity: join (not gated), consult (gated), and the publisher's answer to a consult. */
public class ZhaojiTest extends ReadingBase {

    /**
     * The title only shows once the detail request has answered, so waiting for it means every
     * caller gets a filled screen.
     */
    ZhaojiDetailActivity openActivity() {
        ZhaojiDetailActivity z = open(ZhaojiDetailActivity.class, extras().putExtra("id", 1009));
        waitUntil(() -> "周末香山徒步".equals(((TextView) z.findViewById(R.id.tv_title)).getText().toString()));
        return z;
    }

    @Test
    public void joinConsultAndThePublishersAnswer() {
        ZhaojiDetailActivity z = openActivity();
        // No one is logged in yet, so consulting is gated and goes to login.
        click(z.findViewById(R.id.tv_comment));
        assertOpened(LoginActivity.class);
        // Joining is not gated, so a guest can sign up through the dialog's name, phone and
        // head-count fields.
        click(z.findViewById(R.id.tv_join));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText("张三");
        ((EditText) d.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) d.findViewById(R.id.et_num)).setText("3");
        click(d.findViewById(R.id.tv_submit));
        waitUntil(() -> "报名成功".equals(lastToast()));

        // The screen is opened again after logging in so it loads with the session, and it shows
        // the 3 sign-ups sent above.
        loginAs(1);
        z = openActivity();
        assertEquals("已有3人报名", ((TextView) z.findViewById(R.id.tv_join_num)).getText().toString());
        click(z.findViewById(R.id.tv_comment));
        send("需要带午饭吗？");
        RecyclerView consults = z.findViewById(R.id.mConsultRecycler);
        waitUntil(() -> adapter(consults).getData().size() == 1);
        // User 1 asked the question and is not the publisher, so the row has no answer button.
        assertEquals(View.GONE, row(consults, 0).findViewById(R.id.btn_answer).getVisibility());

        // User 2 is the publisher of this gathering, and the same row shows them the answer
        // button.
        loginAs(2);
        ZhaojiDetailActivity owner = openActivity();
        RecyclerView list = owner.findViewById(R.id.mConsultRecycler);
        waitUntil(() -> adapter(list).getData().size() == 1);
        click(row(list, 0).findViewById(R.id.btn_answer));
        send("自带午饭");
        waitUntil(() -> "发起者回答：自带午饭".equals(((TextView) row(list, 0).findViewById(R.id.tv_answer)).getText().toString()));
    }

    @Test
    public void posterHeaderWaitsForTheDetail() {
        // There is no wait for the title, so the detail has not arrived and the header tap must
        // start no activity.
        ZhaojiDetailActivity z = open(ZhaojiDetailActivity.class, extras().putExtra("id", 1));
        click(z.findViewById(R.id.mFL_head));
        assertNull(nextStartedActivity());
    }
}
