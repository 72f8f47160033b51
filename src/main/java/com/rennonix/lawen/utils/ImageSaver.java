/*
 * Saves a remote image to shared storage. Glide fetches it as a file through its disk cache, a
 * copy is written to a lawen folder under Pictures with a timestamp name, and the media scanner is
 * asked to index it. All work runs on a new thread, and success or failure is reported with
 * ToastUtil.
 */
package com.rennonix.lawen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaver {

    /**
     * Downloads the image (through Glide's cache) on a worker thread, copies it into the public
     * Pictures directory and tells the media scanner; the result is shown as a toast.
     */
    public static void saveImage(final Context context, final String imageUrl) {
        // The application context is used for the long-running work, while the toasts still use
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks this worker thread until the download finishes. It
                    // throws on failure, which lands in the catch below.
                    File source = GlideUtils.with(appContext).fileRequest().load(imageUrl).submit().get();
                    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lawen");
                    // An existing directory is kept; if the directory cannot be created, the save
                    // aborts with the failure toast.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new java.io.IOException("cannot create " + dir);
                    }
                    // The name is the current time in milliseconds plus an extension chosen from
                    // the file header. GIFs get .gif and everything else gets .jpg; the bytes are
                    // copied unchanged, not re-encoded.
                    File target = new File(dir, System.currentTimeMillis() + (ImageUtils.isGif(source.getAbsolutePath()) ? ".gif" : ".jpg"));
                    // try-with-resources closes both streams even when the copy fails partway.
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    // Without this broadcast, the gallery would not list the new file until some
                    // later scan.
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    ToastUtil.show(context, "图片已保存至" + target.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "图片保存失败");
                }
            }
        }).start();
    }
}
