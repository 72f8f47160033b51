/*
 * Exercises the Mine tab's features end to end under Robolectric against the test server from
 * MineTestBase. Each test logs in as a seeded user and seeds server state through api calls made
 * as a given user id. It then opens the screen the way the app does and follows started intents
 * with nextStartedActivity and start. waitText, waitToast and waitUntil poll until network answers
 * have been applied, while idle drains the main looper for work that needs no network.
 */
package com.rennonix.lawen.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.MyWalletActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.InvitationActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import android.app.DownloadManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test per job behind the Mine tab, each from the screen as the app opens it. */
public class MineJobsTest extends MineTestBase {

    /**
     * Reads a TextView's text by id; the cast fails if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs every task posted to the main looper, for steps that finish without waiting on the
     * network.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsSentFromTheRightButtonAndAnEmptyTextIsRefused() {
        loginAs(1);
        HomeSecondActivity a = open(6, "title", "帮助与反馈");
        // With the idea field empty the send is refused silently: no toast, and the screen stays
        // open.
        click(a, R.id.btn_right);
        idle();
        assertFalse(a.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        ((EditText) a.findViewById(R.id.edt_idea)).setText("希望字体再大一点");
        click(a, R.id.btn_right);
        // The thanks toast confirms the send, after which the screen finishes.
        waitToast("感谢您的反馈");
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsClearCacheSetFontCheckUpdateAndOpenTheirPages() throws Exception {
        loginAs(1);
        HomeSecondActivity a = open(3, "title", "设置");
        assertEquals("中", text(a, R.id.tv_font));
        click(a, R.id.mFL_clear);
        // Confirming the clear dialog empties the cache, which is then shown as 0B.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0B", text(a, R.id.tv_huancun));
        click(a, R.id.mFL_font);
        AlertDialog font = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the font list is the smallest size and is stored in font_size as 0. The 1
        // passed to getValue is only its fallback, so reading 0 proves the choice was saved.
        shadowOf(font).clickOnItem(2);
        font.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("小", text(a, R.id.tv_font));
        assertEquals(0, PrefsHelper.getInstance().getValue("font_size", 1));
        click(a, R.id.mFL_update);
        waitToast("已是最新版本");
        click(a, R.id.mFL_password);
        Intent password = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), password.getComponent().getClassName());
        // The password row reuses LoginActivity with type 2.
        assertEquals(2, password.getIntExtra("type", 0));
        click(a, R.id.mFL_log_off);
        assertEquals(WebViewActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(a, R.id.mFL_about);
        Activity about = start(nextStartedActivity());
        assertEquals("版本：1.0.0", text(about, R.id.tv_edition));
        click(about, R.id.tv_xieyi);
        // The agreement link opens WebViewActivity with its address in webUrl.
        assertEquals("http://api.service.example/api/index/userProtocol", nextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void walletShowsBalanceAndWithdrawableAndItsSpendingRecords() throws Exception {
        loginAs(1);
        // The balance is set to 6000, then a 50 phone charge costs 5000, which leaves the 1000
        // awaited below and explains the -5000 record.
        server.setBalance(1, 6000);
        api(1, "GET", "Telephone/addCost", "phone=13800000009&telephone_charge=50");
        MyWalletActivity w = start(MyWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        waitUntil(() -> text(w, R.id.tv_balance).equals("1000"));
        // The withdrawable amount is a separate figure from the pepper balance; the withdrawal
        // test sees 10.00 without setting any balance.
        assertEquals("可提现金额：10.00", text(w, R.id.tv_money));
        click(w, R.id.ll_xiaofei);
        Activity records = start(nextStartedActivity());
        waitText(records, "-5000");
        assertTrue(visibleTexts(records.getWindow().getDecorView()).contains("话费充值50元"));
        click(w, R.id.tv_pay);
        Intent pay = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // Top-up leaves the app for a web page.
        assertEquals("https://api.service.example/api/User/pay", pay.getStringExtra("webUrl"));
    }

    @Test
    public void phoneCreditIsPaidInPeppersAndListedAsAnOrder() throws Exception {
        loginAs(1);
        server.setBalance(1, 6000);
        MyWalletActivity w = start(MyWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        waitUntil(() -> text(w, R.id.tv_balance).equals("6000"));
        click(w, R.id.ll_huafei);
        Activity a = start(nextStartedActivity());
        assertEquals("当前辣椒余额：6000", text(a, R.id.tv_pepper));
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13800000009");
        // ll_main selects the charge option; the order listed afterwards is for 50.
        click(a, R.id.ll_main);
        click(a, R.id.tv_pay);
        // A placed order closes the screen and starts the order list, which the next started
        // intent opens.
        waitToast("下单成功，话费将在24小时内到账");
        assertTrue(a.isFinishing());
        Activity list = start(nextStartedActivity());
        waitText(list, "13800000009 充值50元");
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("处理中"));
    }

    private static List<String> texts(Activity a) {
        return visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Each tab loads its own list, so after switching the pager this waits until the given text
     * appears.
     */
    private static void showTab(Activity a, int index, String text) {
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(index);
        waitText(a, text);
    }

    @Test
    public void collectionsListCollectedPostsAndAnswersInTheirTabs() throws Exception {
        loginAs(1);
        // answer is the id of the first answer under the driving question, read from data.list in
        // the detail response.
        int ask = idOf("自驾"), answer = JSON.parseObject(api(1, "GET", "Lawen/detail", "id=" + ask)).getJSONObject("data").getJSONArray("list").getJSONObject(0).getIntValue("id");
        // User 1 collects a post and an answer, which must appear in tabs 1 and 5.
        api(1, "GET", "Collection/doAction", "action=do&id=" + idOf("晚霞"));
        api(1, "GET", "Collection/doAction", "action=do&id=" + answer);
        HomeSecondActivity a = open(9, "title", "我的收藏");
        showTab(a, 1, "晒晒今天拍的晚霞");
        showTab(a, 5, "推荐古北水镇，夜景很美，周末住一晚刚好。");
    }

    @Test
    public void historyListsWhatTheUserOpened() throws Exception {
        loginAs(1);
        // Opening a detail through the api records it in history; a question never opened must not
        // be listed.
        api(1, "GET", "Lawen/detail", "id=" + idOf("晚霞"));
        HomeSecondActivity a = open(5, "title", "浏览记录");
        waitText(a, "晒晒今天拍的晚霞");
        assertFalse(texts(a).contains("北京周边有哪些适合周末自驾的地方？"));
    }

    @Test
    public void myWorksListWhatTheUserPostedPerTab() throws Exception {
        loginAs(2);
        // User 2 posts with type 2, which must show in tab 1. The title and label are URL-encoded
        // because they go into the request as form text.
        api(2, "POST", "Lawen/add", "type=2&title=" + URLEncoder.encode("我家的小狗", "UTF-8") + "&content=x&label=" + URLEncoder.encode("宠物", "UTF-8"));
        HomeSecondActivity a = open(7, "title", "我的作品");
        waitText(a, "北京周边有哪些适合周末自驾的地方？");
        showTab(a, 1, "我家的小狗");
        showTab(a, 6, "三亚海景两居室");
    }

    @Test
    public void messagesOpenTheScreenOfWhatTheyTellOf() throws Exception {
        loginAs(3);
        // User 1 likes user 3's post and follows user 3, which gives user 3 two messages.
        api(1, "GET", "Zan/doZan", "action=do&id=" + idOf("晚霞"));
        api(1, "GET", "Follow/doFollow", "action=do&follow_user_id=3");
        HomeSecondActivity a = open(14, "title", "消息");
        waitText(a, "赞了你：晒晒今天拍的晚霞");
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Row 0 is the follow, whose click carries tag 1 as a fans list does; row 1 is the like,
        // which opens AskDetailActivity for the liked post.
        list.getChildAt(0).performClick();
        assertEquals("1", nextStartedActivity().getStringExtra("tag"));
        list.getChildAt(1).performClick();
        Intent ask = nextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(idOf("晚霞"), ask.getIntExtra("id", 0));
    }

    /** A next page that fails (the server gone) shows the fail footer of the history and the message list. */
    @Test
    public void aFailedNextPageShowsTheFailFooterOfHistoryAndMessages() throws Exception {
        loginAs(3);
        // User 3 opens every item from two search pages, so the history runs past its first page.
        for (int p = 1; p <= 2; p++)
            for (Object it : data(api(0, "GET", "Search/Search", "page=" + p + "&content="))) api(3, "GET", "Lawen/detail", "id=" + ((JSONObject) it).getIntValue("id"));
        int sunset = idOf("晚霞");
        // Nine like and unlike pairs from user 1 also push user 3's messages past one page; the
        // wait below expects 9 rows on the first page of each list.
        for (int k = 0; k < 9; k++) {
            api(1, "GET", "Zan/doZan", "action=do&id=" + sunset);
            api(1, "GET", "Zan/doZan", "action=undo&id=" + sunset);
        }
        RecyclerView history = open(5, "title", "浏览记录").findViewById(R.id.mRecyclerView);
        RecyclerView messages = open(14, "title", "消息").findViewById(R.id.mRecyclerView);
        waitUntil(() -> history.getAdapter().getItemCount() == 9 && messages.getAdapter().getItemCount() == 9);
        // With the server stopped, scrolling to the last loaded row starts the next page load.
        // That load fails and must leave each adapter's load-more footer in its fail state.
        server.stop();
        for (RecyclerView list : new RecyclerView[]{history, messages}) {
            list.scrollToPosition(8);
            waitUntil(() -> loadMoreStatus(list) == LoadMoreView.STATUS_FAIL);
        }
    }

    @Test
    public void aBoundInviterSeesTheInviteeListed() throws Exception {
        loginAs(2);
        // User 1's invitation code is read through the api so user 2 can bind it.
        String code = JSON.parseObject(api(1, "GET", "User/MyInvitation", "")).getJSONObject("data").getString("invitation");
        Activity mine = start(InvitationActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class));
        click(mine, R.id.btn_right);
        Activity bind = start(nextStartedActivity());
        ((EditText) bind.findViewById(R.id.edt_content)).setText(code);
        click(bind, R.id.btn_sure);
        waitToast("绑定成功");
        // Back as user 1, the inviter's screen lists user 2 by nickname and shows the code.
        loginAs(1);
        Activity inviter = start(InvitationActivity.class, new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class));
        waitText(inviter, "旅行达人");
        assertTrue(texts(inviter).contains("我的邀请码：" + code));
    }

    @Test
    public void aDownloadedCoursewareIsListedAndOpens() throws Exception {
        loginAs(1);
        // The public Download directory is created before the download is requested.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        Activity news = start(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("id", idOf("智能手机")));
        waitText(news, "智能手机入门第一课");
        click(news, R.id.tv_download_1);
        waitToast("开始下载");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) news.getSystemService(Context.DOWNLOAD_SERVICE));
        // The test does not assume which id the shadow gives the enqueued request, so ids 0 to 9
        // are probed for it, and that request is then marked successful.
        long id = 0;
        while (downloads.getRequest(id) == null && id < 9) id++;
        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(downloads.getRequest(id))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast reaches the app's receiver, and idling runs it; it then starts
        // the downloads list with type 18.
        news.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        Intent done = nextStartedActivity();
        assertEquals(18, done.getIntExtra("type", 0));
        Activity a = start(done);
        waitText(a, "第一课音频lesson1.wav");
        ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        // Tapping a file asks the system to view it with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().getAction());
        // With no app to view it, the user is told so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        waitToast("没有可以打开该文件的应用");
    }

    @Test
    public void withdrawalGoesThroughWeChatAuthToTheOrderListAndEmptiesTheWithdrawable() throws Exception {
        loginAs(1);
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).setup();
        MyWalletActivity w = wallet.get();
        // User 1 has 10.00 withdrawable even though no balance was set.
        waitUntil(() -> text(w, R.id.tv_money).equals("可提现金额：10.00"));
        click(w, R.id.ll_weixin);
        Activity a = start(nextStartedActivity());
        assertEquals("可提现金额：10.00", text(a, R.id.tv_pepper));
        click(a, R.id.tv_pay);
        // Without WeChat the withdrawal stops at a toast, and the right button still opens the
        // empty withdrawal order list.
        waitToast("未安装微信，无法提现");
        click(a, R.id.btn_right);
        waitText(start(nextStartedActivity()), "暂无数据");

        // WeChat installed, with the signature the SDK checks for.
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        // The signature the SDK expects is read by reflection from its own class, so the fake
        // package passes its check.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sign.get(null))};
        shadowOf(a.getPackageManager()).installPackage(weChat);
        click(a, R.id.tv_pay);
        // The tap now launches WeChat's own activity for authorization.
        assertEquals("com.tencent.mm", nextStartedActivity().getComponent().getPackageName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-1";
        // The auth answer is delivered through WXEntryActivity.onResp with a success code and an
        // auth code.
        entry.onResp(auth);
        waitToast("提现申请已提交");
        assertTrue(a.isFinishing());
        Intent orders = nextStartedActivity();
        assertEquals("提现订单", orders.getStringExtra("title"));
        Activity list = start(orders);
        waitText(list, "提现10.00元");
        assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("审核中"));
        // Resuming the wallet reloads it, and the 10.00 just withdrawn leaves 0.00.
        wallet.pause().resume();
        waitUntil(() -> text(w, R.id.tv_money).equals("可提现金额：0.00"));
    }
}
