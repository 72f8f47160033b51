/*
 * Small image-file helpers. They read an image's dimensions without decoding its pixels, detect
 * GIFs by their leading bytes, and write a bitmap as a full-quality JPEG into the app cache.
 */
package com.rennonix.lawen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennonix.lawen.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Width and height of the image file, read from its header.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is parsed and no bitmap is returned. If
        // decoding fails, outWidth and outHeight are left at -1.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static boolean isGif(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            // A GIF file begins with the ASCII bytes GIF8 (GIF87a or GIF89a). Missing files,
            // unreadable files and files shorter than four bytes return false.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache dir and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap) throws IOException {
        // The file goes into the cache directory, so CacheUtils.clearCache also removes it.
        File file = new File(App.getInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
