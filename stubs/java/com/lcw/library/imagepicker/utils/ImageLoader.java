// Stand-in for the ImagePicker library's ImageLoader: the image engine the app hands to the picker.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    /** Loads a thumbnail of the image or video at imagePath into the grid cell. */
    void loadImage(ImageView imageView, String imagePath);

    /** Loads the image at imagePath at full size, for a preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
