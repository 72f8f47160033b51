/*
 * Binds PublishAnswerActivity's widgets from a source view into its fields and routes clicks from
 * four views (btn_right and the thumb, style and plus frames) to the activity's onClick through
 * debouncing listeners. The constructor does all lookups, and unbind reverses them: it clears the
 * fields, detaches the listeners, then hands over to the base binding. unbind may run only once
 * per binding, because a second call throws.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.editor.view.RichEditor;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class PublishAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private PublishAnswerActivity target;

    /**
     * These view references are kept only so unbind can detach their listeners.
     */
    private View btnRightView;
    private View thumbView;
    private View styleView;
    private View plusView;

    @UiThread
    public PublishAnswerActivity_ViewBinding(final PublishAnswerActivity target, View source){
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the click listener, and a missing id fails with
        // this description.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
        btnRightView = view;
        // The debouncing listener drops a second click that is posted before the first has been
        // handled, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Plain field bindings, with no listener attached.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_ask = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tv_ask'", TextView.class);
        target.richEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richEditor'", RichEditor.class);
        target.iv_style = Utils.findRequiredViewAsType(source, R.id.iv_style, "field 'iv_style'", ImageView.class);
        target.iv_plus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'iv_plus'", ImageView.class);
        target.mLL_bottom = Utils.findRequiredViewAsType(source, R.id.mLL_bottom, "field 'mLL_bottom'", LinearLayout.class);

        // The thumb, style and plus frames only forward clicks and are not stored on the activity.
        view = Utils.findRequiredView(source, R.id.mFL_thumb, "method 'onClick'");
        thumbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFL_style, "method 'onClick'");
        styleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFL_plus, "method 'onClick'");
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(){
        PublishAnswerActivity target = this.target;
        // A second unbind fails here rather than clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_right = null;
        target.tv_title = null;
        target.tv_ask = null;
        target.richEditor = null;
        target.iv_style = null;
        target.iv_plus = null;
        target.mLL_bottom = null;

        // Detaching the listeners means the views no longer reach the activity through the
        // anonymous listener classes.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        thumbView.setOnClickListener(null);
        thumbView = null;
        styleView.setOnClickListener(null);
        styleView = null;
        plusView.setOnClickListener(null);
        plusView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
