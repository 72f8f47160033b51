/*
 * Sends the code typed in the edit box as an invitation, then shows the server's message. On
 * success it opens a centered dialog, and that dialog's close button dismisses it and finishes the
 * host activity.
 */
package com.rennonix.lawen.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

public class BindFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.edt_content)
    EditText edt_content;

    private AlertDialog dialog;
    private View dialogView;

    /**
     * The bound click listener routes the confirm button here, and only that id starts a submit.
     */
    @OnClick(R.id.btn_sure)
    void OnClick(View v){
        if (v.getId()==R.id.btn_sure) {
            submitInvitation();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The dialog and its content view are built once here and reused for every successful
        // submit.
        dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialogView = View.inflate(context, R.layout.dialog_invitation, null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_invitation).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Closing the dialog also finishes the activity, leaving this screen entirely.
        if (view.getId()==R.id.iv_close){
            dialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_bind;
    }

    @Override
    public void loadData() {
    }

    private void submitInvitation() {
        // The edit box text is sent exactly as typed, including when it is empty.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().invitationFriend(edt_content.getText().toString()), new HttpSubscriber() {

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            protected void handleResult(HttpResult t) {

                // The server message is shown for every response, and the dialog opens only for
                // code 200.
                ToastUtil.show(context,t.getMsg());
                if (t.getCode()==200){
                    DialogUtils.showCustomDialog(dialog,dialogView, Gravity.CENTER);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

}
