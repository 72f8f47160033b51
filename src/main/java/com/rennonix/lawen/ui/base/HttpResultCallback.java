/*
 * Receives the HttpResult of a finished request through one callback.
 */
package com.rennonix.lawen.ui.base;

import com.rennonix.lawen.bean.HttpResult;

/**
 * 请求回调  返回数据
 */
public interface HttpResultCallback {
    void onHttpResult(HttpResult result);
}
