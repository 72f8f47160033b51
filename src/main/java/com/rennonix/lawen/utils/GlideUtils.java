/*
 * Casts Glide's per-context request manager to the app's ImageRequestManager, so callers get its
 * extra request methods, such as the fileRequest that ImageSaver uses.
 */
package com.rennonix.lawen.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide that returns the app's ImageRequestManager
 * (made by com.bumptech.glide.GeneratedAppGlideModuleImpl).
 */
public class GlideUtils {

    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        // The cast holds only if Glide is set up to create ImageRequestManager; otherwise it
        // throws ClassCastException.
        return (ImageRequestManager) Glide.with(context);
    }
}
