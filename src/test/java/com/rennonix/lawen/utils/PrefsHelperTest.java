/*
 * Checks the shared preferences singleton: storing null under a key leaves the earlier value "5"
 * in place, and only removing the key makes the read return the supplied default, here the empty
 * string.
 */
package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    @Test
    public void nullIsIgnoredAndRemoveFallsBackToTheDefault() {
        PrefsHelper.getInstance().putValue("user_id", "5");
        PrefsHelper.getInstance().putValue("user_id", null);
        assertEquals("5", PrefsHelper.getInstance().getValue("user_id", ""));
        PrefsHelper.getInstance().removeValue("user_id");
        assertEquals("", PrefsHelper.getInstance().getValue("user_id", ""));
    }
}
