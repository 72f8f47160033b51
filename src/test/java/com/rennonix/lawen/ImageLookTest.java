/*
 * Opens the image viewer on the second of two images served by the test server. One test checks
 * the position counter and that saving writes a non-empty file. The other checks that the counter
 * survives a recreate.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.rennonix.lawen.ui.activity.ImageLookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** J54: the image pager, and saving the image shown. */
public class ImageLookTest extends AppTestBase {

    @Test
    public void thePagerCountsAndSavesTheCurrentImage() {
        // Image URLs come from the API base URL with /api/ swapped for /files/.
        String files = server.baseUrl().replace("/api/", "/files/");
        // The image list is set on the companion before the activity is built. Position 1 is the
        // second image, hence "2/2".
        ImageLookActivity.Companion.setImageList(Arrays.asList(files + "seed1.jpg", files + "seed2.jpg"));
        ImageLookActivity activity = Robolectric.buildActivity(ImageLookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageLookActivity.class).putExtra("position", 1)).setup().get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while
        // waiting.
        waitUntil(() -> String.valueOf(lastToast()).startsWith("图片已保存至"));
        // The toast text after the prefix is the saved path. A non-empty file there shows the
        // download was written.
        File saved = new File(lastToast().substring("图片已保存至".length()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void rotatingKeepsTheImages() {
        String files = server.baseUrl().replace("/api/", "/files/");
        ImageLookActivity.Companion.setImageList(Arrays.asList(files + "seed1.jpg", files + "seed2.jpg"));
        ImageLookActivity activity = Robolectric.buildActivity(ImageLookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageLookActivity.class).putExtra("position", 1)).setup().recreate().get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
    }
}
