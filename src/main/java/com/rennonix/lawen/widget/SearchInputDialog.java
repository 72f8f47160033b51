/*
 * A full-width input dialog anchored to the bottom of the screen; it opens with the soft keyboard
 * showing and closes once the keyboard goes away. The confirm button passes trimmed, non-empty
 * text to ConfirmListener, and empty input shows a toast instead. Every edit is forwarded to
 * TextChangeListener when one is set. A layout listener on the content view records the keyboard
 * height in keyboardHeight, and dismiss resets that field so the next show starts from zero.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.utils.ToastUtil;

public class SearchInputDialog extends AppCompatDialog {
    private EditText inputEdit;
    private TextView confirmButton;
    private InputMethodManager inputMethodManager;
    private Context context;
    private ConfirmListener confirmListener;
    private TextChangeListener textChangeListener;

    /**
     * The last measured keyboard height in pixels; 0 means no keyboard has been seen since the
     * last dismiss.
     */
    private int keyboardHeight = 0;

    public SearchInputDialog(@NonNull Context context, int theme) {
        super(context, theme);

        this.context = context;
        getWindow().setWindowAnimations(R.style.main_menu_animstyle);

        // Views are built in the constructor so that show can request focus on inputEdit.
        initViews();
        configureWindow();
    }

    private void initViews() {
        setContentView(R.layout.dialog_input_search_msg);
        inputEdit = findViewById(R.id.et_content);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmButton = findViewById(R.id.btn_confirm);
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and gets the
                // toast.
                String msg = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    // Called without a null check, so setConfirmListener must be called before the
                    // user can confirm non-empty text.
                    confirmListener.onConfirm(msg);
                    inputMethodManager.showSoftInput(inputEdit,
                            InputMethodManager.SHOW_FORCED);// 显示键盘
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                    inputEdit.setText("");
                    dismiss();
                } else {
                    ToastUtil.show(SearchInputDialog.this.context, "请输入文字");
                }
                // Runs in both branches, so the field is cleared even after the empty-input toast.
                inputEdit.setText(null);
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, or an action id equal to KEYCODE_ENTER, closes the dialog when there is
                // text, without calling confirmListener, and returns true to consume the action.
                // IME_ACTION_SEND dismisses but returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    if (inputEdit.getText().length() > 0) {
                        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        dismiss();
                    } else {
                        ToastUtil.show(SearchInputDialog.this.context, "请输入文字");
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    dismiss();
                }


                return false;
            }
        });

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only logs, and returns false so the key still goes through normal handling.
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });

        LinearLayout contentView = findViewById(R.id.rl_inputdlg_view);

        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                /**
                 * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
                 * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
                 */
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                /**
                 * 获取屏幕的高度
                 */
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                /**
                 * 计算软键盘的高度
                 */
                int heightDifference = screenHeight - r.bottom;

                // heightDifference is the screen height minus the bottom of the visible frame, for
                // example 1920 - 1100 = 820 while the keyboard is open. When it drops to 0 or less
                // after having been positive, the keyboard has closed, and the dialog closes with
                // it.
                if (heightDifference <= 0 && keyboardHeight > 0) {
                    dismiss();
                }
                // Saved on every layout pass so the next pass can detect the change from open to
                // closed.
                keyboardHeight = heightDifference;
            }
        });


        // A tap on the content area that no child consumes hides the keyboard and closes the
        // dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                dismiss();
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press, not key repeats, dismisses; returning false also lets
                // the default handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private void configureWindow() {
        getWindow().setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取dialog当前的布局参数

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度设置为屏幕宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度随内容
        getWindow().setAttributes(lp);
        setCancelable(true);
        // Asks for the keyboard when the window gets focus, which lets the layout listener record
        // a positive height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setConfirmListener(final ConfirmListener l) {
        this.confirmListener = l;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so a stale height cannot trigger a dismissal on the first
        // layout pass of the next show.
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        // Focus is set before the window shows so the visible-keyboard mode targets the edit
        // field.
        inputEdit.requestFocus();
        super.show();
    }

    public interface TextChangeListener {
        void onTextChanged(final String msg);
    }

    public interface ConfirmListener {
        void onConfirm(final String msg);
    }
}
