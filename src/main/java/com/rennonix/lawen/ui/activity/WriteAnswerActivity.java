/*
 * Lets a user compose an answer to a question in a rich-text editor, attach images and one video,
 * optionally add a red packet, and send it either as a submission or as an auto-saved draft. On
 * load it fetches any saved draft and an upload token. Picked images are uploaded to get a full
 * path and a thumbnail path, which are kept in two parallel lists and inserted into the editor. A
 * picked video goes through PostPresenter, with progress on a round bar, while a frame taken from
 * it is uploaded as its cover. submitAnswer builds one reused request map from the editor HTML,
 * checkboxes, image lists and video fields. Toolbar taps and the editor's decoration callbacks
 * both write the same format flags and icons.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.rennonix.lawen.R;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.upload.ErrorCallback;
import com.rennonix.lawen.upload.PostPresenter;
import com.rennonix.lawen.upload.UploadCallback;
import com.rennonix.lawen.editor.view.ZSSRichTextEditor;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.DoubleClickFilter;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ImageUtils;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.RoundProgressBar;

import io.reactivex.disposables.Disposable;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * @Description 回答
 */

public class WriteAnswerActivity extends BaseActivity implements UploadCallback, ErrorCallback, ZSSRichTextEditor.OnDecorationStateListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_right)
    TextView btn_right;

    @BindView(R.id.tv_ask)
    TextView tv_ask;

    @BindView(R.id.cb_red)
    CheckBox cb_red;
    @BindView(R.id.tv_red_describe)
    TextView tv_red_describe;
    @BindView(R.id.tv_red_type)
    TextView tv_red_type;
    @BindView(R.id.et_jine)
    EditText et_jine;
    @BindView(R.id.et_geshu)
    EditText et_geshu;

    @BindView(R.id.mCardView)
    CardView mCardView;
    @BindView(R.id.mRoundProgressBar)
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.iv_blockquote)
    ImageView iv_blockquote;

    @BindView(R.id.iv_unorderedlist)
    ImageView iv_unorderedlist;
    @BindView(R.id.iv_orderedlist)
    ImageView iv_orderedlist;
    @BindView(R.id.iv_h1)
    ImageView iv_h1;

    @BindView(R.id.iv_underline)
    ImageView iv_underline;
    @BindView(R.id.iv_bold)
    ImageView iv_bold;

    @BindView(R.id.richEditor)
    ZSSRichTextEditor richEditor;

    @BindView(R.id.cb_niming)
    CheckBox cb_niming;

    /**
     * Shown by uploadImage and dismissed in each of its callbacks; submitAnswer's reply handler
     * dismisses it as well.
     */
    private Dialog loadingDialog;

    /**
     * Latest text reported by the editor's text-change listener.
     */
    private String currentText;

    /**
     * Mirror which toolbar formats are on; written both by toolbar taps and by onStateChange, so
     * the last of the two wins.
     */
    private boolean unorderedListActive, orderedListActive, h1Active, boldActive, underlineActive, blockquoteActive;

    /**
     * Toggled by the tv_red_type click and sent as red_bag_type only while the red packet checkbox
     * is ticked.
     */
    private int redPacketType = 1; // 1 随机 2 等额

    /**
     * Created once in loadData and reused by every submitAnswer call, which is why that method
     * removes optional keys before putting them back.
     */
    private Map<String, Object> requestParams;

    /**
     * Null until loadDraft parses one; while set, its id is sent with each submission, and backing
     * out of an empty editor triggers an auto-save.
     */
    private AnswerData draft;
    /**
     * Created in initViews with this activity as both its upload and error callback.
     */
    private PostPresenter videoUploader;

    /**
     * Empty until fetchUploadToken's reply arrives; passed to every video upload start.
     */
    private String uploadToken = "";
    /**
     * Millisecond timestamp taken when the activity is created; the same value is passed to the
     * first upload and to any restart from the progress bar.
     */
    private String sessionId = System.currentTimeMillis() + "";
    /**
     * Set only when a video is picked, so it stays empty for a draft's video; the close handler
     * uses that to tell the two cases apart.
     */
    private String localVideoPath = "";
    /**
     * Full video URL, taken from the draft or from onUploadSuccess, and sent as the video
     * parameter.
     */
    private String videoUrl = "";

    /**
     * Cover frame paths without the host prefix; submitAnswer puts them ahead of the inline images
     * in nav_img and thumb_nav_img.
     */
    private String navImage = "";
    private String thumbNavImage = "";

    /**
     * Read from the intent extra id, defaulting to 0; used to fetch the draft and sent as
     * lawen_base_id.
     */
    private int answerBaseId;

    /**
     * Parallel lists in which index i of each belongs to the same image; loadDraft replaces both
     * with the draft's lists.
     */
    private List<String> navImages = new ArrayList<>();
    private List<String> thumbNavImages = new ArrayList<>();

    /**
     * Handles the header buttons, the video card and the red packet type switch.
     */
    @OnClick({R.id.btn_right, R.id.iv_close, R.id.tv_red_type, R.id.mRoundProgressBar, R.id.iv_video_close})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressedSupport();
                break;
            case R.id.btn_right:
                // Taps on the publish button within 1000 ms of the previous one are dropped, so
                // one tap sends one request.
                if (DoubleClickFilter.isRepeatClick(v, 1000L)) return;
                submitAnswer(false);
                break;
            case R.id.iv_video_close:
                videoUploader.cancelUpload();
                // A loaded draft's video (no local path) has its cover as entry 0 of both lists,
                // which is removed from both so they stay index-aligned. A picked video's cover is
                // only in navImage/thumbNavImage, which are emptied either way.
                if (TextUtils.isEmpty(localVideoPath)) {
                    navImages.remove(0);
                    thumbNavImages.remove(0);
                }
                navImage = "";
                thumbNavImage = "";
                mCardView.setVisibility(View.GONE);

                videoUrl = "";
                localVideoPath = "";
                break;
            // The progress bar works as a pause/resume toggle: after a cancel it restarts the
            // upload with the same path, session and token; otherwise it cancels.
            case R.id.mRoundProgressBar:
                if (videoUploader.isUploadCancelled()) {
                    videoUploader.startUpload(localVideoPath, sessionId, uploadToken);

                } else {
                    videoUploader.cancelUpload();
                }
                break;
            // Switches between 1 and 2; the describe text names the current type and the label
            // names the one a tap would switch to.
            case R.id.tv_red_type:
                if (redPacketType == 1) {
                    redPacketType = 2;
                    tv_red_describe.setText("当前为 等额红包，点击切换为");
                    tv_red_type.setText("随机红包");
                } else {
                    redPacketType = 1;
                    tv_red_describe.setText("当前为 随机红包，点击切换为");
                    tv_red_type.setText("等额红包");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_answer;
    }

    /**
     * No presenter; network calls go straight through HttpManager.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Asks for storage and camera permissions under request code 1001, sets a light status bar,
     * then creates the loading dialog, the editor listeners and the video uploader.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        EasyPermissions.requestPermissions(new PermissionRequest.Builder((Activity) context, 1001, perms)
                .setRationale(R.string.camera_and_location_rationale)
                .build());

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.touming));
        StatusBarUtils.setStatusBarLightMode(this);

        loadingDialog = DialogUtils.createLoadingDialog(context, "加载中...");

        bindEditorListeners();
        videoUploader = new PostPresenter();
        videoUploader.setUploadCallback(this);
        videoUploader.setErrorCallback(this);
    }

    @Override
    public void loadData() {
        // requestParams only exists from here on, so submitAnswer depends on loadData having run.
        requestParams = new HashMap<>();
        answerBaseId = getIntent().getIntExtra("id", 0);

        tv_title.setText("回答");
        tv_ask.setText(getIntent().getStringExtra("title") + "");

        // Both requests are sent without waiting for each other; their replies update separate
        // fields.
        loadDraft();
        fetchUploadToken();
    }

    @Override
    protected void onDestroy() {
        // Releases the editor's resources before the base class tears the activity down.
        if (richEditor != null) {
            richEditor.destroy();
            richEditor = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the saved draft for answerBaseId; a reply that parses to null leaves every field
     * unchanged.
     */
    private void loadDraft() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().userAnswerDraft(answerBaseId), new HttpSubscriber() {
            @Override
            protected void _onNext(Object result) {
                handleResult((HttpResult) result);
            }

            protected void handleResult(HttpResult result) {
                draft = result.parseObject(AnswerData.class);
                if (draft == null) return;

                // The draft's lists replace the empty ones, so later image uploads append after
                // the draft's images.
                navImages = draft.getNav_img();
                thumbNavImages = draft.getThumb_nav_img();

                if (!TextUtils.isEmpty(draft.getContent())) {
                    richEditor.setHtml(draft.getContent());
                    setPublishEnabled(true);
                }

                // The video card shows only when the draft also has a thumbnail; the play icon
                // replaces the progress bar because nothing is uploading.
                if (!TextUtils.isEmpty(draft.getVideo()) && draft.getThumb_nav_img().size() > 0) {
                    mCardView.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                    mRoundProgressBar.setVisibility(View.GONE);

                    videoUrl = draft.getVideo();
                    navImage = draft.getNav_img().get(0).replace("http://media.example/", "");
                    thumbNavImage = draft.getThumb_nav_img().get(0).replace("http://media.example/", "");

                    // The thumbnail is loaded by its full URL, not by the stripped path.
                    ImageLoader.loadImage(context, draft.getThumb_nav_img().get(0), iv_video);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Text changes drive the publish button, decoration changes go to onStateChange, and console
     * messages are ignored.
     */
    private void bindEditorListeners() {
        richEditor.setOnTextChangeListener(new ZSSRichTextEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                currentText = text;
                // Only an empty string disables publishing; any other text enables it.
                if (text.equals("")) {
                    setPublishEnabled(false);
                } else {
                    setPublishEnabled(true);
                }
            }
        });
        richEditor.setOnDecorationChangeListener(this);
        richEditor.setOnConsoleMessageListener(new ZSSRichTextEditor.OnConsoleMessageListener() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {

            }
        });
    }

    /**
     * Enables or disables the publish button and swaps its background to match.
     */
    private void setPublishEnabled(boolean isEnabled) {
        if (isEnabled) {
            btn_right.setEnabled(true);
            btn_right.setBackgroundResource(R.drawable.btn_right_enable);
        } else {
            btn_right.setEnabled(false);
            btn_right.setBackgroundResource(R.drawable.btn_right_unenable);
        }
    }

    /**
     * Builds the request from the current screen state and posts it; auto is true for draft saves
     * from the back-press paths and false for the publish button.
     */
    private void submitAnswer(boolean auto) {
        // Clearing these first means unticking the red packet after an earlier attempt leaves no
        // old amount, count or type in the reused map.
        requestParams.keySet().removeAll(Arrays.asList("red_bag_price", "red_bag_num", "red_bag_type"));
        if (cb_red.isChecked()) {
            // A missing amount or count stops the submission with a toast; both values are sent as
            // the raw text typed.
            if (TextUtils.isEmpty(et_jine.getText())) {
                ToastUtil.show(context, "请输入红包金额");
                return;
            }

            if (TextUtils.isEmpty(et_geshu.getText())) {
                ToastUtil.show(context, "请输入红包个数");
                return;
            }
            requestParams.put("red_bag_price", et_jine.getText().toString());
            requestParams.put("red_bag_num", et_geshu.getText().toString());
            requestParams.put("red_bag_type", redPacketType);
        }

        // pid is always 0 here.
        requestParams.put("lawen_base_id", answerBaseId);
        requestParams.put("pid", 0);
        requestParams.put("content", richEditor.getHtml());

        // Auto-save marks the request as a draft (niming_type 3, base_type 101). A manual submit
        // sends 1 for anonymous and 2 otherwise, and no base_type.
        if (auto) {
            //自动草稿类型存储
            requestParams.put("niming_type", 3);
            requestParams.put("base_type", 101);
        } else {
            requestParams.put("niming_type", cb_niming.isChecked() ? 1 : 2);
            requestParams.remove("base_type");
        }

        // With a loaded draft, its id is added to the request.
        if (draft != null) {
            requestParams.put("id", draft.getId());
        }

        // Keep only the uploaded images still present in the editor, stored without the host prefix
        String imageList = "", thumbImageList = "";
        for (int i = 0; i < navImages.size(); i++) {
            for (String image : richEditor.getImageList()) {
                if (navImages.get(i).contains("http://media.example/")) {
                    if (image.equals(navImages.get(i))) {
                        imageList += navImages.get(i).replace("http://media.example/", "") + "|";
                        thumbImageList += thumbNavImages.get(i).replace("http://media.example/", "") + "|";
                    }
                } else {
                    if (image.equals("http://media.example/" + navImages.get(i))) {
                        imageList += navImages.get(i) + "|";
                        thumbImageList += thumbNavImages.get(i) + "|";
                    }
                }
            }
        }

        Logger.log(navImages);
        Logger.log(imageList);

        // The trailing bar is cut off and any video cover goes first; example: navImage c.jpg and
        // imageList b.jpg| give nav_img c.jpg|b.jpg. With no matching images only the cover is
        // sent, which may be empty.
        if (!TextUtils.isEmpty(imageList)) {
            requestParams.put("nav_img", TextUtils.isEmpty(navImage) ? imageList.substring(0, imageList.length() - 1) : navImage + "|" + imageList.substring(0, imageList.length() - 1));
            requestParams.put("thumb_nav_img", TextUtils.isEmpty(thumbNavImage) ? thumbImageList.substring(0, thumbImageList.length() - 1) : thumbNavImage + "|" + thumbImageList.substring(0, thumbImageList.length() - 1));
        } else {
            requestParams.put("nav_img", navImage);
            requestParams.put("thumb_nav_img", thumbNavImage);
        }

        // Empty when there is no video or it was removed.
        requestParams.put("video", videoUrl);

        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(requestParams), new HttpObserver(false) {
            @Override
            protected void _onNext(Object model) {
                handleResult((HttpResult) model);
            }

            protected void handleResult(HttpResult result) {
                // Dismissing a dialog that is not showing has no effect, so this also covers calls
                // made without the loader open.
                loadingDialog.dismiss();
                // Code 200 posts the result on RxBus under AskDetailActivity, closes and toasts
                // the message; 201 closes and posts with no toast; -100 only toasts; any other
                // code leaves the screen open.
                if (result.getCode() == 200) {
                    RxBus.getInstance().post("AskDetailActivity", result);
                    finish();
                    ToastUtil.show(context, result.getMsg());
                } else if (result.getCode() == 201) {
                    finish();
                    RxBus.getInstance().post("AskDetailActivity", result);
                } else if (result.getCode() == -100) {
                    ToastUtil.show(context, result.getMsg());
                }
            }

            // Request failures are ignored, leaving the screen open with nothing shown.
            @Override
            protected void _onError() {
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker started in onToolbarClick. Nothing happens without a network
        // connection.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picker returns whether a video was chosen and the chosen paths.
            boolean isVideo = data.getBooleanExtra("isVideo", false);
            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
            if (AppUtils.isNetworkConnected(this)) {
                if (isVideo) {//视频
                    mCardView.setVisibility(View.VISIBLE);
                    mRoundProgressBar.setVisibility(View.VISIBLE);
                    mRoundProgressBar.setProgress(0);

                    // The token is requested again if it is still empty; the reply arrives
                    // asynchronously.
                    if (TextUtils.isEmpty(uploadToken)) {
                        fetchUploadToken();
                    }

                    localVideoPath = selectItems.get(0);
                    // The position extra is in milliseconds and getFrameAtTime expects
                    // microseconds, hence the multiplication by 1000; for example 2500 ms becomes
                    // 2,500,000 µs. OPTION_CLOSEST picks the frame nearest that time.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(localVideoPath);
                    Bitmap bitmap = media.getFrameAtTime(data.getLongExtra("position", 0L) * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
                    iv_video.setImageBitmap(bitmap);
                    try {
                        // The frame is saved to a file and uploaded with isVideo true, so its
                        // paths go to navImage and thumbNavImage rather than the inline lists. An
                        // IOException only prints a stack trace, and the video upload still
                        // starts.
                        String path = ImageUtils.saveBitmap(bitmap);
                        ArrayList<String> item = new ArrayList<>();
                        item.add(path);
                        uploadImage(item, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Progress, success and error come back through onUploadProgress,
                    // onUploadSuccess and onUploadError.
                    videoUploader.startUpload(localVideoPath, sessionId, uploadToken);
                } else {
                    // Only the first path is uploaded; the picker allows one item.
                    uploadImage(selectItems, false);
                }
            }
        }
    }

    /**
     * Uploads the first path and reads url1 (full) and url2 (thumbnail) from the reply data. A
     * video cover overwrites the cover fields; an inline image is appended to both lists and
     * inserted into the editor.
     */
    private void uploadImage(List<String> selectItems, boolean isVideo) {
        loadingDialog.show();
        HttpManager.getInstance().subscribe(new ImageModel().getImage(selectItems.get(0)), new HttpObserver(false) {
            @Override
            protected void _onNext(Object model) {
                handleResult((HttpResult) model);
            }

            protected void handleResult(HttpResult result) {
                loadingDialog.dismiss();
                if (result.getCode() == 200) {
                    JSONObject jsonObject = JSON.parseObject(result.getData());
                    String url1 = jsonObject.getString("url1");
                    String url2 = jsonObject.getString("url2");
                    if (isVideo) {
                        navImage = url1;
                        thumbNavImage = url2;
                    } else {
                        navImages.add(url1);
                        thumbNavImages.add(url2);
                        // The editor gets the prefixed URL while the list keeps the bare path,
                        // which is the case submitAnswer matches by adding the prefix.
                        richEditor.insertImage("http://media.example/" + url1, "图片");
                        setPublishEnabled(true);
                    }
                }
            }

            // On failure the loader is closed and an upload error toast is shown.
            @Override
            protected void _onError() {
                loadingDialog.dismiss();
                ToastUtil.show(context, "图片上传出错");
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * With content in the editor, a confirm dialog lets the user save the draft or keep editing,
     * and the activity closes only if the save's reply leads to finish. With an empty editor, an
     * existing draft is auto-saved and the screen closes at once.
     */
    @Override
    public void onBackPressedSupport() {
        if (!TextUtils.isEmpty(richEditor.getHtml())) {
            DialogUtils.showConfirmDialog(context, "", "是否继续编辑内容", "保存并退出", "继续编辑", (dialog, which) -> onExitDialogClick(dialog, which));
        } else {
            if (draft != null) {
                submitAnswer(true);
            }
            super.onBackPressedSupport();
        }
    }

    /**
     * Only the negative button saves a draft; any other button just closes the dialog.
     */
    private void onExitDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                submitAnswer(true);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the token from the reply; on failure it stays as it was, empty at first.
     */
    private void fetchUploadToken() {
        HttpManager.getInstance().subscribe(new ImageModel().getToken(), new HttpObserver(false) {
            @Override
            protected void _onNext(Object model) {
                handleResult((HttpResult) model);
            }

            protected void handleResult(HttpResult result) {
                uploadToken = result.getToken();
            }

            @Override
            protected void _onError() {
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Each format button flips its flag and icon, then sends the matching command to the editor; a
     * later onStateChange can overwrite the flag.
     */
    @OnClick({R.id.mFL_thumb, R.id.mFL_bold, R.id.mFL_unorderedlist, R.id.mFL_underline, R.id.mFL_blockquote, R.id.mFL_orderedlist, R.id.mFL_h1, R.id.mFL_divider})
    void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.mFL_thumb:
                // Camera and video are allowed with one item at most; request code 1 is the one
                // onActivityResult checks, and choosing a video opens VideoEditActivity through
                // openVideoEditor.
                ImagePicker.getInstance()
                        .showCamera(true)
                        .showVideo(true)
                        .setMaxCount(1)
                        .setTitle(context.getResources().getString(R.string.all_image))
                        .setImageLoader(new ImagePickerLoader())
                        .setOnVideoSelectListener((item, activity) -> openVideoEditor(item, activity))
                        .start((Activity) context, 1);
                break;
            case R.id.mFL_blockquote:
                if (blockquoteActive) {
                    blockquoteActive = false;
                    iv_blockquote.setImageResource(R.drawable.icon_editor_blockquote);
                } else {
                    blockquoteActive = true;
                    iv_blockquote.setImageResource(R.drawable.icon_editor_blockquote_sel);
                }
                richEditor.setBlockquote();
                break;
            case R.id.mFL_bold:
                if (boldActive) {
                    boldActive = false;
                    iv_bold.setImageResource(R.drawable.icon_editor_bold);
                } else {
                    boldActive = true;
                    iv_bold.setImageResource(R.drawable.icon_editor_bold_sel);
                }
                richEditor.setBold();
                break;
            // Ordered and unordered lists exclude each other, so the other list's flag and icon
            // are cleared before this one is toggled.
            case R.id.mFL_orderedlist:
                unorderedListActive = false;
                iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist);

                if (orderedListActive) {
                    orderedListActive = false;
                    iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist);
                } else {
                    orderedListActive = true;
                    iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist_sel);
                    unorderedListActive = false;
                    iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist);
                }
                richEditor.setOrderedList();
                break;
            case R.id.mFL_unorderedlist:
                orderedListActive = false;
                iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist);

                if (unorderedListActive) {
                    unorderedListActive = false;
                    iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist);
                } else {
                    unorderedListActive = true;
                    iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist_sel);
                    orderedListActive = false;
                    iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist);
                }
                richEditor.setUnorderedList();
                break;
            case R.id.mFL_underline:
                if (underlineActive) {
                    underlineActive = false;
                    iv_underline.setImageResource(R.drawable.icon_editor_underline);
                } else {
                    underlineActive = true;
                    iv_underline.setImageResource(R.drawable.icon_editor_underline_sel);
                }
                richEditor.setUnderline();
                break;
            case R.id.mFL_h1:
                if (h1Active) {
                    h1Active = false;
                    iv_h1.setImageResource(R.drawable.icon_editor_title);
                } else {
                    h1Active = true;
                    iv_h1.setImageResource(R.drawable.icon_editor_title_sel);
                }
                // The heading icon follows this flag, while onStateChange sets it from Type.H3.
                richEditor.setHeading();
                break;
            case R.id.mFL_divider:
                richEditor.insertDivider();
                break;
            default:
                break;
        }
    }

    /**
     * Opens VideoEditActivity with the picked file's path and duration.
     */
    private static void openVideoEditor(com.lcw.library.imagepicker.data.MediaFile item, Activity activity) {
        VideoEditActivity.start(activity, item.getPath(), item.getDuration());
    }

    /**
     * Sets each flag and icon from the formats the editor reports. If both list types are
     * reported, the unordered check runs last, so it wins.
     */
    @Override
    public void onStateChange(String text, List<ZSSRichTextEditor.Type> types) {
        if (types.contains(ZSSRichTextEditor.Type.H3)) {
            iv_h1.setImageResource(R.drawable.icon_editor_title_sel);
            h1Active = true;
        } else {
            iv_h1.setImageResource(R.drawable.icon_editor_title);
            h1Active = false;
        }

        if (types.contains(ZSSRichTextEditor.Type.BOLD)) {
            iv_bold.setImageResource(R.drawable.icon_editor_bold_sel);
            boldActive = true;
        } else {
            iv_bold.setImageResource(R.drawable.icon_editor_bold);
            boldActive = false;
        }

        if (types.contains(ZSSRichTextEditor.Type.UNDERLINE)) {
            iv_underline.setImageResource(R.drawable.icon_editor_underline_sel);
            underlineActive = true;
        } else {
            iv_underline.setImageResource(R.drawable.icon_editor_underline);
            underlineActive = false;
        }

        if (types.contains(ZSSRichTextEditor.Type.BLOCKQUOTE)) {
            iv_blockquote.setImageResource(R.drawable.icon_editor_blockquote_sel);
            blockquoteActive = true;
        } else {
            iv_blockquote.setImageResource(R.drawable.icon_editor_blockquote);
            blockquoteActive = false;
        }

        if (types.contains(ZSSRichTextEditor.Type.ORDEREDLIST)) {
            iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist_sel);
            orderedListActive = true;
            iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist);
            unorderedListActive = false;
        } else {
            iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist);
            orderedListActive = false;
        }
        if (types.contains(ZSSRichTextEditor.Type.UNORDEREDLIST)) {
            iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist_sel);
            unorderedListActive = true;
            iv_orderedlist.setImageResource(R.drawable.icon_editor_orderedlist);
            orderedListActive = false;
        } else {
            iv_unorderedlist.setImageResource(R.drawable.icon_editor_unorderedlist);
            unorderedListActive = false;
        }
    }

    /**
     * pct is scaled to a percentage and truncated by the cast; for example 0.427 shows as 42.
     */
    @Override
    public void onUploadProgress(String url, double pct) {
        mRoundProgressBar.setProgress((int) (pct * 100));
    }

    /**
     * Hides the progress bar, shows the play icon and builds the video URL by prefixing the
     * returned key. If the key is missing, the views have already changed but videoUrl keeps its
     * old value.
     */
    @Override
    public void onUploadSuccess(org.json.JSONObject jsonObject) {
        try {
            mRoundProgressBar.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);

            videoUrl = "http://media.example/" + jsonObject.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the uploader's error message as a toast.
     */
    @Override
    public void onUploadError(int code, String msg) {
        ToastUtil.show(context, msg);
    }
}
