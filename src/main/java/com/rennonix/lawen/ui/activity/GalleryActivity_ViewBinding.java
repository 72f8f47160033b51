/*
 * Connects a GalleryActivity's view fields to the views in its inflated layout and sends clicks
 * from eight controls to the activity's single onClick method. The constructor looks up every view
 * by id, writes nine references onto the activity, and keeps its own references to the clickable
 * views so unbind can detach their listeners later. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which drops a tap that arrives too soon after the previous one.
 * unbind works once: it clears the activity fields, removes the listeners and then runs the base
 * unbind, and a second call throws.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcw.library.imagepicker.view.HackyViewPager;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class GalleryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Target activity. It is set to null in unbind, and that null is how a repeated unbind call is
     * detected.
     */
    private GalleryActivity activity;
    /**
     * These view fields exist only so unbind can remove their listeners, because the activity
     * holds no field for the clickable views.
     */
    private View closeView;
    private View writeView;
    private View commentView;
    private View exifView;
    private View collectView;
    private View hongbaoView;
    private View moreView;
    private View shareView;

    /**
     * findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
     * wrong type, and the quoted description names the field or method in that error.
     */
    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        // The id rootParent is bound to the field mFrameLayout as a ConstraintLayout, so the field
        // name does not follow the id.
        activity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.rootParent, "field 'mFrameLayout'", ConstraintLayout.class);
        activity.vp_image_look = Utils.findRequiredViewAsType(view, R.id.vp_image_look, "field 'vp_image_look'", HackyViewPager.class);
        activity.tv_describe = Utils.findRequiredViewAsType(view, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        activity.mLL_describe = Utils.findRequiredViewAsType(view, R.id.mLL_describe, "field 'mLL_describe'", LinearLayout.class);
        activity.mFL_top = Utils.findRequiredViewAsType(view, R.id.mFL_top, "field 'mFL_top'", FrameLayout.class);
        activity.mRL_bottom = Utils.findRequiredViewAsType(view, R.id.mRL_bottom, "field 'mRL_bottom'", RelativeLayout.class);
        activity.tv_comment_num = Utils.findRequiredViewAsType(view, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        activity.iv_collect = Utils.findRequiredViewAsType(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        activity.iv_hongbao = Utils.findRequiredViewAsType(view, R.id.iv_hongbao, "field 'iv_hongbao'", ImageView.class);

        // The view is only used as a click source. The quoted text reports the missing method
        // binding if the lookup fails.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'onClick'");
        this.closeView = closeView;
        // All eight listeners call the same activity.onClick, so that method has to tell the
        // sources apart by view id.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View writeView = Utils.findRequiredView(view, R.id.tv_write, "method 'onClick'");
        this.writeView = writeView;
        writeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View commentView = Utils.findRequiredView(view, R.id.mFL_comment, "method 'onClick'");
        this.commentView = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View exifView = Utils.findRequiredView(view, R.id.tv_exif, "method 'onClick'");
        this.exifView = exifView;
        exifView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View collectView = Utils.findRequiredView(view, R.id.mFL_collect, "method 'onClick'");
        this.collectView = collectView;
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View hongbaoView = Utils.findRequiredView(view, R.id.mFL_hongbao, "method 'onClick'");
        this.hongbaoView = hongbaoView;
        hongbaoView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        // The view with id iv_friend is kept under the name moreView.
        View moreView = Utils.findRequiredView(view, R.id.iv_friend, "method 'onClick'");
        this.moreView = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        View shareView = Utils.findRequiredView(view, R.id.iv_share, "method 'onClick'");
        this.shareView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        // Copy the reference to a local and null the field first, so a second call finds null and
        // reaches the throw below.
        GalleryActivity galleryActivity = this.activity;
        if (galleryActivity != null) {
            this.activity = null;
            galleryActivity.mFrameLayout = null;
            galleryActivity.vp_image_look = null;
            galleryActivity.tv_describe = null;
            galleryActivity.mLL_describe = null;
            galleryActivity.mFL_top = null;
            galleryActivity.mRL_bottom = null;
            galleryActivity.tv_comment_num = null;
            galleryActivity.iv_collect = null;
            galleryActivity.iv_hongbao = null;

            // Each listener is an anonymous class that captures the activity, so it is removed
            // before the view reference is dropped.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.writeView.setOnClickListener(null);
            this.writeView = null;
            this.commentView.setOnClickListener(null);
            this.commentView = null;
            this.exifView.setOnClickListener(null);
            this.exifView = null;
            this.collectView.setOnClickListener(null);
            this.collectView = null;
            this.hongbaoView.setOnClickListener(null);
            this.hongbaoView = null;
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            // The base binding is cleared only after this subclass has finished its own cleanup.
            super.unbind();
            return;
        }
        // Reached only when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
