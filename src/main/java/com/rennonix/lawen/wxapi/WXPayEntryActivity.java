/*
 * Receives WeChat Pay results. The SDK parses the launching or re-delivered intent and calls
 * onResp. For success, general failure or user cancel, onResp posts the code on RxBus under
 * "wxPayCallback" and finishes the activity.
 */
package com.rennonix.lawen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.utils.RxBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 = 支付成功, -1 = 支付失败, -2 = 用户取消
        int errCode = resp.errCode;
        // Codes other than the three below are only logged, and the activity then stays open.
        Logger.log(errCode);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            // Subscribers tell the outcomes apart only by the posted code value.
            RxBus.getInstance().post("wxPayCallback", errCode);
            finish();
        }
        if (errCode == BaseResp.ErrCode.ERR_COMM) {
            RxBus.getInstance().post("wxPayCallback", errCode);
            finish();
        }
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            RxBus.getInstance().post("wxPayCallback", errCode);
            finish();
        }
    }
}
