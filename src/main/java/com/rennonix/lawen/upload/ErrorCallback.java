/*
 * Receives the Qiniu response status code and error text on failure.
 */
package com.rennonix.lawen.upload;

/**
 * 视频上传失败
 */
public interface ErrorCallback {
    void onUploadError(int code, String msg);
}
