/*
 * Uploads one file per startUpload call through Qiniu's UploadManager, which is created on first
 * use and then reused. Progress and the result go to whichever callbacks are set. The volatile
 * cancelled flag is shared with the running upload: cancelUpload sets it, and the SDK polls it
 * through the cancellation signal.
 */
package com.rennonix.lawen.upload;

import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.rennonix.lawen.App;

/**
 * 用服务器下发的 token 把视频直接传到七牛，可取消后用同一 key 重新开始
 */
public class PostPresenter {
    private UploadManager uploadManager;
    private UploadCallback uploadCallback;
    private ErrorCallback errorCallback;
    /**
     * Starts true, so isUploadCancelled reads true before any upload. It is set false when an
     * upload starts and true again on success, on a reported failure or on cancel.
     */
    private volatile boolean cancelled = true;

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void startUpload(String filePath, String key, String token) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(App.getInstance().createQiniuConfig());
        }
        cancelled = false;
        // Arguments in order: no custom params, no mime type, no CRC check, then the progress
        // handler and the cancellation signal, which reads the flag each time it is checked.
        UploadOptions options = new UploadOptions(null, null, false, (k, percent) -> {
            if (uploadCallback != null) {
                uploadCallback.onUploadProgress(k, percent);
            }
        }, () -> cancelled);
        // The callback fields are read when the upload finishes, so setters called after
        // startUpload still take effect.
        uploadManager.put(filePath, key, token, (k, info, response) -> {
            if (info.isOK()) {
                cancelled = true;
                if (uploadCallback != null) {
                    uploadCallback.onUploadSuccess(response);
                }
            } else if (!info.isCancelled() && errorCallback != null) {
                cancelled = true;
                errorCallback.onUploadError(info.statusCode, info.error);
            }
        }, options);
    }

    public void cancelUpload() {
        cancelled = true;
    }

    public boolean isUploadCancelled() {
        return cancelled;
    }
}
