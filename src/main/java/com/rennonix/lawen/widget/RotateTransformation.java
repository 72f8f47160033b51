/*
 * A Glide bitmap transformation that rotates each image by a fixed angle in degrees, with
 * filtering. It ignores the requested output size, and the result takes the bounds of the rotated
 * image.
 */
package com.rennonix.lawen.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class RotateTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private float degrees = 0f;

    public RotateTransformation(float rotateRotationAngle) {
        degrees = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        // createBitmap with this matrix returns a new bitmap sized to the rotated bounds, so at 90
        // degrees a 200x100 image becomes 100x200.
        matrix.postRotate(degrees);

        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
