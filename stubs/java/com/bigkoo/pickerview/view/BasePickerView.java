// Stand-in for Android-PickerView's BasePickerView: the picker's dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public abstract class BasePickerView {
    protected final Context context;
    private final String title;
    private AlertDialog dialog;

    protected BasePickerView(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    protected abstract View createContent();

    protected abstract void onSubmit(View v);

    /**
     * This stub shows a reused AlertDialog. Android-PickerView by default adds its own view onto
     * the activity's decor view instead.
     */
    public void show() {
        if (dialog == null) {
            final View content = createContent();
            dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                    .setPositiveButton("确定", (d, which) -> onSubmit(content))
                    .setNegativeButton("取消", null).create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
