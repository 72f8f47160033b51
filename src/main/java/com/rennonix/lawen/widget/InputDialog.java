/*
 * A bottom-anchored, full-width dialog for typing a comment, with an optional attached image. The
 * image button only calls back to the caller, which supplies the image and passes back the local
 * path and uploaded URLs through setImageUrls; the URLs stay in the public fields for the caller
 * to read. Sending requires non-blank text, hands the trimmed text to the listener, then clears
 * the text, URLs and preview and dismisses the dialog.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ToastUtil;

/**
 * 底部评论输入框：文字加一张可选图片（图片由调用方上传后通过 setImageUrls 交回）
 */
public class InputDialog extends AppCompatDialog {
    /** 已上传图片的原图与缩略图地址，发送后清空 */
    public String navImgUrl;
    public String thumbNavImgUrl;
    private EditText inputEdit;
    private ImageView addImageView;
    private ImageView imageView;
    private OnSendListener onSendListener;
    private OnImageClickListener onImageClickListener;

    public InputDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_input_comment);
        inputEdit = findViewById(R.id.et_content);
        addImageView = findViewById(R.id.iv_add_image);
        imageView = findViewById(R.id.iv_image);
        addImageView.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onImageClick();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> send());
        // The window is pinned to the bottom at full width, and SOFT_INPUT_STATE_VISIBLE opens the
        // keyboard when the dialog appears.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void send() {
        String text = inputEdit.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input counts as empty, and an image without
        // text cannot be sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(getContext(), "请输入文字");
            return;
        }
        if (onSendListener != null) {
            // The listener receives only the text and reads navImgUrl and thumbNavImgUrl itself,
            // so those fields are cleared only after this call.
            onSendListener.onCommentSubmitted(text);
        }
        inputEdit.setText("");
        navImgUrl = null;
        thumbNavImgUrl = null;
        imageView.setVisibility(View.GONE);
        dismiss();
    }

    public void setHintText(String hint) {
        inputEdit.setHint(hint);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.onSendListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    /**
     * @param localPath 本地图片，用于预览
     */
    public void setImageUrls(String localPath, String url, String thumbUrl) {
        navImgUrl = url;
        thumbNavImgUrl = thumbUrl;
        imageView.setVisibility(View.VISIBLE);
        // The preview shows the local file, while the uploaded URLs are what the sender reads.
        ImageLoader.loadImage(getContext(), localPath, imageView);
    }

    /**
     * @param showImage 是否显示添图按钮
     */
    public void showInput(boolean showImage) {
        // Hiding the button only stops new images from being added; URLs already set are kept.
        addImageView.setVisibility(showImage ? View.VISIBLE : View.GONE);
        inputEdit.requestFocus();
        super.show();
    }

    @Override
    public void show() {
        // Plain show offers the image button only when an image listener is set. showInput calls
        // super.show, because calling show would loop back here.
        showInput(onImageClickListener != null);
    }

    public interface OnSendListener {
        void onCommentSubmitted(String text);
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
