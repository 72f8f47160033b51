// Stand-in for the ImagePicker library's ImagePicker (com.lcw.library.imagepicker, a fork with a video callback).
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.lcw.library.imagepicker.utils.ImageLoader;

/** Holds the picker's settings; start() opens ImagePickerActivity, which returns the paths under EXTRA_SELECT_IMAGES. */
public class ImagePicker {
    public static final String EXTRA_SELECT_IMAGES = "selectItems";
    private static ImagePicker instance;
    private String title;
    private boolean showCamera;
    private boolean showVideo;
    private int maxCount = 1;
    private ImageLoader imageLoader;
    private OnVideoSelectListener videoListener;

    /** Called when a video is tapped; the picker activity then passes on the result of the activity it starts with request code 1. */
    public interface OnVideoSelectListener {
        void onVideoSelect(MediaFile video, Activity picker);
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImagePicker setOnVideoSelectListener(OnVideoSelectListener videoListener) {
        this.videoListener = videoListener;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public OnVideoSelectListener getOnVideoSelectListener() {
        return videoListener;
    }
}
