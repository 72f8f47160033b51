/*
 * Receives WeChat callbacks for login and share requests. onCreate and onNewIntent both hand the
 * intent to the SDK, which calls onResp. A successful login posts the returned code on RxBus under
 * "wxLogin", and a successful share notifies the server. Every response ends by finishing the
 * activity, which uses an untitled full-screen window.
 */
package com.rennonix.lawen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.utils.RxBus;

import io.reactivex.disposables.Disposable;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before any content is set, which is why it comes
        // right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest delivery when this activity instance
        // is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log(baseResp.errStr);
        Logger.log(baseResp.errCode);
        switch (baseResp.errCode) {
            // Cancels, and any error code that matches no case, skip straight to finish.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                baseResp.getType();
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录回调，把微信返回的 code 发给订阅者
                        String code = ((SendAuth.Resp) baseResp).code;
                        RxBus.getInstance().post("wxLogin", code);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //分享成功，通知服务器
                        reportShareResult();
                        break;
                    default:
                        break;
                }

                break;
        }
        // Finishing on every path closes this activity whatever the result was.
        finish();
    }

    /**
     * 分享成功后通知服务器
     */
    private void reportShareResult() {
        // Sends the same request as ShareListener.notifyShareSuccess, but for shares sent through
        // WeChat.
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
