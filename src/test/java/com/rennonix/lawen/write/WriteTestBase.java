/*
 * Shared helpers for Robolectric tests of the writing screens. They drive the real views: grid
 * taps, the editor's JavaScript bridge, buttons and text fields. They answer the image picker with
 * files written to the app's cache directory, and they read back what the app showed. The picker
 * helpers take the activity's pending start-for-result request from its shadow and feed a result
 * to it, so they must run after the tap that opens the picker. Most steps end by idling the main
 * looper, so that posted work has run before the test asserts. api() asks the server from
 * AppTestBase directly, not through the app.
 */
package com.rennonix.lawen.write;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.rennonix.lawen.AppTestBase;
import com.rennonix.lawen.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Helpers for the writing screens: picked files, the latest toast, the server's own answers. */
public abstract class WriteTestBase extends AppTestBase {

    /** A GET on the api as user uid, or a POST of the form when given. */
    JSONObject api(String path, int uid, String... form) throws Exception {
        // The Uid header picks which user the request acts as. A body is written only when form
        // items are given, and writing the output stream with doOutput set makes the request a
        // POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestProperty("Uid", String.valueOf(uid));
        if (form.length > 0) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Items are joined with & exactly as given and are not URL-encoded here, so callers
            // pass ready name=value pairs. For example, "a=1", "b=2" sends a=1&b=2.
            c.getOutputStream().write(String.join("&", form).getBytes(StandardCharsets.UTF_8));
        }
        // An error status (400 or above) makes getInputStream throw, which fails the test. The
        // body must parse as a JSON object.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Taps the add tile of the image grid, then answers the picker with n new image files. */
    static ArrayList<String> pick(Activity activity, int n) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        // Without this measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would be null.
        layout(grid).getChildAt(0).performClick();
        return picked(activity, n);
    }

    /** Writes n small image files and hands them to the activity as the picker's result for the request it started. */
    static ArrayList<String> picked(Activity activity, int n) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Files are named pic0.png, pic1.png, and so on, so a later call overwrites the files
            // with the same index.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // An 8x8 PNG keeps each file tiny but still decodable as an image.
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // Takes the next pending start-for-result request from the shadow. This fails if the
        // activity started none, so the tap that opens the picker must come first.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult matches the request intent to its request code and calls onActivityResult
        // with RESULT_OK and the paths under the picker's key.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        return paths;
    }

    /** Answers the picker the activity started with a new video (cover at 0 ms), once the upload token has come; returns the file. */
    static File pickedVideo(Activity activity) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File video = video(0);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        // Settling before the result lets the token answer arrive first, so the activity already
        // has it when the video result comes in.
        settle();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths).putExtra("isVideo", true).putExtra("position", 0L));
        return video;
    }

    /** A video file of 1.5 MiB (chunked by the Qiniu SDK) whose frames at 0 and at coverMs are known to the retriever. */
    static File video(long coverMs) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The content is a repeating byte pattern, not a real MP4. Only its size (1536 * 1024 =
        // 1,572,864 bytes) and the frames registered below matter.
        byte[] bytes = new byte[1536 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        java.nio.file.Files.write(video.toPath(), bytes);
        // Retriever times are in microseconds, hence coverMs * 1000. With coverMs 0, both entries
        // use time 0.
        for (long t : new long[]{0, coverMs * 1000})
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), t, android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888));
        return video;
    }

    /** Gives answers already on their way (the upload token) half a second to arrive. */
    static void settle() throws InterruptedException {
        // Ten rounds of a real 50 ms sleep plus a looper idle. Answers from other threads get
        // wall-clock time to arrive, and the callbacks they post then run on the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    static RecyclerView layout(RecyclerView list) {
        // Exactly 720 px wide and up to 1280 px high, then laid out at the measured height, so the
        // RecyclerView creates its visible children.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /** What the editor page does once loaded, and when its text changes. */
    static void pageLoaded(WebView editor) {
        // Calls the WebViewClient the activity set, with the editor asset URL, as if the page had
        // loaded. The client must already be set.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor/editor.html");
    }

    static void typeHtml(WebView editor, String html) throws Exception {
        // Looks up the object registered under the JavaScript name "editor" and calls its
        // onChange(String, String) by reflection, as the page script would. setAccessible lets the
        // call through even when that class is not public.
        Object page = shadowOf(editor).getJavascriptInterface("editor");
        Method onChange = page.getClass().getMethod("onChange", String.class, String.class);
        onChange.setAccessible(true);
        onChange.invoke(page, html, "");
        // Runs whatever onChange posted to the main thread before the test checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The image the editor was last told to insert. */
    static String insertedImage(WebView editor) {
        String js = String.valueOf(shadowOf(editor).getLastEvaluatedJavascript());
        // Expects the last script to be insertImage(...). substring(12) drops the 12 characters of
        // "insertImage(" and the final ")", and the arguments are parsed as a JSON array whose
        // first element is returned. For example, insertImage("a.png") gives a.png. Any other last
        // script gives null.
        return js.startsWith("insertImage(") ? JSON.parseArray("[" + js.substring(12, js.length() - 1) + "]").getString(0) : null;
    }

    static void waitFinished(Activity a) {
        try {
            // waitUntil signals a timeout with AssertionError. It is rethrown with the latest
            // toast text added to the message.
            waitUntil(a::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("still open, last toast: " + toast());
        }
    }

    static String toast() {
        // Reads the tv_toast view inside the latest toast's custom view, so it only fits toasts
        // built with that layout. Gives null when no toast was shown.
        return ShadowToast.getLatestToast() == null ? null
                : String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText());
    }

    /** Lets the next tap through DoubleClickFilter, as a tap on another view does. */
    static void release() {
        com.rennonix.lawen.utils.DoubleClickFilter.isRepeatClick(new android.view.View(RuntimeEnvironment.getApplication()), 0);
    }

    static void click(Activity a, int id) {
        // Only btn_right is released first, so repeated taps on it within one test are let
        // through. Other ids are tapped as they are.
        if (id == R.id.btn_right) release();
        // performClick runs the handler synchronously, and the idle after it runs whatever the
        // handler posted.
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, with no key events. Text watchers still fire, as they do on any
     * setText.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
