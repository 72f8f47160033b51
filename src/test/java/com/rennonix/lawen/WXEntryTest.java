/*
 * Feeds hand-built WeChat SDK responses to WXEntryActivity and WXPayEntryActivity and checks what
 * follows. A successful share is counted by the server for the logged-in user. An auth response's
 * code is posted on the RxBus "wxLogin" topic. A successful payment closes the open
 * WebViewActivity, while a cancelled one leaves it open. Both entry activities finish after
 * handling a response.
 */
package com.rennonix.lawen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.wxapi.WXEntryActivity;
import com.rennonix.lawen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J52: WeChat's answers as WXEntryActivity and WXPayEntryActivity take them. */
public class WXEntryTest extends AppTestBase {

    @Test
    public void aSharedPageCountsOnTheServerAndAnAuthPostsItsCode() {
        loginAs(1);
        WXEntryActivity share = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        // The share screen finishes right away, while the server count arrives later, hence the
        // wait for shares(1) to reach 1.
        share.onResp(ok);
        assertTrue(share.isFinishing());
        waitUntil(() -> server.shares(1) == 1);

        List<String> codes = new ArrayList<>();
        // The subscriber is registered before the auth response is sent, so it is listening when
        // the code is posted.
        RxBus.getInstance().subscribe("wxLogin", String.class).subscribe(new ValueObserver<String>() {
            @Override
            protected void onValue(String value) {
                codes.add(value);
            }
        });
        WXEntryActivity auth = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        auth.onResp(resp);
        waitUntil(() -> codes.contains("wx-code-1"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void aPaidOrderClosesThePaymentPage() {
        // A payment page is opened first so there is a page for the payment answer to close.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webUrl", "http://pay.example/")).setup().get();
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.onResp(cancel);
        // Idling after the cancel lets any posted close run, so the page still being open shows
        // that a cancel leaves it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!page.isFinishing());
        PayResp ok = new PayResp();
        // 0 is the SDK's ERR_OK value, the same code the share test sets through the constant.
        ok.errCode = 0;
        pay.onResp(ok);
        waitUntil(page::isFinishing);
        assertTrue(pay.isFinishing());
    }

    /**
     * Returns the ShadowLooper for a looper; this class has no static import of Shadows.shadowOf.
     */
    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
