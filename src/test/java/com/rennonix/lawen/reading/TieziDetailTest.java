package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;

import org.junit.Test;

/** J13 a follow-up post: a comment raises its count and shows; collecting it lands in the follow-up collections (data_type 101). */
public class TieziDetailTest extends ReadingBase {

    @Test
    public void followUpTakesACommentAndIsCollected() {
        loginAs(3);
        TieziDetailActivity t = open(TieziDetailActivity.class, extras().putExtra("title", "晒晒今天拍的晚霞").putExtra("ask_id", 1004).putExtra("id", 1005).putExtra("position", 0));
        RecyclerView rv = t.findViewById(R.id.mRecyclerView);
        waitUntil(() -> adapter(rv).getFooterLayoutCount() + adapter(rv).getData().size() > 0);
        click(t.findViewById(R.id.tv_write));
        send("谢谢，用的手机拍的");
        waitUntil(() -> adapter(rv).getData().size() == 1);
        TieziDetailActivity again = open(TieziDetailActivity.class, extras().putExtra("id", 1005));
        TextView count = again.findViewById(R.id.tv_comment_num);
        waitUntil(() -> "1".equals(count.getText().toString()));
        click(again.findViewById(R.id.mFL_collect));
        waitUntil(() -> JSON.parseArray(api(3, "User/MyCollection?type=101&page=1").getString("data")).size() == 1);
    }
}
