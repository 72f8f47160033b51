/*
 * Shows a gallery's images full screen in a swipeable pager once the gallery's details are
 * fetched, and lets the user collect, share, comment on and inspect camera data for them. loadData
 * reads the gallery id and start page from the intent and requests the detail. Its response fills
 * gallery and images, then either builds the pager or first asks for payment. The pager adapter
 * loads each page from a local cache or by downloading it, and a drag on a page fades the
 * background and hides the top bar, bottom bar and caption. Comments come from an input dialog,
 * optionally with one picked image uploaded first; a 201 reply to a comment plays a sound and
 * shows a red-envelope dialog.
 */
package com.rennonix.lawen.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lcw.library.imagepicker.view.HackyViewPager;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.ExifDataBean;
import com.rennonix.lawen.bean.GalleryBean;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ImageBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.imageviewer.FingerViewGroup;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.GlideUtils;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ImageUtils;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.CircularProgressView;
import com.rennonix.lawen.widget.InputDialog;
import com.rennonix.lawen.widget.RotateTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 图库-查看大图
 */
public class GalleryActivity extends BaseActivity implements InputDialog.OnSendListener {
    /**
     * Pager with one page per image; its adapter is set only in initViewPager, after the detail
     * has arrived.
     */
    @BindView(R.id.vp_image_look)
    HackyViewPager vp_image_look;
    /**
     * Root layout whose background, together with its parent's background, fades with the drag
     * alpha of the current page.
     */
    @BindView(R.id.mFrameLayout)
    ConstraintLayout mFrameLayout;
    /**
     * Top bar; it is hidden and shown together with mRL_bottom and mLL_describe as one set of
     * overlays.
     */
    @BindView(R.id.mFL_top)
    FrameLayout mFL_top;
    private ImagePagerAdapter adapter;
    /**
     * Set to an empty list in loadData, then replaced by the gallery's image list when the detail
     * arrives; the adapter, the caption and the exif lookup all index into it.
     */
    private List<ImageBean> images;
    /**
     * Index of the shown page: read from the intent's "position" extra (default 0), updated on
     * each page selection, and used for the caption and the exif request.
     */
    private int position;
    /**
     * Null until the detail response is parsed. Share and collect return early while it is null,
     * and its is_collection and is_pay flags are changed locally after successful requests.
     */
    private GalleryBean gallery;
    /**
     * Read from the "id" extra, 0 if absent; sent with the detail, collect, pay and comment
     * requests and passed on to CommentActivity.
     */
    private int galleryId;
    @BindView(R.id.mLL_describe)
    LinearLayout mLL_describe;
    @BindView(R.id.mRL_bottom)
    RelativeLayout mRL_bottom;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.iv_hongbao)
    ImageView iv_hongbao;
    private InputDialog replyDialog;
    /**
     * Plays the red-envelope sound; any earlier player is released before a new one is created,
     * and the current one is released in onDestroy.
     */
    private MediaPlayer player;
    private ExifDataBean exifData;

    /**
     * Dispatches taps on the bound views. The close button goes through onBackPressedSupport, so a
     * paid gallery still asks before leaving, and collecting needs a logged-in user: with an empty
     * USER_ID it opens LoginActivity with type 1 instead.
     */
    @OnClick({R.id.iv_close, R.id.tv_write, R.id.iv_share, R.id.mFL_collect, R.id.tv_exif,
            R.id.iv_friend, R.id.mFL_comment, R.id.mFL_hongbao})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressedSupport();
                break;
            case R.id.tv_write:  //写评论
                replyDialog.setHintText("写评论");
                replyDialog.show();
                break;
            case R.id.iv_share:  //分享
                if (gallery == null) return;
                // Both share buttons pass the same gallery fields and the first image's URL; they
                // differ only in the boolean second argument.
                ShareDialogHelper.showShareDialog(context, false, gallery.getId() + "", gallery.getType() + "", gallery.getIs_collection(), gallery.getTitle(), "图库", gallery.getShare_url(), gallery.getImg_list().get(0).getImg());
                break;
            case R.id.iv_friend:
                if (gallery == null) return;
                ShareDialogHelper.showShareDialog(context, true, gallery.getId() + "", gallery.getType() + "", gallery.getIs_collection(), gallery.getTitle(), "图库", gallery.getShare_url(), gallery.getImg_list().get(0).getImg());
                break;
            case R.id.mFL_collect:
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (gallery == null) return;
                // is_collection 2 means not yet collected, so "do" is sent; any other value sends
                // "cancel". The local flag and icon change only after the reply, in
                // onCollectResult.
                CommonActions.collect(7, galleryId, gallery.getIs_collection() == 2 ? "do" : "cancel", result -> onCollectResult(result));
                break;
            case R.id.mFL_comment: //评论列表
                startActivity(new Intent(context, CommentActivity.class).putExtra("id", galleryId));
                break;
            case R.id.mFL_hongbao:
                // Informational only; tapping the dialog's button just dismisses it.
                DialogUtils.showMessageDialog(context, "", "认真填写评论超过25个字， 红包自动打开哦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_exif:
                showExifDialog();
                break;

        }
    }


    /**
     * Flips the local flag between 1 (collected, selected icon) and 2 (not collected, plain icon)
     * only on a 200 reply. Any other code leaves both unchanged, e.g. a 500 after tapping an
     * uncollected gallery keeps is_collection at 2 and the plain icon.
     */
    private void onCollectResult(HttpResult result) {
        if (result.getCode() == 200) {   //收藏成功
            if (gallery.getIs_collection() == 2) { //设为已收藏
                gallery.setIs_collection(1);
                iv_collect.setImageResource(R.drawable.icon_collection_sel);

            } else {
                gallery.setIs_collection(2);
                iv_collect.setImageResource(R.drawable.icon_collection);
            }
        }
    }

    /**
     * The three overlays start hidden and appear only after a photo tap or when a page's drag
     * alpha returns to exactly 1. The reply dialog sends comments back through onCommentSubmitted
     * and opens the image picker from its image button.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        //设置状态栏为黑色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black));

        replyDialog = new InputDialog(context, R.style.InputDialog);
        replyDialog.setOnSendListener(this);
        replyDialog.setOnImageClickListener(() -> openImagePicker());
        mFL_top.setVisibility(View.GONE);
        mRL_bottom.setVisibility(View.GONE);
        mLL_describe.setVisibility(View.GONE);
    }

    //选择图片
    private void openImagePicker() {
        // Picks a single image, with the camera offered and videos excluded; request code 1 is the
        // one onActivityResult checks.
        com.lcw.library.imagepicker.ImagePicker.getInstance().showCamera(true).showVideo(false).setMaxCount(1)
                .setTitle(context.getResources().getString(R.string.all_image))//标题
                .setImageLoader(new ImagePickerLoader())//图片加载引擎
                .start((Activity) context, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_pre;
    }

    @Override
    public void loadData() {
        // images is non-null from here on, but the pager is built only after the detail response
        // arrives.
        images = new ArrayList<>();
        galleryId = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        loadGalleryDetail();
    }

    //初始化图片翻页
    private void initViewPager() {
        // Must run after images has been filled: the caption indexes images at position, so the
        // start position from the intent has to be inside the list.
        adapter = new ImagePagerAdapter(new FingerViewGroup.OnAlphaChangeListener() {
            @Override
            public void onTranslationChanged(float absOffset) {
            }

            @Override
            public void onAlphaChanged(float alpha) {
                // alpha is scaled to 0–255, e.g. 0.5 gives (int) 127.5 = 127. mutate gives each
                // view its own drawable state, so the fade does not reach other views that use the
                // same drawable.
                ViewGroup decorView = (ViewGroup) mFrameLayout.getParent();
                if (decorView != null && decorView.getBackground() != null) {
                    decorView.getBackground().mutate().setAlpha((int) (alpha * 255));
                }
                mFrameLayout.getBackground().mutate().setAlpha((int) (alpha * 255));
                // Any alpha other than exactly 1, meaning a drag in progress, hides the overlays;
                // returning to 1 shows all three again.
                if (alpha != 1) {
                    mFL_top.setVisibility(View.GONE);
                    mRL_bottom.setVisibility(View.GONE);
                    mLL_describe.setVisibility(View.GONE);
                } else {
                    mFL_top.setVisibility(View.VISIBLE);
                    mRL_bottom.setVisibility(View.VISIBLE);
                    mLL_describe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // Called when the drag gesture completes: closes the viewer with a fade instead of
                // the default transition.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        vp_image_look.setAdapter(adapter);
        vp_image_look.setCurrentItem(position);
        // The int addition runs before concatenation, so page index 2 of 5 images with content
        // "abc" reads "3/5 abc".
        tv_describe.setText(position + 1 + "/" + images.size() + " " + images.get(position).getContent());
        vp_image_look.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index in the outer field, which the parameter shadows, so the exif
                // dialog uses the page now shown.
                GalleryActivity.this.position = position;
                tv_describe.setText(position + 1 + "/" + images.size() + " " + images.get(position).getContent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; all requests go through HttpManager directly.
        return null;
    }

    //显示付费弹窗
    private void showPayDialog() {
        // Only the positive button leads to payment; any other button closes the activity. A user
        // who is not logged in is sent to LoginActivity with type 1 and no payment request is
        // made.
        DialogUtils.showConfirmDialog(context, "", "本内容为付费阅读，需要" + gallery.getPrice() + "辣椒，是否继续?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {  //付费阅读

                    if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                        startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                        return;
                    }
                    CommonActions.payToRead(galleryId, gallery.getPrice(), result -> handlePayResult(result));
                } else {   //不付费阅读
                    finish();
                }
            }

            // The server message is always shown as a toast. On 200 the gallery is marked paid
            // (is_pay 1), the pager is built and back press will ask for confirmation; on 201 the
            // wallet screen opens; other codes only show the toast.
            private void handlePayResult(HttpResult result) {
                ToastUtil.show(context, result.getMsg());
                if (result.getCode() == 200) {
                    gallery.setIs_pay(1);
                    initViewPager();
                } else if (result.getCode() == 201) {  //余额不足
                    startActivity(new Intent(context, MyWalletActivity.class));
                }

            }
        });
    }

    //图库详情
    private void loadGalleryDetail() {
        // _onError has no handling, so if this request fails no pager is built and the overlays
        // stay hidden.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().galleryDetail(galleryId), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {

            }

            // Replaces images with the gallery's list before any pager exists. The comment count
            // shows only when positive, the selected collect icon only for is_collection 1, and
            // the animated red-envelope icon only when there is an envelope (have_red_bag 1) that
            // is still unopened (is_open_red_bag 2).
            protected void handleResult(HttpResult result) {
                gallery = result.parseObject(GalleryBean.class);
                images = gallery.getImg_list();
                if (gallery.getAnswer_num() > 0) {
                    tv_comment_num.setVisibility(View.VISIBLE);
                    tv_comment_num.setText("" + AppUtils.formatCount(gallery.getAnswer_num()));
                }
                if (gallery.getIs_collection() == 1) {
                    iv_collect.setImageResource(R.drawable.icon_collection_sel);
                }
                //显示红包
                if (gallery.getHave_red_bag() == 1) {
                    if (gallery.getIs_open_red_bag() == 2) { //红包没打开
                        iv_hongbao.setVisibility(View.VISIBLE);
                        GlideUtils.with(context).asGif().load(R.drawable.icon_open_redbag).into(iv_hongbao);
                    }
                }
                // Building the pager or showing the pay dialog is posted to the UI thread.
                runOnUiThread(() -> showContent());
            }

            // The pay dialog appears only for paid reading (is_pay_read 1) that is not yet paid
            // (is_pay 2); every other combination goes straight to the pager.
            private void showContent() {
                //未付费显示。 是否付费阅读弹窗
                if (gallery.getIs_pay_read() == 1) {
                    if (gallery.getIs_pay() == 2)
                        showPayDialog();
                    else
                        initViewPager();
                } else {
                    initViewPager();
                }
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches openImagePicker. The picker returns paths under "selectItems",
        // and with a maximum of one only the first is uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //添加图片返回
            ArrayList<String> list = data.getStringArrayListExtra("selectItems");
            uploadImage(list.get(0));
        }
    }

    //上传评论图片
    private void uploadImage(final String path) {
        // Uploads the picked local file. On a 200 reply the "url1" and "url2" values of the data
        // JSON go with the local path to the reply dialog, and addComment later reads its
        // navImgUrl and thumbNavImgUrl. Other codes and errors leave the dialog's image unchanged.
        HttpManager.getInstance().subscribe(new ImageModel().getImage(path), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {

            }

            protected void handleResult(HttpResult result) {
                if (result.getCode() != 200) return;
                JSONObject jsonObject = JSON.parseObject(result.getData());
                replyDialog.setImageUrls(path, jsonObject.getString("url1"), jsonObject.getString("url2"));
            }
        });
    }


    /**
     * 点击返回
     */
    @Override
    public void onBackPressedSupport() {
        // Only a gallery already marked paid (is_pay 1) triggers the confirm dialog; while gallery
        // is null or unpaid, the default back behaviour runs.
        if (gallery != null) {  //已付费，再次退回
            if (gallery.getIs_pay() == 1) {
                DialogUtils.showConfirmDialog(context, "", "再次阅读时需再次付费，您确认要离开此页面？", "离开", "继续阅读", (dialog, which) -> onExitDialogClick(dialog, which));
                return;
            }
        }
        super.onBackPressedSupport();
    }

    /**
     * Only the negative button finishes; the other button just closes the dialog, and reading
     * continues.
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
    }


    /**
     * 发送评论 （加图片）
     */
    @Override
    public void onCommentSubmitted(String content) {
        addComment(content);
    }

    //发送评论
    private void addComment(final String content) {
        // Every comment from this screen is sent with pid 0 and the gallery id as lawen_base_id.
        Map<String, Object> map = new HashMap<>();
        map.put("lawen_base_id", galleryId);
        map.put("pid", 0);
        map.put("content", content);
        // Image URLs are sent only when an upload succeeded and set navImgUrl. The thumbnail URL
        // always goes with it.
        if (!TextUtils.isEmpty(replyDialog.navImgUrl)) {  //有图片
            map.put("nav_img", replyDialog.navImgUrl);
            map.put("thumb_nav_img", replyDialog.thumbNavImgUrl);
        }
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(map), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {
                // Only a failed request shows this toast; a reply with an unexpected code shows
                // the server message in handleResult instead.
                ToastUtil.show(context, "发送失败");
            }

            protected void handleResult(HttpResult result) {
                if (result.getCode() == 200) {
                    // gallery's own count goes up by one and is shown. For example, 9 shows
                    // formatCount(10).
                    gallery.setAnswer_num(gallery.getAnswer_num() + 1);
                    tv_comment_num.setVisibility(View.VISIBLE);
                    tv_comment_num.setText("" + AppUtils.formatCount(gallery.getAnswer_num()));
                    startActivity(new Intent(context, CommentActivity.class).putExtra("id", galleryId));
                } else if (result.getCode() == 201) {  //红包
                    iv_hongbao.setVisibility(View.GONE);
                    showHongbaoDialog(result.getMsg());
                } else {
                    ToastUtil.show(context, result.getMsg());
                }
            }
        });

    }

    //显示发红包弹窗
    private void showHongbaoDialog(String msg) {
        // Inflates the envelope layout, puts msg into tv_msg, shows it through DialogUtils and
        // then plays the raw red_sound clip.
        AlertDialog dialog_hongbao = new AlertDialog.Builder(context, R.style.dialog).create();
        View dialog_hb = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        ((TextView) dialog_hb.findViewById(R.id.tv_msg)).setText(msg);
        DialogUtils.showCustomDialog(dialog_hongbao, dialog_hb);
        // The player is kept in a field so onDestroy can release it; an earlier one is released here.
        if (player != null) player.release();
        player = MediaPlayer.create(context, R.raw.red_sound);
        player.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound player if a red-envelope dialog was ever shown.
        if (player != null) player.release();
    }

    //展示camera 信息
    private void showExifDialog() {
        // The dialog is shown at once, and its text views are filled when the exif request for the
        // current page's image returns 200. Until then, or on any other code or an error, they
        // keep the layout's text.
        AlertDialog.Builder builder_exif = new AlertDialog.Builder(context, R.style.dialog);
        View dialog_exif = getLayoutInflater().inflate(R.layout.dialog_exif, null);
        AlertDialog dialog = builder_exif.create();
        DialogUtils.showCustomDialog(dialog, dialog_exif, Gravity.CENTER);
        TextView tv_name = dialog_exif.findViewById(R.id.tv_name);
        TextView tv_make = dialog_exif.findViewById(R.id.tv_make);
        TextView tv_model = dialog_exif.findViewById(R.id.tv_model);
        TextView tv_jingtou = dialog_exif.findViewById(R.id.tv_jingtou);
        TextView tv_light_ring = dialog_exif.findViewById(R.id.tv_light_ring);
        TextView tv_shutter = dialog_exif.findViewById(R.id.tv_shutter);
        TextView tv_iso = dialog_exif.findViewById(R.id.tv_iso);

        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().getExif(images.get(position).getImg()), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {
            }

            protected void handleResult(HttpResult result) {
                exifData = result.parseObject(ExifDataBean.class);
                if (result.getCode() == 200) {
                    tv_name.setText("作者：" + exifData.getAuthor());
                    tv_make.setText("品牌：" + exifData.getMake());
                    tv_model.setText("型号：" + exifData.getModel());
                    // The 35 mm equivalent focal length is followed by "mm", then the raw focal
                    // length value as the server returns it.
                    tv_jingtou.setText("镜头与焦距：" + exifData.getFocalLengthIn35mmFilm() + "mm  " + exifData.getFocalLength());
                    tv_light_ring.setText("光圈数：" + exifData.getFNumber());
                    tv_shutter.setText("快门：" + exifData.getExposureTime());
                    tv_iso.setText("ISO值：" + exifData.getISOSpeedRatings());
                }
            }

        });
        // The layout's close icon dismisses the exif dialog.
        dialog_exif.findViewById(R.id.iv_close).setOnClickListener(view -> dismissDialog(dialog, view));

    }

    /**
     * Dismisses the given dialog; used as the click handler for the exif dialog's close icon.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Pager adapter with one page per entry in images. Every page shares the drag listener passed
     * in, so a gesture on any page fades the activity and can finish it.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private FingerViewGroup.OnAlphaChangeListener listener;

        public ImagePagerAdapter(FingerViewGroup.OnAlphaChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @SuppressLint("CheckResult")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call inflates a new page, and the view itself is the key returned to the pager,
            // which is why isViewFromObject compares by identity.
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_look, null);
            PhotoView photoView = view.findViewById(R.id.iv_item_image);
            CircularProgressView progressBar = view.findViewById(R.id.progress_view);
            FingerViewGroup fingerViewGroup = view.findViewById(R.id.mFingerViewGroup);
            fingerViewGroup.setOnAlphaChangeListener(listener);
            File cachedFile = ImageLoader.getCachedFile(context, images.get(position).getImg());
            // A new options object is made for each page, so a rotation added to it affects only
            // this page. RESOURCE caches the decoded, transformed result on disk, and the black
            // placeholder fills the page while loading.
            final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.color.black);
            if (cachedFile != null && cachedFile.exists()) {
                int[] imageWH = ImageUtils.getImageSize(cachedFile.getAbsolutePath());
                // When the first size value is larger, e.g. {1920, 1080}, a 90-degree
                // RotateTransformation is added before loading.
                if (imageWH[0] > imageWH[1]) {
                    requestOptions.transform(new RotateTransformation(90));
                }
                // A cached GIF is loaded as a GIF so that it animates in the PhotoView.
                if (ImageUtils.isGif(cachedFile.getAbsolutePath())) {
                    Glide.with(context).asGif().load(cachedFile).apply(requestOptions).into(photoView);
                } else {
                    Glide.with(context).load(cachedFile).apply(requestOptions).into(photoView);
                }
            } else {
                // Uncached images show the progress view until a download attempt succeeds or both
                // attempts fail.
                progressBar.setVisibility(View.VISIBLE);
                downloadImage(photoView, progressBar, requestOptions, images.get(position).getImg(), position);
            }
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // Toggles all three overlays together based on the top bar's visibility, so
                    // they stay in step.
                    if (mFL_top.getVisibility() == View.VISIBLE) {
                        mFL_top.setVisibility(View.GONE);
                        mRL_bottom.setVisibility(View.GONE);
                        mLL_describe.setVisibility(View.GONE);
                    } else {
                        mFL_top.setVisibility(View.VISIBLE);
                        mRL_bottom.setVisibility(View.VISIBLE);
                        mLL_describe.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The page must be added to the container here; the pager only keeps the returned key,
            // and destroyItem removes the same view.
            container.addView(view);
            return view;
        }

        @SuppressLint("CheckResult")
        private void downloadImage(final PhotoView photoView, final CircularProgressView progressBar, final RequestOptions requestOptions, String imageUrl, final int position) {
            // Downloads once and retries once: on failure it calls downloadImageAgain, which shows a
            // toast if that second attempt also fails. Returning true marks the failure as
            // handled, so Glide does not pass it on to the target.
            Glide.with(context).downloadOnly().load(imageUrl).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    //失败后再下载一次
                    downloadImageAgain(photoView, progressBar, requestOptions, images.get(position).getImg());
                    return true;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // The downloaded file goes into the page with the same options plus a rotation
                    // when the first size value is larger; returning true keeps the empty
                    // SimpleTarget from receiving it.
                    progressBar.setVisibility(View.GONE);
                    int[] imageWH = ImageUtils.getImageSize(resource.getAbsolutePath());
                    if (imageWH[0] > imageWH[1]) {
                        requestOptions.transform(new RotateTransformation(90));
                    }
                    Glide.with(context).load(resource).apply(requestOptions).into(photoView);
                    return true;
                }
            }).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                }
            });
        }

        @SuppressLint("CheckResult")
        private void downloadImageAgain(final PhotoView photoView, final CircularProgressView progressBar, final RequestOptions requestOptions, String imageUrl) {
            Glide.with(context).downloadOnly().load(imageUrl).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.show(context, e != null ? "加载失败".concat(":\n").concat(e.getMessage()) : "加载失败");
                    // Returning false lets Glide pass the failure on to the SimpleTarget, whose
                    // failure callback is not overridden here. The toast adds the exception
                    // message after a newline when there is one.
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    int[] imageWH = ImageUtils.getImageSize(resource.getAbsolutePath());
                    if (imageWH[0] > imageWH[1]) {
                        requestOptions.transform(new RotateTransformation(90));
                    }
                    Glide.with(context).load(resource).apply(requestOptions).into(photoView);
                    return true;
                }
            }).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    //结果由监听器处理
                }
            });
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added and returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
