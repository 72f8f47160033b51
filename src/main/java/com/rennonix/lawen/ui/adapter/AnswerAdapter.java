/*
 * Binds each AnswerData to one list row, which shows the author, counts, text, either up to three
 * image thumbnails or a video card, and follow, share, comment and delete controls. The type given
 * at construction picks where taps on the text and on the comment count go: 1 opens
 * AnswerDetailActivity and 2 opens TieziDetailActivity. askId, title and answerNum travel as
 * extras and are read when the tap happens, so setTitle and setAnswerNum take effect for later
 * taps without a rebind. Follow, unfollow and delete change the item or the list only after a
 * successful server reply, then call notifyDataSetChanged so bindView rebuilds the rows from the
 * changed data.
 */
package com.rennonix.lawen.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcw.library.imagepicker.view.SquareImageView;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.ImageLookActivity;
import com.rennonix.lawen.ui.activity.PersonalActivity;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.widget.ExpandableTextView;
import com.rennonix.lawen.widget.JZMediaIjk;
import com.rennonix.lawen.widget.JzvdStdList;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 问答adapter
 * 集成内置：关注/取消关注/分享
 */
public class AnswerAdapter extends BaseQuickAdapter<AnswerData, BaseViewHolder> {

    /**
     * 咨询类型 1问答 2帖子
     */
    private int type;
    /**
     * Sent as the answer_num extra only when AnswerDetailActivity is opened; stays 0 until
     * setAnswerNum is called.
     */
    private int answerNum;
    /**
     * Id of the ask this whole list belongs to, sent as the ask_id extra to the detail screens; it
     * is not the id of any single row.
     */
    private int askId;
    private String title;

    /**
     * id becomes askId. A type other than 1 or 2 makes the text, expand and comment taps do
     * nothing, while share still runs.
     */
    public AnswerAdapter(int layoutResId, @Nullable List<AnswerData> data, int id, int type) {
        super(layoutResId, data);
        this.askId = id;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AnswerData item) {
        // bindView is protected and not final, so a subclass can replace the binding while convert
        // stays the library's per-row entry point.
        bindView(helper, item);
    }

    protected void bindView(@NonNull BaseViewHolder helper, AnswerData item) {

        ImageLoader.loadImageOrDefault(mContext, item.getUser().getHead_img(), (ImageView) helper.getView(R.id.iv_head));

        // Rows are reused, so each optional view is first reset to gone and then shown only when
        // its condition holds; setGone(id, true) makes the view visible, and false makes it gone.
        helper.setGone(R.id.iv_red_bag, false);
        if (item.getHave_red_bag() == 1) {
            helper.setGone(R.id.iv_red_bag, true);
        }

        helper.setText(R.id.tv_name, item.getUser().getNickname())
                .setText(R.id.tv_qianming, item.getCreate_time_text())
                .setText(R.id.tv_comment, AppUtils.formatCount(item.getReply_num()) + "评论")
                .setText(R.id.tv_view_num, AppUtils.formatCount(item.getView_num()) + "阅读");

        final ExpandableTextView tv_content = helper.getView(R.id.tv_content);
        // Empty or null content hides the text view, but setText and the listeners below still run
        // so a reused view does not keep an earlier row's text.
        if (TextUtils.isEmpty(item.getContent_text())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
        }
        tv_content.setText(item.getContent_text());
        // A plain tap and the expand callback open the same screen with the same extras; only the
        // AnswerDetailActivity branch adds answer_num.
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    mContext.startActivity(new Intent(mContext, AnswerDetailActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("title", title)
                            .putExtra("ask_id", askId)
                            .putExtra("answer_num", answerNum));
                } else if (type == 2) {
                    mContext.startActivity(new Intent(mContext, TieziDetailActivity.class)
                            .putExtra("title", title)
                            .putExtra("ask_id", askId)
                            .putExtra("id", item.getId()));
                }
            }
        });
        tv_content.setOnExpandClickCallback(new ExpandableTextView.OnExpandClickListener() {
            @Override
            public void onExpandClick() {
                if (type == 1) {
                    mContext.startActivity(new Intent(mContext, AnswerDetailActivity.class)
                            .putExtra("title", title)
                            .putExtra("ask_id", askId)
                            .putExtra("id", item.getId())
                            .putExtra("answer_num", answerNum));
                } else if (type == 2) {
                    mContext.startActivity(new Intent(mContext, TieziDetailActivity.class)
                            .putExtra("title", title)
                            .putExtra("ask_id", askId)
                            .putExtra("id", item.getId()));
                }
            }
        });
        SquareImageView thumb1 = helper.getView(R.id.iv_thumb1);
        SquareImageView thumb2 = helper.getView(R.id.iv_thumb2);
        SquareImageView thumb3 = helper.getView(R.id.iv_thumb3);

        // The "+N" badge is hidden first and is shown again only in the three-or-more thumbnail
        // branch.
        helper.setGone(R.id.tv_more, false);
        // A row shows either the image strip or the video card, never both: an empty or null video
        // string chooses the images.
        if (TextUtils.isEmpty(item.getVideo())) {
            helper.setGone(R.id.mLL_image, true);
            helper.setGone(R.id.mCardView, false);

            // No thumbnails hides the strip. Otherwise thumb2 and thumb3 are made visible again
            // before the size checks hide the unused ones, because a reused row may have hidden
            // them.
            if (item.getThumb_nav_img().size() == 0) {
                helper.setGone(R.id.mLL_image, false);
            } else {
                helper.setGone(R.id.mLL_image, true);
                thumb2.setVisibility(View.VISIBLE);
                thumb3.setVisibility(View.VISIBLE);

                if (item.getThumb_nav_img().size() == 1) {
                    ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(0), thumb1, 2);
                    thumb2.setVisibility(View.GONE);
                    thumb3.setVisibility(View.GONE);
                } else if (item.getThumb_nav_img().size() == 2) {
                    ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(0), thumb1, 2);
                    ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(1), thumb2, 2);
                    thumb3.setVisibility(View.GONE);
                } else if (item.getThumb_nav_img().size() >= 3) {
                    ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(0), thumb1, 2);
                    ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(1), thumb2, 2);
                    ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(2), thumb3, 2);
                    // Only three thumbnails are drawn and the rest are counted on the badge; for
                    // example, 5 thumbnails draw indexes 0 to 2 and show "+2".
                    if (item.getThumb_nav_img().size() > 3) {
                        int num = item.getThumb_nav_img().size() - 3;
                        helper.setGone(R.id.tv_more, true).setText(R.id.tv_more, "+" + num);
                    }
                }
            }

        } else {
            helper.setGone(R.id.mLL_image, false);
            helper.setGone(R.id.mCardView, true);
            // The first nav image is the video cover; an empty list gives an empty url instead of
            // indexing into it.
            String url = item.getNav_img().size() == 0 ? "" : item.getNav_img().get(0);
            ImageLoader.loadImage(mContext, url, (ImageView) helper.getView(R.id.iv_video));

            CardView cardView = helper.getView(R.id.mCardView);
            int widthPx = mContext.getResources().getDisplayMetrics().widthPixels;
            // The card height is half of the screen width minus 28dp. For example, on a 1080px
            // screen where dpToPx gives 84px, the height is (1080 - 84) / 2 = 498px.
            int height = (widthPx - AppUtils.dpToPx(mContext, 28.0F)) / 2;
            cardView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // The player view is created only when the card is tapped, not while binding.
            cardView.setOnClickListener(view -> playVideo(helper, item, view));
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The viewer receives the nav_img list through a static setter before it starts,
                // not the thumb_nav_img list drawn in the row; position is the tapped thumbnail's
                // index, 0 to 2.
                ImageLookActivity.Companion.setImageList(item.getNav_img());
                switch (v.getId()) {
                    case R.id.iv_thumb1:
                        mContext.startActivity(new Intent(mContext, ImageLookActivity.class)
                                .putExtra("position", 0));
                        break;
                    case R.id.iv_thumb2:
                        mContext.startActivity(new Intent(mContext, ImageLookActivity.class)
                                .putExtra("position", 1));
                        break;
                    case R.id.iv_thumb3:
                        mContext.startActivity(new Intent(mContext, ImageLookActivity.class)
                                .putExtra("position", 2));
                        break;
                }
            }
        };
        thumb1.setOnClickListener(listener);
        thumb2.setOnClickListener(listener);
        thumb3.setOnClickListener(listener);
        helper.setOnClickListener(R.id.tv_comment, view -> openComment(item, view));

        // When niming_type is 1, both follow buttons are hidden. Otherwise is_follow 2 shows the
        // follow button and any other value shows the unfollow button.
        if (item.getNiming_type() == 1) {
            helper.setGone(R.id.tv_follow, false);
            helper.setGone(R.id.tv_end_follow, false);
        } else {
            if (item.getUser().getIs_follow() == 2) {
                helper.setGone(R.id.tv_follow, true);
                helper.setGone(R.id.tv_end_follow, false);
            } else {
                helper.setGone(R.id.tv_follow, false);
                helper.setGone(R.id.tv_end_follow, true);
            }
        }
        // These listeners are set even when the buttons are hidden; a hidden view receives no
        // taps.
        helper.setOnClickListener(R.id.tv_follow, view -> followUser(item, helper, view));
        helper.setOnClickListener(R.id.tv_end_follow, view -> unfollowUser(item, helper, view));

        helper.setOnClickListener(R.id.mFL_head, view -> openProfile(item, view));
        helper.setOnClickListener(R.id.iv_share, view -> share(item, view));

        helper.setGone(R.id.tv_delete, false);
        // Delete appears only when the stored USER_ID string equals the author's id converted to
        // text.
        if (DataInfo.USER_ID.equals(item.getUser().getId()+"")) {
            helper.setGone(R.id.tv_delete, true);
        }

        helper.setOnClickListener(R.id.tv_delete, view -> onDeleteClick(item, view));
    }

    private void playVideo(BaseViewHolder helper, AnswerData item, View v) {
        // Jzvd.CURRENT_JZVD is the library's static current player; it is detached from whatever
        // row holds it before a new player is added, so an earlier tapped video does not stay
        // attached.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) Jzvd.CURRENT_JZVD.getParent();
            viewGroup.removeView(Jzvd.CURRENT_JZVD);
        }
        JzvdStdList jzvdStd = new JzvdStdList(mContext);
        // A new player is created and added to this row's mVideoFrame on each tap, filling the
        // frame and centred in it.
        FrameLayout mVideoFrame = helper.getView(R.id.mVideoFrame);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mVideoFrame.addView(jzvdStd, lp);

        // SCREEN_NORMAL plays the video inline in the row, and JZMediaIjk is the media engine
        // class that the player uses.
        jzvdStd.setUp(new JZDataSource(item.getVideo(), ""), Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
        // Same cover rule as in bindView: the first nav image, or an empty url when there is none.
        String url = item.getNav_img().size() == 0 ? "" : item.getNav_img().get(0);
        ImageLoader.loadImage(mContext, url, jzvdStd.thumbImageView);
        jzvdStd.startVideo();
    }

    private void openComment(AnswerData item, View v) {
        // For answers this differs from the text tap only by isComment=true; for posts it sends
        // the same extras as a text tap.
        if (type == 1) {
            mContext.startActivity(new Intent(mContext, AnswerDetailActivity.class)
                    .putExtra("title", title)
                    .putExtra("ask_id", askId)
                    .putExtra("id", item.getId())
                    .putExtra("answer_num", answerNum)
                    .putExtra("isComment", true));
        } else if (type == 2) {
            mContext.startActivity(new Intent(mContext, TieziDetailActivity.class)
                    .putExtra("title", title)
                    .putExtra("ask_id", askId)
                    .putExtra("id", item.getId()));
        }
    }

    private void followUser(AnswerData item, BaseViewHolder helper, View view) {
        // The "do" action asks to follow the author by user id; onFollowResult decides whether the
        // row changes.
        CommonActions.follow(mContext, item.getUser().getId(), "do", result -> onFollowResult(item, result));
    }

    /**
     * The author's is_follow changes only when the result code is 200, and the rows are bound again
     * from it. On any other result the buttons stay as they are.
     */
    private void onFollowResult(AnswerData item, HttpResult result) {
        if (result.getCode() == 200) {
            item.getUser().setIs_follow(1);
            notifyDataSetChanged();
        }
    }

    private void unfollowUser(AnswerData item, BaseViewHolder helper, View view) {
        CommonActions.follow(mContext, item.getUser().getId(), "cancel", result -> onUnfollowResult(item, result));
    }

    /**
     * Mirror of onFollowResult: a 200 code sets is_follow to 2, which bindView shows as the follow
     * button, and any other code leaves the row unchanged.
     */
    private void onUnfollowResult(AnswerData item, HttpResult result) {
        if (result.getCode() == 200) {
            item.getUser().setIs_follow(2);
            notifyDataSetChanged();
        }
    }

    private void openProfile(AnswerData item, View v) {
        // Rows with niming_type 1 open no profile.
        if (item.getNiming_type() == 1) {
            return;
        }
        mContext.startActivity(new Intent(mContext, PersonalActivity.class).putExtra("user_id", item.getUser().getId()));
    }

    private void share(AnswerData item, View v) {
        // The id and type are sent as strings, and the share image is the first thumbnail or an
        // empty string when there is none.
        ShareDialogHelper.showShareDialog(mContext, false, item.getId() + "", type + "", 2,
                title, item.getContent_text(), item.getShare_url(),
                item.getThumb_nav_img().size() == 0 ? "" : item.getThumb_nav_img().get(0));
    }

    private void onDeleteClick(AnswerData item, View v) {
        deleteAnswer(item);
    }

    private void deleteAnswer(final AnswerData item) {
        // The item's id is sent to the deleteComment endpoint; errors are ignored and leave the
        // list as it is.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().deleteComment(item.getId()), new HttpObserver(false) {

            @Override
            protected void _onError() {
            }

            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            protected void onHttpResult(HttpResult result) {
                // Only a result that reports isSuccess removes the item from the backing list
                // mData, and then every row is redrawn.
                if (result.isSuccess()) {
                    mData.remove(item);
                    notifyDataSetChanged();
                }
            }

        });
    }
}
