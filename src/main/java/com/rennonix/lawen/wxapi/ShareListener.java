/*
 * Handles the outcome of QQ and Qzone shares from the Tencent SDK. A completed share sends a
 * server notification through CommonModel.shareNotify, an error shows its message as a toast, and
 * a cancel does nothing.
 */
package com.rennonix.lawen.wxapi;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.rennonix.lawen.App;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class ShareListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        notifyShareSuccess();
    }

    @Override
    public void onError(UiError uiError) {
        // The application instance from App.getInstance() serves as the toast's context, so
        // showing it does not depend on the sharing activity.
        ToastUtil.show(App.getInstance(), uiError.errorMessage);
    }

    @Override
    public void onCancel() {
    }

    /**
     * 分享成功后通知服务器
     */
    private void notifyShareSuccess() {
        // The response is routed through handleResult; a failed request is not reported to the
        // user.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().shareNotify(), new HttpObserver(false) {
            @Override
            protected void _onNext(Object data) {
                handleResult((HttpResult) data);
            }

            @Override
            protected void _onError() {

            }

            protected void handleResult(HttpResult data) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

}
