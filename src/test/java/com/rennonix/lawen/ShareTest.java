/*
 * Checks the share dialog that ShareDialogHelper opens over a WebViewActivity. It covers copying
 * the link, opening the report screen, listing the platforms, a WeChat share whose image link
 * fails, and toggling the collect entry. Each case opens a fresh dialog, idles the main looper so
 * posted work runs, and then takes the newest dialog from ShadowDialog. Toast and loading checks
 * go through waitUntil because their effects arrive asynchronously.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.utils.ShareDialogHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J29: the share dialog as the detail screens open it. */
public class ShareTest extends AppTestBase {

    /**
     * Opens the dialog with fixed article values and an empty image link and returns the newest
     * dialog. The looper is idled first so that work posted while opening has run before
     * getLatestDialog is read.
     */
    private Dialog show(Activity activity) {
        ShareDialogHelper.showShareDialog(activity, true, "1003", "3", 2, "秋季养生小常识", "<p>多喝水</p>", "http://share.example/1003", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the ShadowLooper for a looper. This class has no static import of Shadows.shadowOf,
     * so the calls above go through this helper.
     */
    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }

    @Test
    public void copyReportAndQqEntriesAct() {
        loginAs(1);
        Activity activity = Robolectric.setupActivity(com.rennonix.lawen.ui.activity.WebViewActivity.class);
        Dialog dialog = show(activity);
        // The copy entry puts the share link passed to showShareDialog into the clipboard's
        // primary clip, and a toast follows.
        dialog.findViewById(R.id.ll_copy).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/1003", clip.getPrimaryClip().getItemAt(0).getText().toString());
        waitUntil(() -> "复制成功".equals(lastToast()));

        // The report entry starts HomeSecondActivity with type 12, carrying the article id "1003"
        // and data type "3" that were passed to showShareDialog.
        show(activity).findViewById(R.id.mLL_tousu).performClick();
        android.content.Intent report = nextStartedActivity();
        assertEquals(HomeSecondActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(12, report.getIntExtra("type", 0));
        assertEquals("1003", report.getStringExtra("id"));
        assertEquals("3", report.getStringExtra("data_type"));

        // The platform list has four items. Tapping the child at index 2 brings the QQ-unavailable
        // toast, and server.shares(1) staying 0 shows that no share was counted for user 1.
        RecyclerView platforms = show(activity).findViewById(R.id.mRecyclerView);
        assertEquals(4, platforms.getAdapter().getItemCount());
        assertTrue(visibleTexts(platforms).contains("QQ"));
        platforms.getChildAt(2).performClick();
        waitUntil(() -> "QQ不可用".equals(lastToast()));
        assertEquals(0, server.shares(1));
    }

    @Test
    public void weChatShareWithABrokenImageLinkEndsItsLoading() {
        Activity activity = Robolectric.setupActivity(com.rennonix.lawen.ui.activity.WebViewActivity.class);
        // The image link is built by swapping the test server's /api/ part for a file path,
        // none.jpg, that the server is not expected to serve. Tapping the child at index 1 must
        // open a loading dialog that closes again once the image fetch ends.
        ShareDialogHelper.showShareDialog(activity, true, "1003", "3", 2, "秋季养生小常识", "<p>多喝水</p>", "http://share.example/1003", server.baseUrl().replace("/api/", "/files/none.jpg"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        // Right after the tap, the newest dialog is the loading one, so it is captured before the
        // wait starts.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void collectNeedsALoginAndThenToggles() {
        Activity activity = Robolectric.setupActivity(com.rennonix.lawen.ui.activity.WebViewActivity.class);
        // collectState is static, so it is set before the dialog reads it; with 2, the entry shows
        // 收藏.
        ShareDialogHelper.collectState = 2;
        Dialog dialog = show(activity);
        View collect = dialog.findViewById(R.id.ll_collect);
        // Without a login, the tap only raises a toast and the label stays 收藏. After loginAs(1),
        // the same view switches to 已收藏 and collectState becomes 1.
        collect.performClick();
        waitUntil(() -> lastToast() != null);
        assertTrue(visibleTexts(collect).contains("收藏"));
        loginAs(1);
        collect.performClick();
        assertTrue(visibleTexts(collect).contains("已收藏"));
        assertEquals(1, ShareDialogHelper.collectState);
    }
}
