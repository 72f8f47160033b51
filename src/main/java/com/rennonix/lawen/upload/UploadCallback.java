package com.rennonix.lawen.upload;

import org.json.JSONObject;

/**
 * 视频上传进度与结果
 */
public interface UploadCallback {
    /**
     * @param percent 已上传比例 0..1
     */
    void onUploadProgress(String key, double percent);

    /**
     * @param response 七牛返回的内容，含 "key"
     */
    void onUploadSuccess(JSONObject response);
}
