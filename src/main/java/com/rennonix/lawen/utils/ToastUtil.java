/*
 * Shows short custom-layout toasts from any thread by posting to the main looper. One Toast is
 * kept and reused. Later messages replace its text and show it again rather than queueing new
 * toasts. As a result, the context and duration of the first call stay in effect.
 */
package com.rennonix.lawen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennonix.lawen.R;

public class ToastUtil {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;

    /**
     * The text view inside the kept toast's layout; it is set only by createToast.
     */
    private static TextView toastText = null;

    private static Object toastLock = new Object();

    public static void show(Context context, String message) {
        showWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(final Context context, final String message, final int duration) {
        // The message reaches the main looper through mainHandler, so callers on any thread get
        // the toast shown on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void run() {
                        // The lock keeps the check and the creation of toast from racing.
                        synchronized (toastLock) {
                            if (toast != null) {
                                // Reuse ignores the duration argument; the first toast's duration
                                // stays.
                                toastText.setText(message);
                            } else {
                                toast = createToast(context, message, duration);
                            }
                            toast.show();
                        }
                    }
                });
            }
        }).start();
    }

    private static Toast createToast(Context context, String message, int duration) {
        Toast toast = new Toast(context);

        // Inflated without a parent, and its text view is kept in toastText for later messages.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        toastText = toastLayout.findViewById(R.id.tv_toast);
        toastText.setText(message);
        toast.setView(toastLayout);
        toast.setDuration(duration);
        return toast;
    }


}
