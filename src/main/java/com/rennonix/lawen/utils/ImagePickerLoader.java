/*
 * Adapts the image picker's loading hooks to Glide. Grid images are centre-cropped with a
 * background-colour placeholder, previews load unchanged, and clearing the picker's cache clears
 * Glide's memory cache.
 */
package com.rennonix.lawen.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.rennonix.lawen.App;
import com.rennonix.lawen.R;

/**
 * The image loader handed to the image picker: loads with Glide.
 */
public class ImagePickerLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // Binding Glide to the view's context ties the request to that screen's lifecycle.
        Glide.with(imageView.getContext()).load(imagePath)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.background_color))
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application instance because there is no view here to take a context from; only
        // memory is cleared, not the disk cache.
        Glide.get(App.getInstance()).clearMemory();
    }
}
