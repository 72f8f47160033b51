/*
 * Draws ad rows (view type 6) in the home feed: a card whose height is tied to screen width, an
 * optional dial button, and either a video that plays inline or an image that opens the ad's page.
 * A tap on the row opens the page only when a URL exists, while a tap on the card always opens it
 * or starts the video. Every page open first reports a count for the ad id through CommonActions.
 * Inline video detaches whatever player Jzvd currently tracks as active, so at most one inline
 * player stays attached.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.widget.HideControllerJzvdStd;
import com.rennonix.lawen.widget.JZMediaIjk;

public class AdvArticleProvider extends BaseItemProvider<HomeBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // Matches the value SquareAdapter.resolveViewType returns for items of type 6.
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.item_adv_article;
    }

    @Override
    public void onClick(BaseViewHolder helper, HomeBean data, int position) {
        openArticle(helper, data, position);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeBean data, int position) {
        bindAdv(helper, data, position);
    }


    public void openArticle(BaseViewHolder helper, HomeBean data, int position) {
        super.onClick(helper, data, position);
        // Rows without a URL ignore the tap and record no ad count.
        if (TextUtils.isEmpty(data.getUrl())) return;
        CommonActions.requestAdvCount(data.getId());
        mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra("webUrl", data.getUrl() + "")
                .putExtra("type", 1)
                .putExtra("imgUrl", data.getNav_img().size() == 0 ? "" : data.getNav_img().get(0)));
    }

    public void bindAdv(BaseViewHolder helper, HomeBean data, int position) {
        CardView card = helper.getView(R.id.mCardView);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // The card is half of the screen width minus 28dp tall; e.g. 1080px wide at density 3
        // gives (1080 - 84) / 2 = 498px.
        int itemWidth = (screenWidth - AppUtils.dpToPx(mContext, 28.0F)) / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth);
        lp.topMargin = AppUtils.dpToPx(mContext, 8.0F);
        lp.bottomMargin = AppUtils.dpToPx(mContext, 10.0F);
        card.setLayoutParams(lp);

        // The phone button is hidden first because rows are recycled, then shown only for items
        // that have a phone number.
        helper.setGone(R.id.tv_adv_phone, false);
        if (!TextUtils.isEmpty(data.getLink_phone())) {
            helper.setGone(R.id.tv_adv_phone, true);
            helper.setOnClickListener(R.id.tv_adv_phone, view -> dialPhone(data, view));
        }

        // Only ads with adv_type 3 replace the label text with the advertiser's name.
        if (data.getAdv_type() == 3) {
            helper.setText(R.id.tv_adv, data.getAdvertiser_name());
        }

        // nav_type 2 means the card plays a video in place; every other value opens the ad page in
        // a WebView.
        if (data.getNav_type() == 2) {
            helper.setGone(R.id.iv_play, true);
            card.setOnClickListener(view -> {
                playVideo(helper, data, view);
            });
        } else {
            helper.setGone(R.id.iv_play, false);
            card.setOnClickListener(view -> openArticleUrl(data, view));
        }

        // The first nav image, or "" when the list is empty.
        ImageLoader.loadImage(mContext, data.getNav_img().size() == 0 ? "" : data.getNav_img().get(0), helper.getView(R.id.iv_adv));
    }

    private void dialPhone(HomeBean data, View view) {
        // ACTION_DIAL only fills in the dialer with the number; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getLink_phone()));
        mContext.startActivity(intent);
    }

    private void playVideo(BaseViewHolder helper, HomeBean data, View view) {
        // detach the player that is currently active before adding a new one
        if (Jzvd.CURRENT_JZVD != null) {
            Jzvd jzvd = Jzvd.CURRENT_JZVD;
            ViewGroup frame = (ViewGroup) jzvd.getParent();
            if (frame != null) {
                frame.removeView(jzvd);
            }
        }
        // A new player is created on each tap and added to this row's video frame, filling it.
        HideControllerJzvdStd joyPlayer = new HideControllerJzvdStd(mContext);
        FrameLayout frame = helper.getView(R.id.mVideoFrame);
        frame.addView(joyPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        joyPlayer.setUp(new cn.jzvd.JZDataSource(data.getVideo(), ""), Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
        // Starts muted: the volume button shows the closed icon, and after start the device's
        // music stream volume is set to 0.
        joyPlayer.volumeButton.setImageResource(R.drawable.jz_volume_close_small);
        ImageLoader.loadImage(mContext, data.getNav_img().size() == 0 ? "" : data.getNav_img().get(0), joyPlayer.thumbImageView);
        joyPlayer.startVideo();
        joyPlayer.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    /**
     * Unlike openArticle, this path does not check the URL before counting and opening the page.
     */
    private void openArticleUrl(HomeBean data, View view) {
        CommonActions.requestAdvCount(data.getId());
        mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                .putExtra("webUrl", data.getUrl() + "")
                .putExtra("type", 1)
                .putExtra("imgUrl", data.getNav_img().size() == 0 ? "" : data.getNav_img().get(0)));
    }
}
