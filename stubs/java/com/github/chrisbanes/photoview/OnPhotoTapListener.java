// Stand-in for PhotoView's OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place on the photo, as fractions (0..1) of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
