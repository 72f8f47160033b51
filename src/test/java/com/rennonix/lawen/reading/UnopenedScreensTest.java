/*
 * Covers screens reached here only by their Intent extras or fragment arguments: WencuiActivity,
 * AnswerDetailFragment, SojournFragment and the consult list of HomeSecondActivity. Fragments are
 * hosted one at a time in a fresh SupportActivity whose content is swapped for a bare container.
 * They are added with commitNow, so their lists exist when the helper returns. The tests check
 * loaded data, empty first pages and the consult flow, in which the asker posts and the owner,
 * shown by the user_id extra, sees an answer button.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.ConsultBean;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.WencuiActivity;
import com.rennonix.lawen.ui.fragment.AnswerDetailFragment;
import com.rennonix.lawen.ui.fragment.SojournFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.rennonix.lawen.ui.base.SupportActivity;

/** J55 WencuiActivity and AnswerDetailFragment, J25 SojournFragment and J22 ConsultFragment, started with the extras they read. */
public class UnopenedScreensTest extends ReadingBase {

    static RecyclerView list(Fragment f, Bundle args) {
        org.robolectric.android.controller.ActivityController<SupportActivity> c = Robolectric.buildActivity(SupportActivity.class);
        // The theme is set on the activity before setup, so it applies when the activity is
        // created.
        c.get().setTheme(R.style.AppTheme);
        SupportActivity host = c.setup().get();
        FrameLayout box = new FrameLayout(host);
        // A generated id gives the fragment transaction a container to add into.
        box.setId(View.generateViewId());
        host.setContentView(box);
        f.setArguments(args);
        // commitNow runs the transaction at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), f).commitNow();
        return f.getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void wencuiAndAnswerFragment() {
        WencuiActivity w = open(WencuiActivity.class, extras().putExtra("id", 1006));
        waitUntil(() -> "秋季养生小常识".equals(((TextView) w.findViewById(R.id.tv_title)).getText().toString()));
        Bundle args = new Bundle();
        args.putInt("id", 1002);
        RecyclerView rv = list(new AnswerDetailFragment(), args);
        // Answer 1002 has one seeded comment, so one item means the fragment loaded its first
        // page.
        waitUntil(() -> adapter(rv).getData().size() == 1);
    }

    /** Both lists count pages from 1, so an empty first page shows its empty text. */
    @Test
    public void emptyFirstPagesShowTheirEmptyText() {
        Bundle args = new Bundle();
        args.putInt("id", 1005);
        // Follow-up 1005 has no comments in the seed, so page 1 is empty and only the footer
        // shows.
        RecyclerView comments = list(new AnswerDetailFragment(), args);
        waitUntil(() -> adapter(comments).getFooterLayoutCount() == 1);
        // Row 1 is the footer below the header, and its only visible text is the empty message.
        assertEquals("[暂无评论，快来抢沙发吧]", visibleTexts(row(comments, 1)).toString());
        // PROVINCE is the static the sojourn list filters by; with this value the seeded sojourn
        // is not returned, so the list is empty.
        com.rennonix.lawen.bean.DataInfo.PROVINCE = "西藏自治区";
        RecyclerView stays = list(new SojournFragment(), new Bundle());
        waitUntil(() -> adapter(stays).getFooterLayoutCount() == 1);
        // The sojourn list has no header, so the empty footer is at row 0.
        assertEquals("[暂无数据]", visibleTexts(row(stays, 0)).toString());
    }

    @Test
    public void sojournListAndConsultPage() {
        RecyclerView rv = list(new SojournFragment(), new Bundle());
        // Before PROVINCE is changed, the seeded sojourn 1009's neighbour list holds its one
        // entry.
        waitUntil(() -> adapter(rv).getData().size() == 1);
        loginAs(1);
        HomeSecondActivity h = open(HomeSecondActivity.class, extras().putExtra("type", 1).putExtra("id", 1009).putExtra("title", "咨询"));
        RecyclerView consults = h.findViewById(R.id.mRecyclerView);
        // Type 1 makes the screen a consult page for activity 1009, with the submit button opening
        // the dialog that send fills in.
        click(h.findViewById(R.id.tv_submit));
        send("几点出发？");
        waitUntil(() -> adapter(consults).getData().size() == 1);
        assertEquals("几点出发？", ((ConsultBean) adapter(consults).getData().get(0)).getContent());
        loginAs(2);
        // Logging in as user 2 and passing user_id 2 marks the viewer as the owner, so each
        // consult row offers the answer button.
        HomeSecondActivity owner = open(HomeSecondActivity.class, extras().putExtra("type", 1).putExtra("id", 1009).putExtra("user_id", 2).putExtra("title", "咨询"));
        RecyclerView asked = owner.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(asked).getData().size() == 1);
        assertEquals(View.VISIBLE, row(asked, 0).findViewById(R.id.btn_answer).getVisibility());
    }
}
