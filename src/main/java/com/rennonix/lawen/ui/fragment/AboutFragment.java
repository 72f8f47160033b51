/*
 * About screen: shows the installed app version and opens a WebViewActivity page for each of five
 * rows, passing a fixed address under the "webUrl" extra. It has no presenter and loads no data;
 * the version label is filled once, when the views are set up.
 */
package com.rennonix.lawen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;

public class AboutFragment extends BaseFragment {
    @BindView(R.id.tv_edition)
    TextView tv_edition;
    /**
     * One handler serves all five bound views; the clicked view's id picks which page opens, and
     * any other id does nothing.
     */
    @OnClick({R.id.tv_xieyi, R.id.tv_yinsi, R.id.ll_jieshao, R.id.ll_guifan, R.id.ll_call})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.service.example/api/index/userProtocol"));
                break;
            case R.id.tv_yinsi:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.service.example/api/index/privacyProtocol"));
                break;
            case R.id.ll_jieshao:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.service.example/api/index/FunctionProtocol"));
                break;
            case R.id.ll_guifan:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.service.example/api/index/CommunityProtocol"));
                break;
            case R.id.ll_call:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.service.example/api/index/LinkWe"));
                break;
        }
    }
    /**
     * Returning null means this screen runs without a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        // The version comes from the package manager for this app's own package; if the lookup
        // throws, the stack trace is printed and the label keeps its layout text.
        try {
            String packName = activity.getPackageName();
            String versionName = activity.getPackageManager().getPackageInfo(packName, 0).versionName;
            tv_edition.setText("版本：" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_about;
    }

    /**
     * Left empty because everything shown here is set in initViews.
     */
    @Override
    public void loadData() {
    }
}
