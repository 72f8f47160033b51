/*
 * Lets the user write a rich-text answer to a question whose id and title arrive in the launching
 * Intent, add images to it, and submit it. initViews sets up the RichEditor and builds two popups;
 * their buttons share one listener that flips style flags, swaps icons and sends commands to the
 * editor, while onDecorationChange resets the same flags from what the editor reports. A picked
 * image goes through onActivityResult to uploadImage, which inserts the full-size URL into the
 * editor and records full and thumbnail URLs under a running index. submitAnswer sends the HTML
 * plus the recorded URLs of images still in the editor, then posts the result on RxBus under the
 * tag "AskDetailActivity".
 */
package com.rennonix.lawen.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.editor.view.RichEditor;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.DoubleClickFilter;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the editor's decoration listener, so onDecorationChange receives the styles
 * at the cursor.
 */
public class PublishAnswerActivity extends BaseActivity implements RichEditor.DecorationChangeListener{
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.tv_ask)
    TextView tv_ask;
    @BindView(R.id.iv_plus)
    ImageView iv_plus;
    @BindView(R.id.iv_style)
    ImageView iv_style;
    @BindView(R.id.mLL_bottom)
    LinearLayout mLL_bottom;
    @BindView(R.id.richEditor)
    RichEditor richEditor;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Created in initViews, shown when submit is tapped, and dismissed by the submit request's
     * callbacks and by a failed image upload.
     */
    private Dialog progressDialog;

    private TextView boldButton, underlineButton, headerButton, quoteButton, orderedListButton,
            unorderedListButton, dividerButton;
    /**
     * Each flag tracks whether a style is on at the cursor; it picks the plain or "_sel" icon and,
     * for header and quote, the state passed to the editor.
     */
    private boolean boldActive, underlineActive, headerActive, quoteActive, orderedActive, unorderedActive;
    private View stylePopupView, plusPopupView;
    private PopupWindow stylePopup, plusPopup;
    private InputMethodManager inputMethodManager;
    /**
     * Created in loadData, so submitAnswer relies on loadData having run first.
     */
    private Map<String, Object> requestParams;
    /**
     * Read from the "id" Intent extra; 0 when the extra is missing.
     */
    private int questionId ;
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Both maps are keyed by the Integer from imageIndex, and each successful upload puts the same
     * key into both, so key i gives a matching full-size and thumbnail pair.
     */
    private Map<Object,Object> navImageUrls = new HashMap<>();
    private Map<Object,Object> thumbImageUrls = new HashMap<>();
    /**
     * Starts at -1 so the first successful upload uses key 0; keys stay 0..n-1, which the
     * 0..size()-1 loop in submitAnswer depends on.
     */
    private int imageIndex = -1;

    @OnClick({
            R.id.btn_right,
            R.id.mFL_style,
            R.id.mFL_plus,
            R.id.mFL_thumb}) void
    onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // Returns early when isRepeatClick reports a repeat tap within 2000 ms, so one
                // answer is not submitted twice.
                if (DoubleClickFilter.isRepeatClick(view,2000L)){
                    return;
                }
                // The dialog stays up until the request's callbacks dismiss it.
                progressDialog.show();
                submitAnswer();
                break;
            case R.id.mFL_thumb:
                // Request code 1 is the code onActivityResult checks; up to 3 images may be
                // picked.
                ImagePicker.getInstance()
                        .showCamera(true)
                        .setMaxCount(3)//设置最大选择数
                        .setTitle(context.getResources().getString(R.string.all_media))
                        .setImageLoader(new ImagePickerLoader())//设置自己写的ImageLoader
                        .start((Activity)context,1);
                break;
            case R.id.mFL_style:
                // Opening the style popup first closes the plus popup and resets its icon, so only
                // one popup shows at a time.
                plusPopup.dismiss();
                iv_plus.setImageResource(R.drawable.icon_insert_plus);

                // Focuses the editor and shows the keyboard before the popup is toggled; skipped
                // if the input service was not found.
                if (inputMethodManager != null) {
                    richEditor.requestFocus();
                    inputMethodManager.showSoftInput(richEditor, 0);
                }

                // A second tap on the same button closes the popup, restores the plain icon and
                // returns before it is shown again.
                if (stylePopup.isShowing()){
                    stylePopup.dismiss();
                    iv_style.setImageResource(R.drawable.icon_insert_style);
                    return;
                }
                iv_style.setImageResource(R.drawable.icon_insert_style_sel);
                // A negative y offset of 100 dp shifts the drop-down up from its usual place below
                // mLL_bottom; the plus popup uses the same y but a 95 dp x offset.
                int xoff = AppUtils.dpToPx(context, 16);
                int yoff = -AppUtils.dpToPx(context, 100) ;
                PopupWindowCompat.showAsDropDown(stylePopup, mLL_bottom, xoff, yoff, Gravity.START);
                break;
            case R.id.mFL_plus:
                // Mirror of the style case: closing the style popup first keeps a single popup on
                // screen.
                stylePopup.dismiss();
                iv_style.setImageResource(R.drawable.icon_insert_style);

                if (inputMethodManager != null) {
                    richEditor.requestFocus();
                    inputMethodManager.showSoftInput(richEditor, 0);
                }
                if (plusPopup.isShowing()){
                    plusPopup.dismiss();
                    iv_plus.setImageResource(R.drawable.icon_insert_plus);
                    return;
                }
                iv_plus.setImageResource(R.drawable.icon_insert_plus_sel);
                int xoff1 = AppUtils.dpToPx(context, 95);
                int yoff1 = -AppUtils.dpToPx(context, 100);
                PopupWindowCompat.showAsDropDown(plusPopup, mLL_bottom, xoff1, yoff1, Gravity.START);
                break;

        }
    }

    /**
     * Shared by the style popup buttons and the plus popup's divider button; each toggle case
     * flips its flag, swaps the icon, then sends the editor command.
     */
    private View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_editor_header://大标题
                    if (headerActive){
                        headerActive = false;
                        headerButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_title),
                                null, null);
                    }else {
                        headerActive = true;
                        headerButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_title_sel),
                                null, null);

                        // Turning the header on also clears bold, the same rule onDecorationChange
                        // applies when H3 is reported.
                        boldActive = false;
                        boldButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_bold),
                                null, null);
                    }
                    // Passes the new flag, so toggling off sends false; level 3 matches the H3
                    // style checked in onDecorationChange.
                    richEditor.setHeading(3,headerActive);
                    break;
                case R.id.tv_editor_bold://加粗
                    if (boldActive){
                        boldActive = false;
                        boldButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_bold),
                                null, null);
                    }else {
                        boldActive = true;
                        boldButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_bold_sel),
                                null, null);
                    }
                    // setBold takes no state, so only the local flag and icon flip here; the next
                    // decoration callback sets them from what the editor reports.
                    richEditor.setBold();
                    break;
                case R.id.tv_editor_underline://下划线
                    if (underlineActive){
                        underlineActive = false;
                        underlineButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_underline),
                                null, null);
                    }else {
                        underlineActive = true;
                        underlineButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_underline_sel),
                                null, null);
                    }
                    richEditor.setUnderline();
                    break;
                case R.id.tv_editor_yinyong://引言
                    if (quoteActive){
                        quoteActive = false;
                        quoteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_blockquote),
                                null, null);
                    }else {
                        quoteActive = true;
                        quoteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_blockquote_sel),
                                null, null);
                    }
                    // Like the header, the quote command receives the new flag rather than acting
                    // as a plain toggle.
                    richEditor.setBlockquote(quoteActive);
                    break;
                case R.id.tv_editor_divider://分割线
                    // Has no flag or icon state; each tap inserts another divider.
                    richEditor.insertDivider();
                    break;
                case R.id.tv_editor_ordered://有序列表
                    // The two list types exclude each other: tapping ordered clears the unordered
                    // flag and icon before ordered is toggled.
                    unorderedActive = false;
                    unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist),
                            null, null);
                    if (orderedActive){
                        orderedActive = false;
                        orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist),
                                null, null);
                    }else {
                        orderedActive = true;
                        orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist_sel),
                                null, null);

                        unorderedActive = false;
                        unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist),
                                null, null);
                    }
                    richEditor.setOrderedList();
                    break;
                case R.id.tv_editor_unordered://无序列表
                    // Same exclusion in reverse: tapping unordered clears the ordered flag and
                    // icon first.
                    orderedActive = false;
                    orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist),
                            null, null);
                    if (unorderedActive){
                        unorderedActive = false;
                        unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist),
                                null, null);
                    }else {
                        unorderedActive = true;
                        unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist_sel),
                                null, null);

                        orderedActive = false;
                        orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist),
                                null, null);
                    }
                    richEditor.setUnorderedList();
                    break;
            }
        }
    };

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.touming));
        StatusBarUtils.setStatusBarLightMode(this);
        progressDialog = DialogUtils.createLoadingDialog(context,"正在发布...");
        // May be null; onClick checks it before showing the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        richEditor.setEditorFontSize(16);
        richEditor.setPadding(15, 10, 15, 15);
        richEditor.setHint("分享你的真实观点和经验");
        richEditor.setHintColor("#AAAAAA");
        // The popups built next create the button fields that styleClickListener and
        // onDecorationChange use.
        setupEditorListeners();
        initStylePopup();
        initPlusPopup();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_answer;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        requestParams = new HashMap<>();
        // Stored for submitAnswer, which sends it as "lawen_base_id".
        questionId = getIntent().getIntExtra("id",0);
        tv_title.setText("回答");
        tv_ask.setText(""+ getIntent().getStringExtra("title"));
    }

    private void setupEditorListeners() {
        richEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Toggles the keyboard when the editor gains focus and hides it through the
                // editor's window token when focus leaves.
                if (hasFocus) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(richEditor.getWindowToken(), 0);
                }
            }
        });
        richEditor.setOnTextChangeListener(new RichEditor.TextChangeListener() {
            @Override
            public void onTextChange(String html) {
                // Treats "" and "<br>" as an empty editor: typing text and then deleting all of it
                // disables submit and sets the hint again; any other HTML enables submit.
                if (!html.equals("<br>") && !html.equals("")){
                    updateSubmitButton(true);
                }else {
                    richEditor.setHint("分享你的真实观点和经验");
                    updateSubmitButton(false);
                }
            }
        });
        richEditor.setOnDecorationChangeListener(this);
    }

    //更新提交按钮
    private void updateSubmitButton(boolean enable) {
        // The enabled state and the background always change together.
        if (enable) {
            btn_right.setEnabled(true);
            btn_right.setBackgroundResource(R.drawable.btn_right_enable);
        } else {
            btn_right.setEnabled(false);
            btn_right.setBackgroundResource(R.drawable.btn_right_unenable);
        }

    }

    private void submitAnswer() {
        // requestParams is created once in loadData and reused across taps, so keys set by an
        // earlier submit remain in the map; the image keys are dropped and put again only for
        // images still in the editor.
        requestParams.keySet().removeAll(Arrays.asList("nav_img", "thumb_nav_img"));
        // pid is always 0 here; the question id and the editor's current HTML go with it.
        requestParams.put("lawen_base_id",questionId);
        requestParams.put("pid",0);
        requestParams.put("content",richEditor.getHtml());
        String navString = "";
        String thumbString = "";
        // Outer loop runs in upload order. Example: uploads A then B give keys 0→A, 1→B; if A was
        // deleted, getImageList returns only B, key 0 finds no match, key 1 does, and navString
        // becomes B's path plus "|". The shared URL prefix is stripped, so relative paths are
        // sent.
        for (int i=0;i < navImageUrls.size();i++){
            for (String url:richEditor.getImageList() ){
                if (url.equals(navImageUrls.get(i)) ){
                    navString += url.replace("http://files.example/","") + "|";
                    thumbString += thumbImageUrls.get(i).toString().replace("http://files.example/","")+"|";
                }
            }
        }
        // Image keys are added only when at least one recorded image is still in the editor; the
        // trailing "|" is cut by substring.
        if (!TextUtils.isEmpty(navString)){
            requestParams.put("nav_img",navString.substring(0, navString.length()-1));
            requestParams.put("thumb_nav_img",thumbString.substring(0, thumbString.length()-1));
        }
        Logger.log(navString);
        Logger.log(thumbString);
        // Outcomes by code: 200 closes the screen, shows the message and posts the result; 201
        // closes and posts without a toast; -100 only shows the message and keeps the screen open;
        // any other code only dismisses the dialog.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(requestParams), new HttpObserver(false) {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
            protected void onHttpResult(HttpResult result){
                // Dismissed before the code is checked, so it closes for every response.
                progressDialog.dismiss();
                if (result.getCode() == 200){
                    finish();
                    ToastUtil.show(context,result.getMsg());
                    RxBus.getInstance().post("AskDetailActivity",result);
                }else if (result.getCode() == 201){
                    finish();
                    RxBus.getInstance().post("AskDetailActivity",result);
                }else if (result.getCode() == -100){
                    ToastUtil.show(context,result.getMsg());
                }
            }

            @Override
            protected void _onError() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker does nothing.
        switch (resultCode){
            case Activity.RESULT_OK:
                if (requestCode ==1){
                    ArrayList<String> list = data.getStringArrayListExtra("selectItems");
                    // Without a network connection the selection is dropped with no message.
                    if (AppUtils.isNetworkConnected(this)){//有网络
                        // Only the first selected path is uploaded, even when several were picked.
                        uploadImage(list.get(0));
                    }

                }
                break;

        }

    }

    private void uploadImage(String imagePath) {
        HttpManager.getInstance().subscribe(new ImageModel().getImage(imagePath), new HttpObserver(false) {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
            protected void onHttpResult(HttpResult result){
                // On any code other than 200, nothing is inserted and imageIndex does not move.
                if (result.getCode() != 200){
                    return;
                }
                // The data field is parsed as JSON with "url1" for the full-size image and "url2"
                // for the thumbnail.
                JSONObject jsonObject = JSON.parseObject(result.getData());
                String  url1 = jsonObject.getString("url1");//标准大小
                String  url2 = jsonObject.getString("url2");//缩略图
                // The inserted URL is the same prefixed string stored in navImageUrls, which lets
                // submitAnswer match it against getImageList with equals.
                richEditor.insertImage("http://files.example/" + jsonObject.getString("url1"),"图片");
                // Incremented only after a successful response, so failed uploads leave no gap in
                // the keys.
                imageIndex++;

                navImageUrls.put(imageIndex,"http://files.example/"+url1);
                thumbImageUrls.put(imageIndex,"http://files.example/"+url2);

            }

            @Override
            protected void _onError() {
                progressDialog.dismiss();
                // Upload errors only show a toast; no image or URL is recorded.
                ToastUtil.show(context,"图片上传出错");
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initStylePopup() {
        // Inflated with no parent; the buttons live in the popup view, not the activity layout, so
        // they are looked up here instead of bound with @BindView.
        stylePopupView = getLayoutInflater().inflate(R.layout.layout_editor_style_pop,null);
        headerButton = stylePopupView.findViewById(R.id.tv_editor_header);
        headerButton.setOnClickListener(styleClickListener);
        boldButton = stylePopupView.findViewById(R.id.tv_editor_bold);
        boldButton.setOnClickListener(styleClickListener);
        underlineButton = stylePopupView.findViewById(R.id.tv_editor_underline);
        underlineButton.setOnClickListener(styleClickListener);
        quoteButton = stylePopupView.findViewById(R.id.tv_editor_yinyong);
        quoteButton.setOnClickListener(styleClickListener);
        orderedListButton = stylePopupView.findViewById(R.id.tv_editor_ordered);
        orderedListButton.setOnClickListener(styleClickListener);
        unorderedListButton = stylePopupView.findViewById(R.id.tv_editor_unordered);
        unorderedListButton.setOnClickListener(styleClickListener);

        stylePopup = new PopupWindow(context);
        // Each call sets the mode outright, so the ADJUST_RESIZE value set next is the one in
        // effect.
        stylePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        stylePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        stylePopup.setTouchable(true);
        stylePopup.setBackgroundDrawable(new BitmapDrawable());
        stylePopup.setContentView(stylePopupView);
    }

    @SuppressLint("WrongConstant")
    private void initPlusPopup() {
        plusPopupView = getLayoutInflater().inflate(R.layout.layout_editor_plus_pop,null);
        dividerButton = plusPopupView.findViewById(R.id.tv_editor_divider);
        // Uses the shared style listener, whose divider case only inserts a divider.
        dividerButton.setOnClickListener(styleClickListener);

        plusPopup = new PopupWindow(context);
        plusPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        plusPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        plusPopup.setTouchable(true);
        plusPopup.setBackgroundDrawable(new BitmapDrawable());
        plusPopup.setContentView(plusPopupView);
    }

    @Override
    public void onDecorationChange(String html, List<RichEditor.TextStyle> styles) {
        if (styles.contains(RichEditor.TextStyle.H3)){
            headerButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_title_sel),
                    null, null);
            headerActive = true;

            boldButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_bold),
                    null, null);
            boldActive = false;
        }else {
            headerButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_title),
                    null, null);
            headerActive = false;
        }
        if (styles.contains(RichEditor.TextStyle.BOLD)){
            boldButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_bold_sel),
                    null, null);
            boldActive = true;

        }else {
            boldButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_bold),
                    null, null);
            boldActive = false;
        }
        if (styles.contains(RichEditor.TextStyle.UNDERLINE)){
            underlineButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_underline_sel),
                    null, null);
            underlineActive = true;
        }else {
            underlineButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_underline),
                    null, null);
            underlineActive = false;
        }
        // Quote and underline are independent of the other styles and only follow their own entry.
        if (styles.contains(RichEditor.TextStyle.BLOCKQUOTE)){
            quoteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_blockquote_sel),
                    null, null);
            quoteActive = true;
        }else {
            quoteButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_blockquote),
                    null, null);
            quoteActive = false;
        }
        // If both list types were reported, the unordered check runs last and clears ordered, so
        // unordered wins.
        if (styles.contains(RichEditor.TextStyle.ORDEREDLIST)){
            orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist_sel),
                    null, null);
            orderedActive = true;

            unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist),
                    null, null);
            unorderedActive = false;
        }else {
            orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist),
                    null, null);
            orderedActive = false;
        }
        // When only ordered is reported, this else branch also leaves unordered off, matching what
        // the ordered branch set.
        if (styles.contains(RichEditor.TextStyle.UNORDEREDLIST)){
            unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist_sel),
                    null, null);
            unorderedActive = true;

            orderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_orderedlist),
                    null, null);
            orderedActive = false;
        }else {
            unorderedListButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_editor_unorderedlist),
                    null, null);
            unorderedActive = false;
        }

    }
}
