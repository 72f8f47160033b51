/*
 * Checks CacheUtils against the app's internal and external cache directories. Files in nested
 * folders of both are counted, the total is formatted as B, KB or MB with two decimals, and
 * clearing removes the files but keeps the cache directory.
 */
package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    private static File write(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void sizeCountsBothCacheDirsDeeplyAndClearEmptiesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("0B", CacheUtils.getCacheSize(context));
        write(context.getCacheDir(), "a", 1000);
        File deep = write(new File(context.getCacheDir(), "img/sub"), "b", 1048);
        // 1000 + 1048 = 2048 bytes, which is exactly 2.00KB, and the count includes the nested
        // img/sub folder.
        assertEquals("2.00KB", CacheUtils.getCacheSize(context));
        write(context.getExternalCacheDir(), "c", 3 * 1024 * 1024);
        // Adding 3 MB in the external cache gives 3 MB plus 2 KB, shown as 3.00MB.
        assertEquals("3.00MB", CacheUtils.getCacheSize(context));

        CacheUtils.clearCache(context);
        assertEquals("0B", CacheUtils.getCacheSize(context));
        assertFalse(deep.exists());
        // The cache directory itself remains after clearing.
        assertTrue(context.getCacheDir().exists());
    }
}
