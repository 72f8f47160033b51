/*
 * Receives a request's HttpResult, or an onError call carrying no details.
 */
package com.rennonix.lawen.ui.base;

import com.rennonix.lawen.bean.HttpResult;

/**
 * 请求回调  返回数据
 */
public interface HttpResultView {
    void onHttpResult(HttpResult result);

    void onError();
}
