/*
 * Publishes an answer from PublishAnswerActivity as user 3 to the first question of the nav_id=2
 * feed, with one picked image inserted into the rich editor, then reads it back as entry 0 of the
 * question's detail list and checks its author and image.
 */
package com.rennonix.lawen.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.PublishAnswerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J55: PublishAnswerActivity started with its extras answers the question. */
public class PublishAnswerTest extends WriteTestBase {

    @Test
    public void anAnswerWithAnImageIsPosted() throws Exception {
        loginAs(3);
        JSONObject q = api("Index/index?nav_id=2&page=1", 3).getJSONArray("data").getJSONObject(0);
        PublishAnswerActivity a = Robolectric.buildActivity(PublishAnswerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishAnswerActivity.class).putExtra("id", q.getIntValue("id")).putExtra("title", q.getString("title"))).setup().get();
        WebView editor = a.findViewById(R.id.richEditor);
        pageLoaded(editor);
        click(a, R.id.mFL_thumb);
        picked(a, 1);
        waitUntil(() -> insertedImage(editor) != null);
        String img = insertedImage(editor);
        typeHtml(editor, "<p>答案在这里</p><img src=\"" + img + "\">");
        click(a, R.id.btn_right);
        waitFinished(a);
        JSONObject answer = api("Lawen/Detail?page=1&id=" + q.getIntValue("id"), 3).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(3, answer.getJSONObject("user").getIntValue("id"));
        // The stored image keeps the inserted file's name: for a src ending in "/p.jpg", the
        // substring from the last slash is "/p.jpg", and nav_img entry 0 must end with it.
        assertTrue(answer.getJSONArray("nav_img").getString(0).endsWith(img.substring(img.lastIndexOf('/'))));
    }
}
