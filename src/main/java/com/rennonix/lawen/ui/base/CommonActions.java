/*
 * Static helpers shared by screens: a login check on the stored user id, a fixed list of share
 * targets, thin wrappers that subscribe a CommonModel request through HttpManager and hand the
 * HttpResult to a caller's callback, a paging binder for BaseQuickAdapter lists, a two-button
 * dialog, a text size picker and an HTML-to-text helper. No state is kept here; besides their
 * arguments, the helpers read only DataInfo.USER_ID and App.getInstance().pageSize. Where a
 * wrapper overrides _onError, a failed request reaches the callback as null, so callers must check
 * for it.
 */
package com.rennonix.lawen.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.App;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ShareDialogBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonActions {
    /**
     * Logged in means DataInfo.USER_ID is neither null nor empty, as judged by
     * AppUtils.isNullOrEmpty.
     */
    public static boolean isLoggedIn() {
        return !AppUtils.isNullOrEmpty(DataInfo.USER_ID);
    }
    /**
     * Builds a new list on each call with four entries in index order; index 3 falls to the else
     * branch, so every pass adds exactly one bean.
     */
    public static List<ShareDialogBean> getShareList() {
        List<ShareDialogBean> list = new ArrayList<>();
        for (int j = 0; j < 4; j++) {
            ShareDialogBean bean = new ShareDialogBean();
            if (j == 0) {
                bean.setImg(R.drawable.icon_friend);
                bean.setName("朋友圈");
            } else if (j == 1) {
                bean.setImg(R.drawable.icon_share_wechat);
                bean.setName("微信");
            } else if (j == 2) {
                bean.setImg(R.drawable.icon_share_qq);
                bean.setName("QQ");
            } else {
                bean.setImg(R.drawable.icon_share_qq_kj);
                bean.setName("QQ空间");
            }
            list.add(bean);
        }
        return list;
    }
    /**
     * Sends a collect request for the item; the callback gets the HttpResult through _onNext, or
     * null on error. A null callback is allowed and just drops the outcome.
     */
    public static void collect(int type, int itemid, String action, final HttpResultCallback callback) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().collect(type, itemid, action), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object data) {
                onResult((HttpResult) data);
            }

            // onResult is a local helper, not an override, so it runs only because _onNext calls
            // it.
            protected void onResult(HttpResult httpResult) {
                if (callback != null)
                    callback.onCallBack(httpResult);
            }

            @Override
            protected void _onError() {
                if (callback != null)
                    callback.onCallBack(null);
            }
        });
    }
    /**
     * Reports 1 for the yes view and 2 for the no view, then dismisses; callback must not be null,
     * since both listeners call it without a check.
     */
    public static void showYesNoDialog(Context context, final IntCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View view = View.inflate(context, R.layout.dialog_yes_or_no, null);
        view.findViewById(R.id.tv_yes).setOnClickListener(v -> {
            callback.onCallBack(1);
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_no).setOnClickListener(v -> {
            callback.onCallBack(2);
            dialog.dismiss();
        });
        DialogUtils.showCustomDialog(dialog,view);
    }
    // page 1 fills the first page; any other value appends a further page
    public static void bindListData(Context context, int page, final List list, BaseQuickAdapter adapter,String emptyText) {
        if (page == 1) {
            // A first page with no items gives the adapter the list as passed, possibly null, and
            // one empty-state footer showing emptyText; the count check stops a repeated empty
            // first load from stacking footers.
            if (list == null || list.size() == 0) {
                View view = View.inflate(context, R.layout.layout_empty, null);
                TextView tv = view.findViewById(R.id.tv_tishi);
                tv.setText(emptyText);
                adapter.setNewData(list);
                if (adapter.getFooterLayoutCount() == 0) {
                    adapter.addFooterView(view);
                }
            } else {
                // Removes the empty-state footer left by an earlier empty load before real data is
                // shown.
                if (adapter.getFooterLayoutCount() != 0)
                    adapter.removeAllFooterView();
                adapter.setNewData(list);
                // A short first page means nothing more exists, so load-more is switched off; with
                // pageSize 10, seven items disable it while ten keep it on.
                if (list.size() < App.getInstance().pageSize) {
                    adapter.setEnableLoadMore(false);
                }
            }
        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
                // On later pages a short page ends paging, while a full page only closes this
                // round so the next scroll can fetch again; a null or empty page ends paging too.
                if (list.size() < App.getInstance().pageSize) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
    /**
     * Fires an ad count request and ignores both result and error, so callers get no feedback.
     */
    public static void requestAdvCount(int advId){
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().advCount(advId), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object data) {
                onResult((HttpResult) data);
            }

            protected void onResult(HttpResult data) {

            }

            @Override
            protected void _onError() {

            }
        });
    }
    /**
     * Same flow as collect but through the dianzan request for an article: result to the callback,
     * or null on error.
     */
    public static void praise(int type, int articleId, String action, final HttpResultCallback callback) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().dianzan(type, articleId, action), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            protected void _onNext(Object data) {
                onResult((HttpResult) data);
            }

            protected void onResult(HttpResult httpResult) {
                if (callback != null)
                    callback.onCallBack(httpResult);
            }

            @Override
            protected void _onError() {
                if (callback != null)
                    callback.onCallBack(null);
            }
        });
    }
    public static void follow(Context context, int userId, String action, final HttpResultCallback callback) {
        // Without a stored user id, opens LoginActivity with extra "type" set to 1 and returns
        // without sending any request.
        if (TextUtils.isEmpty(DataInfo.USER_ID)) {
            if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
            }
            return;
        }
        // Unlike collect, no _onError is overridden here, so this method never passes null to the
        // callback itself.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().doFollow(userId, action), new HttpSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            protected void _onNext(Object data) {
                onResult((HttpResult) data);
            }
            protected void onResult(HttpResult httpResult) {
                if (callback != null)
                    callback.onCallBack(httpResult);
            }
        });
    }
    /**
     * Sends a payRead request for the item and price; the callback gets the result, or null on
     * error, as in collect.
     */
    public static void payToRead(int id, int price, final HttpResultCallback callback) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().payRead(id, price), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object data) {
                onResult((HttpResult) data);
            }

            protected void onResult(HttpResult httpResult) {
                if (callback != null)
                    callback.onCallBack(httpResult);
            }

            @Override
            protected void _onError() {
                if (callback != null)
                    callback.onCallBack(null);
            }
        });
    }
    /**
     * Maps level 0, 1 and 2 to 15, 17 and 19 in TextView's default scaled-pixel unit; any other
     * level leaves the size as it was.
     */
    public static void setTextSizeLevel(int textSizeLevel, TextView tv) {
        switch (textSizeLevel) {
            case 0:
                tv.setTextSize(15);
                break;
            case 1:
                tv.setTextSize(17);
                break;
            case 2:
                tv.setTextSize(19);
                break;
        }
    }
    // turns <br/> into line breaks, then drops all remaining tags
    public static String stripHtml(String content) {
        // Only the exact form <br/> in any letter case becomes a newline; <br> or <br /> fall to
        // the second pattern and vanish, so "a<BR/>b<p>c</p>" yields "a\nbc". content must not be
        // null, as Pattern.matcher rejects null.
        Pattern p = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);
        content = m.replaceAll("\n");
        p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        m = p.matcher(content);
        content = m.replaceAll("");
        return content;
    }
    /**
     * Parameter order is (itemid, type), the reverse of collect. Only code 201 posts
     * "collect_tag" on RxBus; other results and errors are dropped.
     */
    public static void collectAndNotify(int itemid, int type, String action) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().collect(type, itemid, action), new HttpSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            protected void _onNext(Object data) {
                onResult((HttpResult) data);
            }

            // A null result is skipped before the code is read.
            protected void onResult(HttpResult result) {
                if (result != null && result.getCode() == 201) {
                    RxBus.getInstance().post("collect_tag", result);
                }
            }
        });
    }
    /**
     * Receives the server result, or null where the wrapper overrides _onError and the request
     * failed.
     */
    public interface HttpResultCallback {
        void onCallBack(HttpResult data);
    }
    /**
     * Receives the choice from showYesNoDialog: 1 for yes, 2 for no.
     */
    public interface IntCallback {
        void onCallBack(int data);
    }
}
