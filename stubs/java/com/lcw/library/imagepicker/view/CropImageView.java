// Stand-in for the ImagePicker library's CropImageView: shows an image under a centred square frame and saves what the frame holds.
package com.lcw.library.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    private final Paint dim = new Paint();
    private final Paint frame = new Paint();
    private OnBitmapSaveCompleteListener listener;

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's view, the image stays centre-cropped and cannot be dragged, zoomed
        // or rotated, and the frame is always this centred square, with no circle style and no set
        // size.
        setScaleType(ScaleType.CENTER_CROP);
        dim.setColor(0xAF000000);
        frame.setColor(0xFFFFFFFF);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    /** Side of the square frame: nine tenths of the shorter side of the view. */
    public int getFocusWidth() {
        return Math.min(getWidth(), getHeight()) * 9 / 10;
    }

    public int getFocusHeight() {
        return getFocusWidth();
    }

    private RectF focusRect() {
        float side = getFocusWidth();
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF f = focusRect();
        canvas.drawRect(0, 0, getWidth(), f.top, dim);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, f.top, f.left, f.bottom, dim);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, dim);
        canvas.drawRect(f, frame);
    }

    /** Crops the framed part of the image, scales it to expectWidth x expectHeight and writes it as a JPEG into folder
     *  (the frame is always a square here, so isSaveRectangle changes nothing). */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean isSaveRectangle) {
        // The crop is made and written on the calling thread, and the listener is called before
        // this returns; the library saves on a background thread.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable) || expectWidth <= 0 || expectHeight <= 0) {
            done(file, false);
            return;
        }
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        RectF r = focusRect();
        r.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(r);
        float sx = (float) src.getWidth() / d.getIntrinsicWidth(), sy = (float) src.getHeight() / d.getIntrinsicHeight();
        Rect crop = new Rect(Math.round(r.left * sx), Math.round(r.top * sy), Math.round(r.right * sx), Math.round(r.bottom * sy));
        if (!crop.intersect(0, 0, src.getWidth(), src.getHeight())) {
            done(file, false);
            return;
        }
        Bitmap out = Bitmap.createBitmap(src, crop.left, crop.top, crop.width(), crop.height());
        out = Bitmap.createScaledBitmap(out, expectWidth, expectHeight, true);
        folder.mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            done(file, false);
            return;
        }
        done(file, true);
    }

    private void done(File file, boolean saved) {
        if (listener != null && saved) {
            listener.onBitmapSaveSuccess(file);
        } else if (listener != null) {
            listener.onBitmapSaveError(file);
        }
    }
}
