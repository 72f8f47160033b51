/*
 * Builds and shows the share dialog: a horizontal row of share targets, a collect toggle, a report
 * entry and a copy-link button. Collect state lives in static fields, so it carries over between
 * dialogs. collectKey decides whether the caller's isCollect is taken or the last dialog's toggle
 * is kept. Taps on the toggle call CommonActions.collectAndNotify and flip the label and icon.
 * Report, copy and share taps each end by dismissing the dialog, except when a login check fails.
 */
package com.rennonix.lawen.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.adapter.ShareDialogAdapter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.wxapi.ShareHelper;

public class ShareDialogHelper {

    /**
     * 2 means not collected; any other value is shown as collected, and a tap then cancels.
     * Toggles only ever set 1 or 2.
     */
    public static int collectState = 2;
    /** The screen, item and caller value of the last dialog. */
    private static String collectKey = "";

    public static void showShareDialog(Context mContext, boolean showTousu, String id, String dataType, int isCollect, String tvTitle, String summary, String url, String iconurl) {
        // A dialog for another screen or item, or with another caller value, starts from the
        // caller's value; the same call again keeps a toggle made in the last dialog.
        String key = System.identityHashCode(mContext) + "/" + id + "/" + dataType + "/" + isCollect;
        if (!key.equals(collectKey)) {
            collectKey = key;
            collectState = isCollect;
        }

        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog).create();
        View shareView = View.inflate(mContext, R.layout.dialog_share, null);

        RecyclerView mRecyclerView = shareView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Share targets are read by adapter position in the item click handler below, so their
        // order in CommonActions.getShareList matters.
        ShareDialogAdapter mAdapter = new ShareDialogAdapter(R.layout.item_dialog_share, CommonActions.getShareList());
        mRecyclerView.setAdapter(mAdapter);

        TextView tv_cancel = shareView.findViewById(R.id.tv_cancel);
        TextView tv_collect = shareView.findViewById(R.id.tv_collect);
        LinearLayout ll_collect = shareView.findViewById(R.id.ll_collect);
        ImageView iv_collect = shareView.findViewById(R.id.iv_collect);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());

        Logger.debug("isCollcet:" + collectState);
        tv_collect.setText(collectState == 2 ? "收藏" : "已收藏");
        iv_collect.setImageResource(collectState == 2 ? R.drawable.icon_share_collect : R.drawable.icon_share_yi_collect);

        ll_collect.setOnClickListener(v -> {
            // An empty DataInfo.USER_ID shows the R.string.tishi toast and leaves the state
            // untouched.
            if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)) {
                ToastUtil.show(mContext, mContext.getString(R.string.tishi));
            } else {
                if (collectState == 2) {
                    // id and dataType must be numeric; otherwise Integer.parseInt throws inside
                    // the click handler.
                    CommonActions.collectAndNotify(Integer.parseInt(id), Integer.parseInt(dataType), "do");
                    tv_collect.setText("已收藏");
                    iv_collect.setImageResource(R.drawable.icon_share_yi_collect);
                    collectState = 1;
                } else {
                    CommonActions.collectAndNotify(Integer.parseInt(id), Integer.parseInt(dataType), "cancel");
                    tv_collect.setText("收藏");
                    iv_collect.setImageResource(R.drawable.icon_share_collect);
                    collectState = 2;
                }
            }
        });

        LinearLayout ll_bottom = shareView.findViewById(R.id.ll_bottom);
        LinearLayout ll_tousu = shareView.findViewById(R.id.mLL_tousu);
        View view = shareView.findViewById(R.id.view);
        // showTousu switches only ll_bottom and the divider view.
        if (showTousu) {
            ll_bottom.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        ll_tousu.setOnClickListener(v -> {
            // The report entry checks login through CommonActions.isLoggedIn rather than USER_ID.
            if (!CommonActions.isLoggedIn()) {
                ToastUtil.show(mContext, mContext.getString(R.string.tishi));
            } else {
                dialog.dismiss();
                // id and data_type are passed as strings, and type 12 goes along as an int extra.
                mContext.startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("title", "举报")
                        .putExtra("data_type", dataType)
                        .putExtra("id", id)
                        .putExtra("type", 12));
            }
        });

        LinearLayout ll_copy = shareView.findViewById(R.id.ll_copy);
        ll_copy.setOnClickListener(v -> {
            ToastUtil.show(mContext, "复制成功");
            // The url is copied unchanged, even when it is null or empty.
            AppUtils.copyToClipboard(mContext, url);
            dialog.dismiss();
        });

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Four columns across the screen less 22dp. For example, a 1080 px wide screen where 22dp
        // comes to 66 px gives (1080 - 66) / 4 = 253 px each.
        int viewWidth = (displayMetrics.widthPixels - AppUtils.dpToPxNoContext(22.0F)) / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_tousu.setLayoutParams(layoutParams);
        ll_copy.setLayoutParams(layoutParams);
        ll_collect.setLayoutParams(layoutParams);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // An empty title falls back to "辣问分享", and summary goes through
            // CommonActions.stripHtml. Positions 0 and 1 differ only in the last flag to
            // shareWebpage, and other positions share nothing.
            switch (position) {
                case 0:
                    ShareHelper.shareWebpage(mContext, AppUtils.isNullOrEmpty(tvTitle) ? "辣问分享" : tvTitle, CommonActions.stripHtml(summary), url, iconurl, true);
                    break;
                case 1:
                    ShareHelper.shareWebpage(mContext, AppUtils.isNullOrEmpty(tvTitle) ? "辣问分享" : tvTitle, CommonActions.stripHtml(summary), url, iconurl, false);
                    break;
                case 2:
                    ShareHelper.shareToQQ(mContext, AppUtils.isNullOrEmpty(tvTitle) ? "辣问分享" : tvTitle, CommonActions.stripHtml(summary), url, iconurl);
                    break;
                case 3:
                    ShareHelper.shareToQzone(mContext, AppUtils.isNullOrEmpty(tvTitle) ? "辣问分享" : tvTitle, CommonActions.stripHtml(summary), url, iconurl);
                    break;
                default:
                    break;
            }
            // The dialog closes after any item tap, even for positions that share nothing.
            dialog.dismiss();
        });

        // Shown by DialogUtils with shareView as content and horizontal centring as the gravity.
        DialogUtils.showCustomDialog(dialog, shareView, Gravity.CENTER_HORIZONTAL);
    }

}
