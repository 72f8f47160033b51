/*
 * Follows a picked video from VideoEditActivity into VideoCoverActivity and back. It checks that
 * the result intent carries the path, the video flag and the chosen cover time. Frames are
 * registered with ShadowMediaMetadataRetriever first, so frame requests for the path return
 * bitmaps. Results are passed by hand: the cover screen's result intent is fed to the edit screen
 * through receiveResult. The second test checks that a position chosen by touch survives a loss
 * and regain of window focus.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;

import com.rennonix.lawen.ui.activity.VideoCoverActivity;
import com.rennonix.lawen.ui.activity.VideoEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Collections;

/** J54: a picked video goes through VideoEditActivity and VideoCoverActivity and comes back with its cover time. */
public class VideoCoverTest extends AppTestBase {

    @Test
    public void theChosenCoverComesBackWithTheVideo() {
        String path = "/sdcard/DCIM/clip.mp4";
        // Registers eight frames at i/7 of the 7000 ms duration, expressed in microseconds. For
        // example, i=0 gives 0, i=7 gives 7000000, and i=1 gives about 1000000, since the float
        // result is truncated by the long cast.
        for (int i = 0; i <= 7; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, (long) (i * 1.0F / 7 * 7000 * 1000), Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        }
        Activity picker = Robolectric.setupActivity(Activity.class);
        VideoEditActivity.start(picker, path, 7000);
        Intent editIntent = shadowOf(picker).getNextStartedActivity();
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, editIntent).setup().get();
        edit.findViewById(R.id.mLL_cover).performClick();
        Intent coverIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(VideoCoverActivity.class.getName(), coverIntent.getComponent().getClassName());

        VideoCoverActivity cover = Robolectric.buildActivity(VideoCoverActivity.class, coverIntent).setup().get();
        // Window focus is delivered by hand. The test then waits until the cover strip holds seven
        // child views.
        cover.onWindowFocusChanged(true);
        waitUntil(() -> ((android.view.ViewGroup) cover.findViewById(R.id.mLL_cover)).getChildCount() == 7);
        cover.findViewById(R.id.tv_confirm).performClick();
        assertTrue(cover.isFinishing());
        // Hands the cover screen's result back to the edit screen under the intent that started
        // it, as the system would when the cover screen finishes.
        shadowOf(edit).receiveResult(coverIntent, Activity.RESULT_OK, shadowOf(cover).getResultIntent());

        // Idling runs any work posted while the result was handled, before confirm is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tv_confirm).performClick();
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals(Collections.singletonList(path), result.getStringArrayListExtra("selectItems"));
        assertTrue(result.getBooleanExtra("isVideo", false));
        // No touch was made on the strip in this flow, so the confirmed cover position is 0.
        assertEquals(0, result.getLongExtra("position", -1));
    }

    @Test
    public void theChosenCoverStaysWhenTheWindowLosesFocus() {
        String path = "/sdcard/DCIM/clip2.mp4";
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        VideoCoverActivity cover = Robolectric.buildActivity(VideoCoverActivity.class,
                new Intent().putExtra("path", path).putExtra("duration", 7000L)).setup().get();
        cover.onWindowFocusChanged(true);
        View strip = cover.findViewById(R.id.mFL_cover);
        // A down and an up at x 150 on the strip choose a later cover. The focus then drops and
        // returns, and confirm must still report a position above 0.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 150, 10, 0));
        cover.onWindowFocusChanged(false);
        cover.onWindowFocusChanged(true);
        cover.findViewById(R.id.tv_confirm).performClick();
        assertTrue(shadowOf(cover).getResultIntent().getLongExtra("position", 0) > 0);
    }
}
