/*
 * Static helpers with no shared state. They cover network and task checks through system services,
 * device and package info, dp conversion, count and time formatting, asset and bitmap bytes,
 * clipboard and keyboard calls, and finding the Activity behind a wrapped Context. Most return an
 * empty string or false rather than throwing when a service or resource is missing.
 */
package com.rennonix.lawen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {

    public static boolean isNullOrEmpty(String s) {
        // Whitespace counts as content, so a single space is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both end in false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only Wi-Fi as the active network counts, so a phone on mobile data with Wi-Fi also up
        // gives false if Wi-Fi is not the active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True when the top activity of the app's task has the given simple class name.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is asked for. Since Android 5.0, getRunningTasks returns only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        String top = tasks.get(0).topActivity.getClassName();
        // Compares simple names: a top activity com.a.MainActivity gives MainActivity. A class
        // name with no dot is compared whole, since lastIndexOf returns -1 and substring(0) keeps
        // everything.
        return activityName.equals(top.substring(top.lastIndexOf('.') + 1));
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package is not found.
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxNoContext(float dp) {
        // Uses the system's display metrics instead of a Context's, so it can run before any
        // Context is available.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Counts of ten thousand and more are shown in 万 with one decimal, e.g. 12345 as "1.2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Float division then one decimal, rounded: 99999 / 10000f = 9.9999, shown as "10.0万".
        // Negative counts fall below 10000 and are shown plain. The decimal separator follows the
        // default locale.
        return String.format("%.1f万", count / 10000f);
    }

    /**
     * Format 1001 (the only one in use) is date, hour and minute (yyyy-MM-dd HH:mm).
     */
    public static String formatTime(long millis, int format) {
        // A new formatter per call, using the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static String readAssetFile(String fileName, Context context) {
        // try-with-resources closes the stream on both the success and the failure path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded only at the end, so a UTF-8 character split across two chunks
            // still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, including a missing asset, prints the trace and gives an empty
            // string.
            return "";
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus or the input service is unavailable.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * JPEG bytes of the bitmap, the quality lowered step by step until they fit in maxKb.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10, down to 10. With maxKb 100 and 300 KB at quality 100, it
        // tries 90, 80 and so on, stopping at the first result of 102400 bytes or less. If the
        // result is still too large at quality 10, those bytes are returned anyway.
        while (out.size() > maxKb * 1024 && quality > 10) {
            // reset discards the previous attempt's bytes but keeps the buffer for reuse.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Unwraps ContextWrapper layers one at a time until an Activity is found. An
            // Application unwraps to its base context and then gives null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
