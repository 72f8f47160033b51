/*
 * A centered, untitled dialog that dims what is behind it and shows a rounded translucent-black
 * panel holding an optional text label and an optional custom view. Views are looked up in
 * onCreate, so a message or customView set before then is applied there; after that, setMessage
 * updates the label directly. Touches outside the dialog do not close it.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.lawen.R;

public class LoadingDialog extends AppCompatDialog {

    /**
     * Copied into the window's dimAmount in onCreate; 0 means no dimming and 1 means fully black.
     */
    private float dimAmount = 0.5f;

    private String message;
    /**
     * Attached only in initViews, and only when it is not null.
     */
    private View customView;

    private LinearLayout background;
    private TextView label;
    private FrameLayout container;

    public LoadingDialog(Context context) {
        super(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.custom_dialog);

        Window window = getWindow();
        // A transparent window background leaves only the rounded panel drawn by applyBackground
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        layoutParams.dimAmount = this.dimAmount;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);

        initViews();
    }

    private void initViews() {
        background = findViewById(R.id.background);
        // The corner radius 10f is in raw pixels, not scaled by screen density.
        applyBackground(Color.parseColor("#b1000000"), 10f);

        label = findViewById(R.id.label);
        // With no message the label is GONE, so it takes no space in the panel.
        if (message != null) {
            label.setText(message);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }

        container = findViewById(R.id.container);
        addCustomView(customView);
    }

    public void setMessage(String message) {
        this.message = message;
        // label stays null until onCreate has run; before that the message is only stored, and
        // initViews applies it.
        if (label != null) {
            if (message != null) {
                label.setText(message);
                label.setVisibility(View.VISIBLE);
            } else {
                label.setVisibility(View.GONE);
            }
        }

    }

    private void addCustomView(View customView) {
        // A null view adds nothing; any other view is added at its own content size.
        if (customView == null) return;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(customView, params);
    }

    private void applyBackground(int color, float corner) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(color);
        d.setCornerRadius(corner);
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            background.setBackground(d);
        } else {
            background.setBackgroundDrawable(d);
        }
    }
}
