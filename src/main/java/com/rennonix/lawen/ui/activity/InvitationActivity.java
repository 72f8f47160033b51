/*
 * Shows the user's invitation code and the people they invited, and links to a screen for binding
 * an inviter. initViews builds the list with a header that holds the code and a copy button. Each
 * onResume requests the invitation data again and stores it in invitationBean. It then fills the
 * header, the list rows or an empty-state footer from that data. The copy handler reads the same
 * field, so copying does nothing until a response has arrived. The back and bind buttons go
 * through the annotated OnClick method, while the header's copy button uses this class as a plain
 * click listener.
 */
package com.rennonix.lawen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.InvitationBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.InvitationAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;

public class InvitationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    /**
     * Created in initViews with no data; rows arrive through setNewData once a request succeeds.
     */
    private InvitationAdapter adapter;

    /**
     * Last parsed response. It stays null until the first request in onResume succeeds and is
     * replaced on every later resume.
     */
    private InvitationBean invitationBean;
    /**
     * Code text inside the list header, kept here because the header is inflated separately from
     * the activity layout.
     */
    private TextView inviteCodeView;

    /**
     * Reached from the back and bind buttons through the binding's debouncing listeners.
     */
    @OnClick({R.id.iv_back, R.id.btn_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_right:
                // Opens the shared second-level screen with type 13 and the inviter-binding title;
                // when the user comes back, onResume reloads the data and may hide this button.
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("type", 13)
                        .putExtra("title", "绑定邀请人"));
                break;
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarLightMode(this);
        iv_more.setVisibility(View.GONE);
        tv_title.setText("邀请好友");
        btn_right.setText("绑定邀请人");
        btn_right.setTextSize(14);
        // With its background removed, the right button shows as plain text in the main color.
        btn_right.setBackground(null);
        btn_right.setTextColor(getResources().getColor(R.color.main_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InvitationAdapter(R.layout.item_invitation, null);
        // The header is added to the adapter, so it scrolls with the rows and stays above them
        // even when the list is empty.
        View headerView = View.inflate(context, R.layout.header_invitation, null);
        inviteCodeView = headerView.findViewById(R.id.tv_yaoqing);
        headerView.findViewById(R.id.tv_copy).setOnClickListener(this);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the header's copy button is registered with this listener.
        if (v.getId() == R.id.tv_copy) {
            if (invitationBean == null) {
                return;
            }
            AppUtils.copyToClipboard(context, invitationBean.getInvitation());
            ToastUtil.show(context, "复制成功");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in loadData repeats the request after every return to this
        // screen, so the button state and the list follow any change made on the bind screen.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().myInvitation(), new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @SuppressLint("SetTextI18n")
            protected void onHttpResult(HttpResult httpResult) {
                invitationBean = httpResult.parseObject(InvitationBean.class);
                // A status of 1 hides the bind button; any other value shows it.
                btn_right.setVisibility(invitationBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
                inviteCodeView.setText("我的邀请码：" + invitationBean.getInvitation());
                // A null or empty invitation list shows the no-data footer instead of rows.
                if (invitationBean.getMy_invitation_list() == null || invitationBean.getMy_invitation_list().size() == 0) {
                    View footerView = View.inflate(context, R.layout.item_invitation_nodata, null);
                    // The request repeats on each resume, and this check keeps the footer from
                    // being added a second time.
                    if (adapter.getFooterLayoutCount() == 0) {
                        adapter.addFooterView(footerView);
                    }
                } else {
                    // Only a non-empty list replaces the adapter data, so an empty response leaves
                    // any earlier rows in place.
                    adapter.setNewData(invitationBean.getMy_invitation_list());
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }
}
