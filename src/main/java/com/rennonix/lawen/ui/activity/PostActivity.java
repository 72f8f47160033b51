/*
 * Lets the user write a reply to the question passed in the "id" and "question" extras, attach
 * pictures or one video, optionally add a red bag, and then send it or save it as a draft.
 * loadData fetches any saved draft and an upload token; draft image keys fill navImages and
 * thumbNavImages, and selectedImages feeds the picture grid. On send, local pictures not yet
 * uploaded go through uploadImages, whose returned keys are appended and recorded in
 * uploadedThumbs before submitAnswer builds params and posts them. A picked video is uploaded by
 * videoUploader, whose callbacks set videoUrl, and its cover frame becomes the only picture.
 * Leaving with text in the editor offers to save a draft.
 */
package com.rennonix.lawen.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.upload.ErrorCallback;
import com.rennonix.lawen.upload.PostPresenter;
import com.rennonix.lawen.upload.UploadCallback;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.adapter.ImageAddAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.DoubleClickFilter;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ImageUtils;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.RoundProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import io.reactivex.disposables.Disposable;

/**
 * 跟帖回复页面
 */

public class PostActivity extends BaseActivity implements TextWatcher, UploadCallback, ErrorCallback {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.btn_right) TextView btn_right;
    @BindView(R.id.tv_question) TextView tv_question;
    @BindView(R.id.et_content) EditText et_content;
    /**
     * While checked, submitAnswer refuses to send unless et_jine and et_geshu both hold text, and
     * then adds the three red-bag keys.
     */
    @BindView(R.id.cb_red) CheckBox cb_red;

    @BindView(R.id.cb_niming) CheckBox cb_niming;
    @BindView(R.id.et_jine) EditText et_jine;
    @BindView(R.id.et_geshu) EditText et_geshu;
    @BindView(R.id.tv_red_type) TextView tv_red_type;
    @BindView(R.id.tv_red_describe) TextView tv_red_describe;

    /**
     * The grid and mCardView take turns: pictures show the grid, and a video (from a pick or a
     * draft) shows the card instead.
     */
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mCardView) CardView mCardView;
    @BindView(R.id.iv_play) ImageView iv_play;
    @BindView(R.id.iv_video) ImageView iv_video;
    @BindView(R.id.mRoundProgressBar) RoundProgressBar mRoundProgressBar;

    /**
     * Created in loadData and reused for every submit; submitAnswer drops the red-bag keys when
     * cb_red is off.
     */
    private Map<String, Object> params;
    private Dialog progressDialog;
    /**
     * Falls back to 0 when the "id" extra is absent; it is used both to fetch the draft and as
     * lawen_base_id on submit.
     */
    private int lawenBaseId;
    private ImageAddAdapter adapter;
    /**
     * Holds draft thumbnail URLs, local file paths and possibly the addTag sentinel, and starts as
     * the adapter's own data list.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Sentinel entry for the add tile; it is stripped out before any list of paths is uploaded.
     */
    private String addTag = "add";
    /**
     * Either 1 or 2, flipped by tapping tv_red_type and sent as red_bag_type.
     */
    private int redType = 1;
    /**
     * Stays null when no draft exists; once set, its id goes with every submit, and backing out
     * with empty text still saves a draft.
     */
    private AnswerData answerData;
    /**
     * Kept index-aligned with thumbNavImages: entry i of each list belongs to the same picture,
     * which removeImage relies on when deleting by index.
     */
    private List<String> navImages = new ArrayList<>();//原图地址集合
    private List<String> thumbNavImages = new ArrayList<>();//缩略图地址集合
    /**
     * Local pictures already uploaded (by a publish the server refused), with their thumbnail
     * key. A retry sends their keys again rather than uploading them anew.
     */
    private Map<String, String> uploadedThumbs = new HashMap<>();
    /**
     * Uploads the video file and reports to this activity through onUploadProgress,
     * onUploadSuccess and onUploadError.
     */
    private PostPresenter videoUploader;
    private boolean isVideo = false;//是否是视频
    /**
     * Empty until fetchUploadToken succeeds; a video pick fetches it again if it is still empty.
     */
    private String uploadToken = "";
    //上传视频时使用的文件key
    private String sessionId = System.currentTimeMillis()+ "";
    private String videoPath = "";//本地视频路径
    private String videoUrl = "";//上传成功后的视频url


    @OnClick({R.id.iv_close, R.id.btn_right, R.id.mRoundProgressBar, R.id.iv_video_close, R.id.tv_red_type})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressedSupport();
                break;
            case R.id.btn_right:
                // A second tap within 2000 ms is ignored, so one tap cannot start two submits.
                if (DoubleClickFilter.isRepeatClick(view, 2000)) return;
                // A picked video is sent only once its upload has set videoUrl.
                if (isVideo && TextUtils.isEmpty(videoUrl)) {
                    ToastUtil.show(context, "请等待视频上传完成");
                    return;
                }
                // Shown before any network work; each failure path in uploadImages and
                // submitAnswer dismisses it.
                progressDialog.show();
                // Uploads only entries that are not draft thumbnails or already uploaded. For
                // example, [thumbA, /sd/1.jpg] minus [thumbA] uploads just /sd/1.jpg. With nothing
                // new, the answer is sent straight away. The add tile stays in selectedImages,
                // which the adapter may be showing.
                List<String> strings = new ArrayList<>();
                strings.addAll(0, selectedImages);
                strings.remove(addTag);
                strings.removeAll(thumbNavImages);
                strings.removeAll(uploadedThumbs.keySet());
                if (strings.size() > 0) {
                    uploadImages(strings, false);
                } else {
                    submitAnswer(false);
                }
                break;
            case R.id.mRoundProgressBar://点击视频上传圆框触发的事件
                // Tapping the ring toggles the upload: a cancelled upload restarts from videoPath
                // with the same sessionId and token, and a running one is cancelled.
                if (videoUploader.isUploadCancelled()){
                    videoUploader.startUpload(videoPath, sessionId, uploadToken);
                }else {
                    videoUploader.cancelUpload();
                }
                break;
            case R.id.iv_video_close:
                // Goes back to the image grid showing only the add tile. videoUrl is emptied and
                // the cover leaves the image lists, so submitAnswer sends no video and no cover.
                videoUploader.cancelUpload();
                selectedImages.clear();
                navImages.clear();
                thumbNavImages.clear();
                uploadedThumbs.clear();
                isVideo = false;
                selectedImages.add(addTag);
                adapter.setNewData(selectedImages);
                mCardView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                videoUrl = "";
                videoPath = "";
                break;
            case R.id.tv_red_type:
                // The labels show the current type and the one a tap will switch to.
                if (redType == 1){
                    redType = 2;
                    tv_red_describe.setText("当前为 等额红包，点击切换为");
                    tv_red_type.setText("随机红包");
                }else {
                    redType = 1;
                    tv_red_describe.setText("当前为 随机红包，点击切换为");
                    tv_red_type.setText("等额红包");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        EasyPermissions.requestPermissions(new PermissionRequest.Builder((Activity) context, 1001, perms)
                .setRationale(R.string.camera_and_location_rationale)
                .build());

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        //创建进度对话框
        progressDialog = DialogUtils.createLoadingDialog(context, "正在发布...");
        initRecycler();
        bindTextWatcher();
        videoUploader = new PostPresenter();
        videoUploader.setUploadCallback(this);
        videoUploader.setErrorCallback(this);
    }

    @Override
    public void loadData() {
        params = new HashMap<>();
        // The same id is later sent as lawen_base_id, and it also picks which draft loadDraft
        // fetches.
        lawenBaseId = getIntent().getIntExtra("id", 0);
        tv_title.setText("跟帖");
        tv_question.setText(getIntent().getStringExtra("question") + "");
        //请求草稿
        loadDraft();
        //获取上传token
        fetchUploadToken();
    }

    /**
     * Asks for the upload token; failures are ignored and leave uploadToken empty.
     */
    private void fetchUploadToken() {
        HttpManager.getInstance().subscribe(new ImageModel().getToken(), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                onHttpResult(httpResult);
            }

            protected void onHttpResult(HttpResult httpResult) {
                uploadToken = httpResult.getToken();
            }

            @Override
            protected void _onError() { }

            @Override
            public void onSubscribe(Disposable d) { }
        });
    }

    /**
     * 请求草稿
     */
    private void loadDraft() {
        // Takes over the draft's image key lists and text. With no video, draft thumbnails are put
        // at the front of selectedImages, ahead of any add tile. With a video, the card is shown
        // with a play icon and videoUrl is set at once, so sending need not wait for an upload.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().userAnswerDraft(lawenBaseId), new HttpSubscriber<HttpResult>() {
            @Override
            protected void _onNext(HttpResult httpResult) {
                onHttpResult(httpResult);
            }

            protected void onHttpResult(HttpResult httpResult) {
                answerData = httpResult.parseObject(AnswerData.class);
                if (answerData != null) {
                    //请求草稿成功显示图片
                    if (TextUtils.isEmpty(answerData.getVideo())) {
                        // A draft without images leaves the grid as it was.
                        if (answerData.getNav_img().size() > 0) {
                            navImages = answerData.getNav_img();
                            thumbNavImages = answerData.getThumb_nav_img();
                            selectedImages.addAll(0, answerData.getThumb_nav_img());
                            adapter.setNewData(selectedImages);
                        }
                    } else {//视频
                        mCardView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        iv_play.setVisibility(View.VISIBLE);
                        mRoundProgressBar.setVisibility(View.GONE);
                        navImages = answerData.getNav_img();
                        thumbNavImages = answerData.getThumb_nav_img();
                        videoUrl = answerData.getVideo();
                        // The first draft thumbnail serves as the video cover.
                        ImageLoader.loadImage(context, answerData.getThumb_nav_img().get(0), iv_video);
                    }
                    //请求草稿成功设置编辑的内容
                    et_content.setText(answerData.getContent());
                }
            }

            @Override
            public void onSubscribe(Disposable d) { }
        });
    }

    /**
     * 初始化图片列表
     */
    private void initRecycler() {
        // Five columns; the adapter is built with a limit of 9 and shares the selectedImages list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new ImageAddAdapter(R.layout.item_add_img, selectedImages, 9, true);
        mRecyclerView.setAdapter(adapter);
        // The adapter reports a deleted tile's path, and removeImage keeps the key lists in step
        // with it.
        adapter.setCallback(path -> removeImage(path));
    }

    /**
     * A local path that was never uploaded exists only in selectedImages, so only the first
     * removal applies to it.
     */
    private void removeImage(String path) {
        selectedImages.remove(path);
        // A remote draft image (a path containing "http") is its own entry in thumbNavImages; a
        // local picture already uploaded has its entry under its key in uploadedThumbs. The
        // original is removed at the thumbnail's index first, because that index is gone once the
        // thumbnail is removed.
        if (navImages.size() > 0 && path.contains("http")) {
            navImages.remove(thumbNavImages.indexOf(path));
            thumbNavImages.remove(path);
        }
        if (uploadedThumbs.containsKey(path)) {
            // uploadedThumbs.remove returns the thumbnail key, and its index in thumbNavImages is
            // also the original's index in navImages. Example: thumbs [tA, tB], originals [oA,
            // oB], and /sd/2.jpg mapped to tB give index 1, so both tB and oB go.
            int index = thumbNavImages.indexOf(uploadedThumbs.remove(path));
            navImages.remove(index);
            thumbNavImages.remove(index);
        }
    }

    /**
     * 内容文本与编辑框进行绑定
     */
    private void bindTextWatcher() {
        et_content.addTextChangedListener(this);
    }

    /**
     * 文本改变，设置提交是否可用
     *
     * @param enable 是否可用
     */
    private void setSubmitEnabled(boolean enable) {
        // Switches both the enabled state and the background drawable together.
        if (enable) {
            btn_right.setEnabled(true);
            btn_right.setBackgroundResource(R.drawable.btn_right_enable);
        } else {
            btn_right.setEnabled(false);
            btn_right.setBackgroundResource(R.drawable.btn_right_unenable);
        }

    }

    /**
     * 上传图片
     * @param paths 待上传的本地图片
     * @param isDraft 是否保存为草稿
     */
    private void uploadImages(List<String> paths, boolean isDraft) {
        // A 200 reply carries url1 (originals) and url2 (thumbnails) in the same order as paths.
        // Both are appended, and each path is mapped to its thumbnail before submitAnswer runs
        // with the same isDraft. Any other reply or an error dismisses the dialog and sends
        // nothing.
        HttpManager.getInstance().subscribe(new ImageModel().getImages(paths), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                onHttpResult(httpResult);
            }

            protected void onHttpResult(HttpResult httpResult) {
                if (httpResult.getCode() == 200) {

                    JSONObject object = JSON.parseObject(httpResult.getData());
                    List<String> url1 = JSON.parseArray(object.getString("url1"), String.class);
                    List<String> url2 = JSON.parseArray(object.getString("url2"), String.class);

                    navImages.addAll(url1);
                    thumbNavImages.addAll(url2);
                    // Example: paths [/a.jpg, /b.jpg] with url2 [t1, t2] record /a.jpg→t1 and
                    // /b.jpg→t2, so if the server refuses this submit, a retry skips re-uploading
                    // them.
                    for (int i = 0; i < paths.size(); i++) uploadedThumbs.put(paths.get(i), url2.get(i));

                    submitAnswer(isDraft);

                } else {
                    progressDialog.dismiss();
                    ToastUtil.show(context, "图片上传出错");
                }
            }

            @Override
            protected void _onError() {
                progressDialog.dismiss();
                ToastUtil.show(context, "图片上传出错");
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * 提交回复
     */
    private void submitAnswer(boolean isDraft) {
        // params is reused across attempts, so red-bag values from an earlier try would otherwise
        // remain.
        params.keySet().removeAll(Arrays.asList("red_bag_price", "red_bag_num", "red_bag_type"));
        if (cb_red.isChecked()) {
            // Each empty field returns before anything is sent and dismisses the dialog that the
            // caller opened.
            if (TextUtils.isEmpty(et_jine.getText())) {
                progressDialog.dismiss();
                ToastUtil.show(context, "请输入红包金额");
                return;
            } else if (TextUtils.isEmpty(et_geshu.getText())) {
                progressDialog.dismiss();
                ToastUtil.show(context, "请输入红包个数");
                return;
            }
            params.put("red_bag_price", et_jine.getText().toString());
            params.put("red_bag_num", et_geshu.getText().toString());
            params.put("red_bag_type", redType);
        }
        params.put("lawen_base_id", lawenBaseId);
        // pid is always 0 here.
        params.put("pid", 0);
        params.put("content", et_content.getText().toString());
        // Each list is joined with "|" after stripping the CDN prefix where present. Example:
        // originals [prefix + "a.jpg", "b.jpg"] give "a.jpg|b.jpg".
        if (thumbNavImages.size() > 0) {
            String nav = "";
            String thumb_nav = "";
            for (String s1 : navImages) {
                if (s1.contains("http://cdn.example/")) {
                    nav += s1.replace("http://cdn.example/", "") + "|";
                } else {
                    nav += s1 + "|";
                }
            }

            // The substring drops the trailing "|" that the loop leaves.
            String nav_images = nav.substring(0, nav.length() - 1);
            for (String s : thumbNavImages) {
                if (s.contains("http://cdn.example/")) {
                    thumb_nav += s.replace("http://cdn.example/", "") + "|";
                } else {
                    thumb_nav += s + "|";
                }
            }
            String thumb_images = thumb_nav.substring(0, thumb_nav.length() - 1);
            params.put("thumb_nav_img", thumb_images);
            params.put("nav_img", nav_images);
        } else {
            // With no pictures, both keys are still sent, as empty strings.
            params.put("thumb_nav_img", "");
            params.put("nav_img", "");
        }

        // A draft save sends niming_type 3 and base_type 101. A normal post sends 1 when cb_niming
        // is checked, otherwise 2, and no base_type.
        if (isDraft) {
            //草稿保存退出
            params.put("niming_type", 3);
            params.put("base_type", 101);
        } else {
            params.put("niming_type", cb_niming.isChecked() ? 1 : 2);
            // Removing base_type keeps a draft save's 101 from leaking into a later real post.
            params.remove("base_type");
        }

        if (answerData != null) {
            // Sending the draft's id ties this submit to that draft.
            params.put("id", answerData.getId());
        }
        // Always sent; it is an empty string when no video is attached or it was removed.
        params.put("video",videoUrl);
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(params), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult httpResult) {
                onHttpResult(httpResult);
            }

            protected void onHttpResult(HttpResult httpResult) {
                // Code 200 closes the page, toasts the message and posts the result on RxBus under
                // "AskDetailActivity". Code 201 does the same without the toast, and -100 only
                // toasts and keeps the page open. Any other code just dismisses the dialog.
                progressDialog.dismiss();
                if (httpResult.getCode() == 200) {
                    finish();
                    ToastUtil.show(context, httpResult.getMsg());
                    RxBus.getInstance().post("AskDetailActivity", httpResult);
                } else if (httpResult.getCode() == 201) {
                    finish();
                    RxBus.getInstance().post("AskDetailActivity", httpResult);
                } else if (httpResult.getCode() == -100) {
                    ToastUtil.show(context, httpResult.getMsg());
                }
            }

            @Override
            protected void _onError() {
                progressDialog.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with RESULT_OK; the extras say whether a video was chosen
        // and list the chosen paths in "selectItems".
        if (resultCode == RESULT_OK && requestCode == 1) {
            isVideo = data.getBooleanExtra("isVideo", false);
            List<String> paths = data.getStringArrayListExtra("selectItems");
            if (isVideo) {
                // Only the first path is used as the video.
                videoPath = paths.get(0);
                mCardView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                mRoundProgressBar.setVisibility(View.VISIBLE);
                mRoundProgressBar.setProgress(0);
                // Tries again for a token if it is still empty, because the upload starts below
                // whether or not the token has arrived.
                if (TextUtils.isEmpty(uploadToken)) {
                    fetchUploadToken();
                }
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(videoPath);
                // The "position" extra is multiplied by 1000 since getFrameAtTime takes
                // microseconds. Example: 1500 becomes 1,500,000 µs, the frame at 1.5 s.
                Bitmap bitmap = media.getFrameAtTime(data.getLongExtra("position", 0) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                iv_video.setImageBitmap(bitmap);
                //保存bitmap为文件
                try {
                    // The saved cover becomes the only entry of selectedImages, with no add tile,
                    // so the next send uploads it as the sole picture. Draft images are dropped.
                    // If saving fails, the lists are left as they were.
                    String path = ImageUtils.saveBitmap(bitmap);
                    selectedImages.clear();
                    navImages.clear();
                    thumbNavImages.clear();
                    uploadedThumbs.clear();
                    selectedImages.add(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //开始上传视频
                videoUploader.startUpload(videoPath, sessionId, uploadToken);
            } else {
                //不是视频的情况
                mCardView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The new paths go after any kept entries, with the sentinel taken out first. The
                // adapter then gets a copy with the add tile appended while fewer than nine
                // pictures are chosen. Example: 3 + 2 picked shows 5 plus the add tile, while 9
                // shows none.
                selectedImages.remove(addTag);
                selectedImages.addAll(paths);
                if (selectedImages.size() < 9) {
                    List<String> strings = new ArrayList<>();
                    strings.addAll(selectedImages);
                    strings.add(addTag);
                    adapter.setNewData(strings);

                } else {
                    adapter.setNewData(selectedImages);
                }

            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled only while the reply text is not empty; images alone do not enable it.
        if (s.length() > 0) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressedSupport() {
        // With text present, the confirm dialog decides what happens next. With empty text and a
        // loaded draft, a draft save is fired and the page closes right away without waiting for
        // the reply.
        if (et_content.getText().length() > 0) {
            //提示弹窗
            DialogUtils.showConfirmDialog(context, "",
                    "是否继续编辑内容", "保存并退出", "继续编辑",
                    (dialog, which) -> onExitDialogClick(dialog, which)
            );
        } else {
            if (answerData != null) {
                submitAnswer(true);
            }
            super.onBackPressedSupport();
        }
    }

    /**
     * 退出dialog的点击事件，选择保存并退出时保存草稿
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the negative button saves. It follows the same path as send: upload new local
        // pictures, then submit with isDraft true, so the page closes once the server answers 200
        // or 201.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            List<String> strings = new ArrayList<>();
            strings.addAll(0, selectedImages);
            strings.remove(addTag);
            strings.removeAll(thumbNavImages);
            strings.removeAll(uploadedThumbs.keySet());
            if (strings.size() > 0) {
                uploadImages(strings, true);
            } else {
                submitAnswer(true);
            }
        }
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        // percent is scaled by 100 and truncated. Example: 0.374 shows as 37.
        mRoundProgressBar.setProgress((int) (percent*100));
    }

    @Override
    public void onUploadSuccess(org.json.JSONObject data) {
        // Swaps the ring for the play icon, and videoUrl becomes the CDN prefix plus the returned
        // key. If the key is missing, videoUrl stays empty and send keeps asking the user to wait.
        mRoundProgressBar.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
        Logger.printJson(data);
        try {
            videoUrl = "http://cdn.example/" + data.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadError(int code, String msg) {
        // Only the message is shown; the ring and its state are left as they are.
        ToastUtil.show(context,msg);
    }
}
