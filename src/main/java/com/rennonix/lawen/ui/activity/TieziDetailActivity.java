/*
 * Shows one post's detail screen: a header with the author, the text and either a grid of
 * thumbnails or a video cover, then a paged list of comments, with toolbar actions to like,
 * collect, share, follow and write a comment that may carry one picture. initViews builds the list
 * and the header, and loadData then asks the AnswerListPresenter for page 1. Each response comes
 * back to onHttpResult, which fills the header once and passes the comment page to
 * CommonActions.bindListData. Load-more raises page and requests again, onError rolls it back, and
 * a posted comment resets page to 1 and reloads. A Jzvd player is added into the header's video
 * frame on tap and released when the header leaves the window or the activity is destroyed.
 */
package com.rennonix.lawen.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.tauth.Tencent;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.ui.adapter.CommentAdapter;
import com.rennonix.lawen.ui.adapter.ImageListAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.GlideUtils;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.JZMediaIjk;
import com.rennonix.lawen.widget.JzvdStdList;
import com.rennonix.lawen.widget.InputDialog;
import com.rennonix.lawen.widget.CustomLoadMoreView;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.wxapi.ShareListener;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情
 */

public class TieziDetailActivity extends BaseActivity implements RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_red_bag)
    ImageView iv_red_bag;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_dianzan)
    ImageView iv_dianzan;
    /**
     * Red-bag button, hidden until the first response reports a red bag that is not yet opened; a
     * 201 reply to a posted comment hides it again.
     */
    @BindView(R.id.mFL_hongbao)
    FrameLayout mFL_hongbao;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    private CommentAdapter commentAdapter;
    /**
     * 1-based number of the comment page last requested: raised before a load-more request,
     * lowered again by onError, and set back to 1 after a comment is posted.
     */
    private int page = 1;
    /**
     * Read from the intent extra "id" with default 0. It serves as the post id in every detail
     * request, as the id given to the like and collect calls and as "pid" when a comment is
     * posted.
     */
    private int tieziId;
    /**
     * firstLoad gates the one-time header fill in onHttpResult. scrolledPastHeader is true while
     * the first visible adapter position is 1 or more, that is, while the header is scrolled off
     * the top.
     */
    private boolean firstLoad = true, scrolledPastHeader = false;
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first successful response, so every click handler that reads it and
     * postAnswer check for null first; each later response replaces it.
     */
    private DetailInfo detailInfo;
    private View headerView;
    private ImageView ivHead, ivVideo;
    private TextView tvFollow, tvEndFollow, tvTitle, tvName, tvSignature, tvViewNum, tvCollectNum, tvZanNum, tvContent;
    private CardView cardView;
    private FrameLayout videoFrame;
    private RecyclerView imageRecyclerView;
    private ImageListAdapter imageListAdapter;
    /**
     * Comment input; besides the text it keeps the URLs of an uploaded picture, which postAnswer
     * reads back.
     */
    private InputDialog inputDialog;
    /**
     * Player for the red-bag sound; showHongbaoDialog replaces it, and onDestroy releases the last
     * one.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected BasePresenter createPresenter() {
        // loadData, onLoadMoreRequested and postAnswer cast presenter to AnswerListPresenter, so
        // an override of createAnswerListPresenter must still return that type.
        return createAnswerListPresenter();
    }

    /**
     * Also handles the header's avatar and follow buttons. Their ids are not in the annotation;
     * createHeaderView forwards their clicks here.
     */
    @OnClick({R.id.iv_back, R.id.mFL_comment, R.id.mFL_dianzan, R.id.mFL_collect, R.id.mFL_share, R.id.tv_write, R.id.mFL_hongbao, R.id.iv_more})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mFL_hongbao:
                // Only explains the rule. The red bag itself is opened by the server's 201 reply
                // to a posted comment, handled in postAnswer.
                DialogUtils.showMessageDialog(context, "", "认真填写评论超过25个字， 红包自动打开哦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_write:
                inputDialog.setHintText("写评论");
                inputDialog.show();
                break;
            case R.id.mFL_share:
                if (detailInfo == null) return;
                // The share entry and the more entry differ only in the boolean passed second; the
                // image is the first thumbnail, or an empty string when the thumbnail list is
                // empty.
                ShareDialogHelper.showShareDialog(context, false, detailInfo.getId() + "", detailInfo.getType() + "",
                        detailInfo.getIs_collection(), detailInfo.getLawen_base().getTitle() + "",
                        detailInfo.getContent(), detailInfo.getShare_url(),
                        detailInfo.getThumb_nav_img().size() == 0 ? "" : detailInfo.getThumb_nav_img().get(0));
                break;
            case R.id.iv_more:
                if (detailInfo == null) return;
                ShareDialogHelper.showShareDialog(context, true, detailInfo.getId() + "", detailInfo.getType() + "",
                        detailInfo.getIs_collection(), detailInfo.getLawen_base().getTitle(),
                        detailInfo.getContent(), detailInfo.getShare_url(),
                        detailInfo.getThumb_nav_img().size() == 0 ? "" : detailInfo.getThumb_nav_img().get(0));
                break;
            case R.id.mFL_dianzan:
                // Liking and collecting need a signed-in user; an empty USER_ID opens
                // LoginActivity with type 1 instead of sending anything.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detailInfo == null) return;
                // A value of 2 means not yet liked, so "do" is sent; any other value sends
                // "cancel". The local state and icon change only in toggleZan, after the server
                // answers.
                CommonActions.praise(detailInfo.getType(), tieziId, detailInfo.getIs_zan() == 2 ? "do" : "cancel",
                        result -> toggleZan(result));
                break;
            case R.id.tv_follow:
                if (detailInfo == null) return;
                // Follow and unfollow swap the two header buttons only when the call returns 200.
                CommonActions.follow(context, detailInfo.getUser().getId(), "do", result -> showFollow(result));
                break;
            case R.id.tv_end_follow:
                if (detailInfo == null) return;
                CommonActions.follow(context, detailInfo.getUser().getId(), "cancel", result -> hideFollow(result));
                break;
            case R.id.iv_head:
                if (detailInfo == null) return;
                // Anonymous posts (niming_type 1) do not open the author's page.
                if (detailInfo.getNiming_type() == 1) return;
                startActivity(new Intent(context, PersonalActivity.class).putExtra("user_id", detailInfo.getUser().getId()));
                break;
            case R.id.mFL_collect:
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detailInfo == null) return;
                // Same pattern as the like above, but the content type is fixed at 101 rather than
                // taken from detailInfo.getType().
                CommonActions.collect(101, tieziId, detailInfo.getIs_collection() == 2 ? "do" : "cancel",
                        result -> toggleCollect(result));
                break;
            case R.id.mFL_comment:
                // Position 0 is the header. If only the header is on screen, this jumps to the
                // first comment at position 1; otherwise it returns to the top.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findLastVisibleItemPosition() == 0) {
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    layoutManager.setStackFromEnd(true);
                } else {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    layoutManager.setStackFromEnd(true);
                }
                break;
        }
    }

    /**
     * Flips is_zan between 1 and 2 and swaps the icon when the server returns 200. For example,
     * is_zan 2 sends "do", and a 200 sets it to 1 with the selected icon; any other code leaves
     * both unchanged.
     */
    private void toggleZan(HttpResult result) {
        if (result.getCode() == 200) {
            if (detailInfo.getIs_zan() == 2) {
                detailInfo.setIs_zan(1);
                iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
            } else {
                detailInfo.setIs_zan(2);
                iv_dianzan.setImageResource(R.drawable.icon_dianzan);
            }
        }
    }

    /**
     * Same flip for is_collection. Its values come from the same 1/2 convention that onClick uses
     * to choose "do" or "cancel".
     */
    private void toggleCollect(HttpResult result) {
        if (result.getCode() == 200) {
            if (detailInfo.getIs_collection() == 2) {
                detailInfo.setIs_collection(1);
                iv_collect.setImageResource(R.drawable.icon_collection_sel);
            } else {
                detailInfo.setIs_collection(2);
                iv_collect.setImageResource(R.drawable.icon_collection);
            }
        }
    }

    /**
     * Runs after a follow request; on 200 it shows the unfollow button in place of the follow
     * button.
     */
    private void showFollow(HttpResult result) {
        if (result.getCode() == 200) {
            tvFollow.setVisibility(View.GONE);
            tvEndFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of showFollow, run after an unfollow request.
     */
    private void hideFollow(HttpResult result) {
        if (result.getCode() == 200) {
            tvFollow.setVisibility(View.VISIBLE);
            tvEndFollow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_detail;
    }

    /**
     * Factory kept separate from createPresenter so a subclass can supply its own
     * AnswerListPresenter.
     */
    protected AnswerListPresenter createAnswerListPresenter() {
        return new AnswerListPresenter(this);
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarTransparent(this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        // The dialog's picture button opens the picker; the chosen file comes back through
        // onActivityResult and uploadImage.
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);
        inputDialog.setOnImageClickListener(() -> showImagePicker());
        // initRecyclerView must come first: it creates commentAdapter and reads tieziId, and the
        // header is then attached to that adapter.
        initRecyclerView();
        headerView = createHeaderView();
        commentAdapter.addHeaderView(headerView);
    }

    private void showImagePicker() {
        // One image at most, camera allowed, no videos; request code 1 is the one onActivityResult
        // looks for.
        ImagePicker.getInstance().showCamera(true).showVideo(false).setMaxCount(1).setTitle(context.getResources().getString(R.string.all_image))
                .setImageLoader(new ImagePickerLoader())
                .start((Activity) context, 1);
    }

    @Override
    public void loadData() {
        // The title comes only from the intent extra "title"; the header fill in onHttpResult
        // never sets it. This needs initViews to have run, since tvTitle is found in
        // createHeaderView.
        tvTitle.setText(getIntent().getStringExtra("title") + "");
        if (presenter != null) {
            ((AnswerListPresenter) presenter).answerDetail(tieziId, page);
        }
    }

    /**
     * Sets up the comment list. tieziId is read here because the adapter needs it at construction.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(false);
        tieziId = getIntent().getIntExtra("id", 0);
        // Created with no data; rows arrive through bindListData, and the header is added
        // afterwards by initViews.
        commentAdapter = new CommentAdapter(R.layout.item_news_comment, null, tieziId, context);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Reaching the end of the list calls onLoadMoreRequested; CustomLoadMoreView draws the
        // footer states, including the failure state set by onError.
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(commentAdapter);
        // Lets onChildViewDetachedFromWindow stop the header's video when the header scrolls out.
        mRecyclerView.addOnChildAttachStateChangeListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    scrolledPastHeader = true;
                } else {
                    scrolledPastHeader = false;
                }
            }
        });
    }

    /**
     * Inflates the header once and keeps its child views in fields, which onHttpResult fills
     * later.
     */
    private View createHeaderView() {
        View headerView = View.inflate(context, R.layout.header_show_detail, null);
        tvTitle = headerView.findViewById(R.id.tv_title);
        ivHead = headerView.findViewById(R.id.iv_head);
        tvFollow = headerView.findViewById(R.id.tv_follow);
        tvEndFollow = headerView.findViewById(R.id.tv_end_follow);
        tvName = headerView.findViewById(R.id.tv_name);
        tvSignature = headerView.findViewById(R.id.tv_qianming);
        tvViewNum = headerView.findViewById(R.id.tv_view_num);
        tvCollectNum = headerView.findViewById(R.id.tv_collect_num);
        tvZanNum = headerView.findViewById(R.id.tv_zan_num);
        tvContent = headerView.findViewById(R.id.tv_content);
        cardView = headerView.findViewById(R.id.mCardView);
        ivVideo = headerView.findViewById(R.id.iv_video);
        videoFrame = headerView.findViewById(R.id.mVideoFrame);
        // These views sit inside the header and not in the activity layout, so ButterKnife's
        // @OnClick does not reach them and they are wired to onClick by hand.
        ivHead.setOnClickListener(view -> onClick(view));
        tvFollow.setOnClickListener(view -> onClick(view));
        tvEndFollow.setOnClickListener(view -> onClick(view));
        imageRecyclerView = headerView.findViewById(R.id.mImageRecycler);
        // Thumbnails are laid out three per row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        imageListAdapter = new ImageListAdapter(R.layout.item_list_img, null);
        imageRecyclerView.setAdapter(imageListAdapter);
        imageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid shows thumb_nav_img while the viewer gets nav_img, indexed by the
                // tapped position, so the two lists are expected to be in the same order.
                if (detailInfo == null || detailInfo.getNav_img() == null) return;
                // The list is handed over through a static setter on ImageLookActivity's companion
                // before the activity starts; only the position travels in the intent.
                ImageLookActivity.Companion.setImageList(detailInfo.getNav_img());

                startActivity(new Intent(context, ImageLookActivity.class).putExtra("position", position));

            }
        });
        return headerView;
    }

    @Override
    public void onHttpResult(HttpResult result) {
        // The loading state ends whether or not the code is 200; a failed request comes through
        // onError instead.
        if (mSimpleMultiStateView != null) mSimpleMultiStateView.showContent();
        if (result.getCode() == 200) {
            // The data string holds an "info" object for the post and a "list" array for the
            // current comment page.
            JSONObject jsonObject = JSON.parseObject(result.getData());
            detailInfo = JSON.parseObject(jsonObject.getString("info"), DetailInfo.class);
            // Header fields, follow buttons and toolbar icons are filled only from the first
            // successful response. Later pages and the reload after posting replace detailInfo but
            // leave these views as they were; only the comment count follows every response.
            if (firstLoad) {
                ImageLoader.loadImageOrDefault(context, detailInfo.getUser().getHead_img(), ivHead);
                tvName.setText(detailInfo.getUser().getNickname());
                tvSignature.setText(detailInfo.getCreate_time_text());
                tvContent.setText(detailInfo.getContent());
                tvViewNum.setText("阅读量" + detailInfo.getView_num() + "");
                tvCollectNum.setText(detailInfo.getCollestion_num() + "收藏");
                tvZanNum.setText(detailInfo.getZan_num() + "点赞");
                // No video means the thumbnail grid is shown if there is at least one image. A
                // video hides the grid and shows a card with a cover that starts the player on
                // tap.
                if (TextUtils.isEmpty(detailInfo.getVideo())) {
                    if (detailInfo.getThumb_nav_img().size() > 0) {
                        imageRecyclerView.setVisibility(View.VISIBLE);
                        imageListAdapter.setNewData(detailInfo.getThumb_nav_img());
                    }
                } else {
                    imageRecyclerView.setVisibility(View.GONE);
                    cardView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, detailInfo.getVideo(), ivVideo);
                    // The card is half the screen width minus 28dp tall. On a 1080-pixel-wide
                    // screen at density 3, 28dp is 84 px, so the height is (1080 - 84) / 2 = 498
                    // px, with 14dp side margins and 12dp on top.
                    int videoWidth = (context.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(context, 28)) / 2;
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, videoWidth);
                    layoutParams.leftMargin = AppUtils.dpToPx(context, 14);
                    layoutParams.rightMargin = AppUtils.dpToPx(context, 14);
                    layoutParams.topMargin = AppUtils.dpToPx(context, 12);
                    cardView.setLayoutParams(layoutParams);
                    cardView.setOnClickListener(view -> onVideoClick(view));

                }

                // Anonymous posts hide both follow buttons; otherwise is_follow 1 shows the
                // unfollow button and any other value shows follow.
                if (detailInfo.getNiming_type() == 1) {
                    tvFollow.setVisibility(View.GONE);
                    tvEndFollow.setVisibility(View.GONE);
                } else {
                    if (detailInfo.getUser().getIs_follow() == 1) {
                        tvFollow.setVisibility(View.GONE);
                        tvEndFollow.setVisibility(View.VISIBLE);
                    } else {
                        tvFollow.setVisibility(View.VISIBLE);
                        tvEndFollow.setVisibility(View.GONE);
                    }
                }
                // Only the selected icons are set, for a value of 1; otherwise the layout's
                // default icons stay.
                if (detailInfo.getIs_collection() == 1) {
                    iv_collect.setImageResource(R.drawable.icon_collection_sel);
                }
                if (detailInfo.getIs_zan() == 1) {
                    iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
                }

                // The button appears only when the post has a red bag (have_red_bag 1) that is not
                // opened (is_open_red_bag 2).
                if (detailInfo.getHave_red_bag() == 1 && detailInfo.getIs_open_red_bag() == 2) {
                    mFL_hongbao.setVisibility(View.VISIBLE);
                    GlideUtils.with(context).asGif().load(R.drawable.icon_open_redbag).into(iv_red_bag);
                }
                firstLoad = false;
            }
            // The badge is shown only for a positive count; a response with 0 leaves it as it was.
            if (detailInfo.getAnswer_num() > 0) {
                tv_comment_num.setVisibility(View.VISIBLE);
                tv_comment_num.setText(detailInfo.getAnswer_num() + "");
            }
            List<CommentData> list = JSON.parseArray(jsonObject.getString("list"), CommentData.class);
            // page is read at response time, so it must already hold the number of the page this
            // response answers; onLoadMoreRequested and postAnswer set it before requesting.
            CommonActions.bindListData(context, page, list, commentAdapter, getResources().getString(R.string.comment_no_data));
        }
    }

    /**
     * Only one Jzvd player plays at a time: the current global player is taken out of its parent,
     * then a new list player is added to the header's frame and started with the IJK engine.
     */
    private void onVideoClick(View view) {
        if (Jzvd.CURRENT_JZVD != null) {
            ViewGroup vp = (ViewGroup) (Jzvd.CURRENT_JZVD.getParent());
            if (vp != null) {
                vp.removeView(Jzvd.CURRENT_JZVD);
            }
        }
        JzvdStdList jzvdStd = new JzvdStdList(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        videoFrame.addView(jzvdStd, lp);
        jzvdStd.setUp(new cn.jzvd.JZDataSource(detailInfo.getVideo(), ""), Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
        // The cover is the first full-size image, so this expects nav_img to have at least one
        // entry.
        ImageLoader.loadImage(context, detailInfo.getNav_img().get(0), jzvdStd.thumbImageView);
        jzvdStd.startVideo();
    }

    @Override
    public void onError() {
        // A failed next page shows the footer's fail view, which a tap retries, and page goes back
        // to the last page loaded; a failed first page shows the error view.
        if (page > 1) {
            page--;
            commentAdapter.loadMoreFail();
        } else if (mSimpleMultiStateView != null) mSimpleMultiStateView.showErrorView();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        if (presenter != null) {
            ((AnswerListPresenter) presenter).answerDetail(tieziId, page);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // Only the header has mVideoFrame; comment rows return null here and are ignored.
        ViewGroup videoFrame = view.findViewById(R.id.mVideoFrame);
        if (videoFrame == null) return;
        Jzvd jzVideoPlayer = (Jzvd) videoFrame.getChildAt(0);
        // Playback stops only when the header's player is showing the same URL as the current
        // global player. In full screen the player is kept, so playback goes on after the header
        // scrolls out.
        if (jzVideoPlayer != null && Jzvd.CURRENT_JZVD != null && jzVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Jzvd.backPress returns true when the player used the back press itself, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the activity; onResume below lets it continue.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last red-bag sound player and any video still held.
        if (mediaPlayer != null) mediaPlayer.release();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to the Tencent SDK with a ShareListener; for request code
        // 10100 with the listed result codes, handleResultData is also called.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new ShareListener());
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Request code 1 is the picker started in showImagePicker; with a limit of one
                // image, only the first path is uploaded.
                if (requestCode == 1) {
                    List<String> paths = data.getStringArrayListExtra("selectItems");
                    uploadImage(paths.get(0));
                }
                break;
        }
    }

    private void uploadImage(String path) {
        // The inner onHttpResult below belongs to the observer and is not the activity's method,
        // so upload replies never reach the post parser.
        HttpManager.getInstance().subscribe(new ImageModel().getImage(path), new HttpObserver(false) {
            @Override
            protected void _onNext(Object value) {
                onHttpResult((HttpResult) value);
            }

            protected void onHttpResult(HttpResult result) {
                if (result.getCode() == 200) {
                    JSONObject jsonObject = JSON.parseObject(result.getData());
                    // The local path is stored together with both returned URLs. postAnswer later
                    // reads navImgUrl and thumbNavImgUrl back from the dialog.
                    inputDialog.setImageUrls(path, jsonObject.getString("url1"), jsonObject.getString("url2"));
                }
            }

            @Override
            protected void _onError() {
                // A failed upload leaves no URLs in the dialog, so a comment sent afterwards goes
                // without a picture.
                ToastUtil.show(context, "图片上传出错");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @Override
    public void onCommentSubmitted(String content) {
        postAnswer(content);
    }

    private void postAnswer(final String content) {
        // The base id comes from detailInfo, so nothing is sent before the first response arrives.
        if (detailInfo == null) return;
        Map<String, Object> param = new HashMap<>();
        // The comment is tied both to the base record from the detail response and to this post's
        // id; the picture fields are added only when an upload has stored a URL.
        param.put("lawen_base_id", detailInfo.getLawen_base().getId());
        param.put("pid", tieziId);
        param.put("content", content);
        if (!TextUtils.isEmpty(inputDialog.navImgUrl)) {
            param.put("nav_img", inputDialog.navImgUrl);
            param.put("thumb_nav_img", inputDialog.thumbNavImgUrl);
        }
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(param), new HttpObserver(false) {
            @Override
            protected void _onNext(Object value) {
                onHttpResult((HttpResult) value);
            }

            protected void onHttpResult(HttpResult result) {
                // 200 and 201 both reload page 1 and scroll to position 1, the first comment,
                // right after the request and before new rows arrive. 201 also hides the red-bag
                // button and opens the red-bag dialog with the server's message; any other code is
                // shown as a toast.
                if (result.getCode() == 200) {
                    page = 1;
                    if (presenter != null) {
                        ((AnswerListPresenter) presenter).answerDetail(tieziId, page);
                    }
                    layoutManager.scrollToPositionWithOffset(1, 0);
                } else if (result.getCode() == 201) {
                    page = 1;
                    if (presenter != null) {
                        ((AnswerListPresenter) presenter).answerDetail(tieziId, page);
                    }
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    mFL_hongbao.setVisibility(View.GONE);
                    showHongbaoDialog(result.getMsg());
                } else {
                    ToastUtil.show(context, result.getMsg());
                }
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "发送失败");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    private void showHongbaoDialog(String msg) {
        // Builds a custom dialog whose text is the server message from a 201 reply, then plays the
        // red-bag sound.
        AlertDialog redBagDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        TextView tv = view.findViewById(R.id.tv_msg);
        tv.setText(msg);
        DialogUtils.showCustomDialog(redBagDialog, view);
        // A new player is created for each dialog, after the one before is released. The field keeps
        // the latest one so onDestroy can release it.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context, R.raw.red_sound);
        mediaPlayer.start();
    }
}
