package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void valuesComeBackByTheTypeOfTheDefault() {
        PrefsHelper p = PrefsHelper.getInstance();
        p.putValue("s", "text");
        p.putValue("i", 3);
        p.putValue("b", true);
        p.putValue("f", 1.5f);
        p.putValue("l", 9L);
        JSONObject json = new JSONObject();
        json.put("k", 1);
        p.putValue("j", json);

        p = PrefsHelper.getInstance();
        assertEquals("text", p.getValue("s", ""));
        assertEquals(3, p.getValue("i", 0));
        assertEquals(true, p.getValue("b", false));
        assertEquals(1.5f, p.getValue("f", 0f));
        assertEquals(9L, p.getValue("l", 0L));
        assertEquals("{\"k\":1}", p.getValue("j", ""));
        assertEquals("none", p.getValue("missing", "none"));
        assertNull(p.getValue("s", null));
    }

    @Test
    public void nullIsIgnoredAndRemoveFallsBackToTheDefault() {
        PrefsHelper.getInstance().putValue("user_id", "5");
        PrefsHelper.getInstance().putValue("user_id", null);
        assertEquals("5", PrefsHelper.getInstance().getValue("user_id", ""));
        PrefsHelper.getInstance().removeValue("user_id");
        assertEquals("", PrefsHelper.getInstance().getValue("user_id", ""));
    }
}
