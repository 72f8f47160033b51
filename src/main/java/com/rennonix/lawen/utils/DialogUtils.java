/*
 * Builds and shows the app's dialogs: a loading dialog, AlertDialogs whose whole window content is
 * replaced by a caller's view, and one- or two-button message dialogs. The short overloads fill in
 * centre gravity, cancelable true and fixed button labels, then delegate to the full versions.
 */
package com.rennonix.lawen.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.rennonix.lawen.widget.LoadingDialog;

public class DialogUtils {

    /**
     * Only creates the dialog; the caller decides when to show and dismiss it.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    public static void showCustomDialog(AlertDialog dialog, View view) {
        showCustomDialog(dialog, view, Gravity.CENTER, true);
    }

    public static void showCustomDialog(AlertDialog dialog, View view, int gravity) {
        showCustomDialog(dialog, view, gravity, true);
    }

    /**
     * Shows the dialog with view as its whole content, placed by gravity.
     */
    public static void showCustomDialog(AlertDialog dialog, View view, int gravity, boolean cancelable) {
        dialog.setCancelable(cancelable);
        // show must come before setContentView, because AlertDialog installs its own content on
        // the first show and would replace a view set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
            window.setGravity(gravity);
        }
    }

    /**
     * One-button message; the listener gets the positive button.
     */
    public static void showMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // The listener runs only when the positive button is pressed; cancelling the dialog
        // another way calls nothing.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", listener).show();
    }

    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // Delegates with the default negative and positive labels.
        showConfirmDialog(context, title, message, "取消", "确定", listener);
    }

    /**
     * Two buttons: negativeText on the negative button, positiveText on the positive one.
     */
    public static void showConfirmDialog(Context context, String title, String message, String negativeText,
                                         String positiveText, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons and tells them apart by its which argument,
        // DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, listener)
                .setPositiveButton(positiveText, listener).show();
    }
}
