/*
 * Each onCreateDialog builds a new BottomSheetDialog with the fragment's theme. It then moves the
 * one view given to the constructor into that dialog, first detaching the view from whatever
 * parent still holds it.
 */
package com.rennonix.lawen.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet showing a view built by the caller. The same view is shown again on every show().
 */
public class ContentBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set only by the constructor and never replaced, so every dialog this fragment creates shows
     * this same view object.
     */
    private final View content;

    public ContentBottomSheetFragment(View content) {
        this.content = content;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() lets a subclass or setStyle choose the sheet's style.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        // The view still sits in the sheet of the previous show, and a view can have one parent.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Without the removal above, adding a view that already has a parent would throw
        // IllegalStateException.
        dialog.setContentView(content);
        return dialog;
    }
}
