/*
 * Lets the user report an item by checking any of six fixed reasons in a two-column grid and/or
 * typing text, then submitting. No presenter is used, and loadData does nothing. The checkbox
 * handler and the text watcher share selectedReasons and apply the same rule: submit is clickable
 * only while at least one reason is checked or the text is not empty. submitReport sends the
 * reasons, the text and the "id" and "data_type" string arguments through CommonModel.report. It
 * shows the server message and closes the host activity on code 200.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.MyLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.se)
    MyLinearLayout se;

    public ReasonAdapter reasonAdapter;

    /**
     * Holds the labels of checked reasons in the order they were checked. Unchecking removes the
     * equal label.
     */
    private List<String> selectedReasons = new ArrayList<>();
    private String reasonText = "";
    /**
     * These labels are both what the checkboxes show and the exact values sent to the server.
     */
    private String[] reasons = {"没有讨论价值", "歧视言论、恶意攻击", "内容不实", "恶意比较", "配图引发不适", "广告软文"};

    @Override
    protected BasePresenter createPresenter() {
        // Without a presenter, the report request is made directly from submitReport.
        return null;
    }

    @OnClick(R.id.btn_comment)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                submitReport();

                break;

        }
    }

    @Override
    public void initViews(View parentView, Bundle savedInstanceState) {
        initViews();

    }

    private void submitReport() {
        // joined "|" list of the checked reasons, rebuilt on every submit
        reasonText = "";
        // Example: checked "内容不实" then "广告软文" builds "内容不实|广告软文|", and the trailing bar is then
        // cut off. With nothing checked the field stays "".
        if (selectedReasons.size() != 0) {
            for (int i = 0; i < selectedReasons.size(); i++) {
                reasonText += selectedReasons.get(i) + "|";
            }
            reasonText = reasonText.substring(0, reasonText.length() - 1);
        }
        // The item's id and type come from the string arguments "id" and "data_type". The typed
        // text is sent exactly as entered.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().report(getArguments().getString("id"), getArguments().getString("data_type"), reasonText, edt_content.getText().toString()), new HttpSubscriber() {
            @Override
            protected void _onNext(Object obj) {
                onHttpResult((HttpResult) obj);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void onHttpResult(HttpResult result) {
                ToastUtil.show(context, result.getMsg());
                // Only code 200 closes the screen. On any other code the message is shown and the
                // checked reasons and text stay in place.
                if (result.getCode() == 200) {
                    activity.finish();
                }

            }

        });
    }


    private void initViews() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Turning off nested scrolling lets the short grid scroll together with the surrounding
        // ScrollView.
        mRecyclerView.setNestedScrollingEnabled(false);
        se.setEditText(edt_content);
        se.setParentScrollview(scrollView);
        reasonAdapter = new ReasonAdapter(R.layout.item_report, Arrays.asList(reasons));
        // Submit starts disabled. The text watcher and the checkbox handler both enable it while a
        // reason is checked or text is typed.
        btn_comment.setClickable(false);
        mRecyclerView.setAdapter(reasonAdapter);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same rule as the checkbox handler, so clearing the text does not
                // disable submit while a reason is still checked.
                if (editable.length() > 0 || selectedReasons.size() > 0) {
                    btn_comment.setBackgroundResource(R.drawable.btn_send_pressed);
                    btn_comment.setClickable(true);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.btn_send_normal);
                    btn_comment.setClickable(false);
                }
            }
        });

        edt_content.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // Scrolls the ScrollView down by its bottom coordinate when the text field gains
            // focus, which brings the lower part of the form into view.
            scrollView.smoothScrollTo(0, scrollView.getBottom());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_report;
    }

    @Override
    public void loadData() {

    }

    class ReasonAdapter extends BaseQuickAdapter {
        public ReasonAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindReason(helper, (String) item);
        }

        protected void bindReason(BaseViewHolder helper, String item) {
            helper.setText(R.id.checkbox, item);
            ((CheckBox) helper.getView(R.id.checkbox))
                    .setOnCheckedChangeListener((buttonView, isChecked) -> onReasonChecked(buttonView, isChecked));
        }

        private void onReasonChecked(CompoundButton buttonView, boolean isChecked) {
            // The reason is taken from the checkbox label, not from the row's position.
            String reason = buttonView.getText().toString();
            if (isChecked) {
                selectedReasons.add(reason);
            } else {
                selectedReasons.remove(reason);
            }
            // Reads the current text length so that unchecking the last reason keeps submit
            // enabled while text is present.
            if (selectedReasons.size() > 0 || edt_content.length() > 0) {
                btn_comment.setBackgroundResource(R.drawable.btn_send_pressed);
                btn_comment.setClickable(true);

            } else {
                btn_comment.setBackgroundResource(R.drawable.btn_send_normal);
                btn_comment.setClickable(false);
            }

        }
    }

}
