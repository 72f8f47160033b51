// Stand-in for the ImagePicker library's MediaFile: one image or video found on the device.
package com.lcw.library.imagepicker.data;

public class MediaFile {
    private final String path;
    private final long duration;
    private final long dateToken;
    private final boolean video;

    public MediaFile(String path, long duration, long dateToken, boolean video) {
        this.path = path;
        this.duration = duration;
        this.dateToken = dateToken;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    /** Length of a video in milliseconds; 0 for an image. */
    public long getDuration() {
        return duration;
    }

    /** When the file was added, in seconds. */
    public long getDateToken() {
        return dateToken;
    }

    public boolean isVideo() {
        return video;
    }
}
