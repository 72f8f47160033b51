/*
 * Checks the update check that runs when MainActivity starts. With the server's current release,
 * no update screen opens. Once the server has a newer release, a second launch starts
 * UpdateActivity with both an image and a download URL.
 */
package com.rennonix.lawen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.ui.activity.UpdateActivity;
import com.rennonix.lawen.utils.PrefsHelper;

import org.junit.Test;

/** J45: the update check on MainActivity's start. */
public class UpdateCheckTest extends AppTestBase {

    /**
     * Drains every started-activity intent. It returns true only when one is for UpdateActivity
     * and carries both the "img" and "url" extras.
     */
    static boolean updateStarted() {
        for (Intent i; (i = nextStartedActivity()) != null; )
            if (UpdateActivity.class.getName().equals(i.getComponent().getClassName())) return i.getStringExtra("img") != null && i.getStringExtra("url") != null;
        return false;
    }

    @Test
    public void newerVersionOpensUpdateAndCurrentOneShowsNothing() {
        PrefsHelper.getInstance().putValue("agree_use", true);
        com.rennonix.lawen.ui.activity.MainActivity main = MainShellTest.main(null);
        // Once the first home rows have arrived, one more idle lets the update check's answer be
        // handled before the check below.
        waitUntil(() -> HomeFeedTest.tab(main, "1") != null && HomeFeedTest.rows(HomeFeedTest.tab(main, "1")).size() > 0);
        waitUntil(() -> true);
        assertEquals(false, updateStarted());
        // Release 9.0.0 is newer than the app, so the next launch must open the update screen.
        server.addRelease("9.0.0");
        MainShellTest.main(null);
        waitUntil(UpdateCheckTest::updateStarted);
    }
}
