/*
 * Checks, with no user logged in, that the write, like and collect controls on a news article,
 * collect on a gallery item and consult on a pension page each open LoginActivity. It then checks
 * that collect and report in the article's share dialog only show a toast. Each screen is built
 * straight from an Intent holding the record's id, and every tap is checked through the next
 * started activity.
 */
package com.rennonix.lawen.reading;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.GalleryActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.activity.PensionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** §2 gates while logged out: News write/like/collect, Gallery collect, Pension consult open LoginActivity; the share dialog's collect and report only toast. */
public class LoginGatesTest extends ReadingBase {

    @Test
    public void loggedOutGates() {
        NewsActivity n = open(NewsActivity.class, extras().putExtra("id", 1006));
        // Waits for the article title in the header row, so that the tapped views are bound to a
        // loaded article.
        waitUntil(() -> visibleTexts(row(n.findViewById(R.id.mRecyclerView), 0)).contains("秋季养生小常识"));
        // The same check runs for all three gated controls, since each one must start
        // LoginActivity on its own.
        for (int id : new int[]{R.id.tv_write, R.id.mFL_dianzan, R.id.mFL_collect}) {
            click(n.findViewById(id));
            assertOpened(LoginActivity.class);
        }
        GalleryActivity g = open(GalleryActivity.class, extras().putExtra("id", 1011));
        click(g.findViewById(R.id.mFL_collect));
        assertOpened(LoginActivity.class);
        PensionActivity p = open(PensionActivity.class, extras().putExtra("id", 1013));
        click(p.findViewById(R.id.tv_consult));
        assertOpened(LoginActivity.class);
        // The news screen built first is still held after the other screens were started, so its
        // more button can open the share dialog.
        click(n.findViewById(R.id.iv_more));
        Dialog share = ShadowDialog.getLatestDialog();
        // Compares against the app's own tishi string resource rather than fixed text.
        String tishi = RuntimeEnvironment.getApplication().getString(R.string.tishi);
        for (int id : new int[]{R.id.ll_collect, R.id.mLL_tousu}) {
            click(share.findViewById(id));
            waitUntil(() -> tishi.equals(lastToast()));
        }
        // Neither share-dialog item may start a screen; a non-null intent here would mean a gate
        // opened something other than a toast.
        assertEquals(null, nextStartedActivity());
        // The gated collect must leave the server's collection count untouched; the field name
        // collestion_num is the one the server returns.
        assertEquals(0, info(0, "Lawen/Detail?id=1006").getIntValue("collestion_num"));
    }
}
