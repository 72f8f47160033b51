/*
 * Shows a paged list of messages in a RecyclerView and opens a related screen when a row is
 * tapped. loadData fetches the current page through CommonModel.messageList(page). When the
 * adapter reaches the end of the list it calls onLoadMoreRequested, which raises page and fetches
 * again through the same loadMessages path. Each response becomes MessageBean items handed with
 * the current page to CommonActions.bindListData. The inner MessageAdapter binds one row per
 * message and routes its tap by the message's type fields.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.MessageBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.ui.activity.CommentActivity;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MessageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound by MessageFragment_ViewBinding from R.id.mRecyclerView and set back to null in its
     * unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initViews and shared with the load callbacks, which pass it to bindListData or
     * mark a failed load-more on it.
     */
    private MessageAdapter adapter;
    /**
     * One-based page number sent to messageList. onLoadMoreRequested raises it; a failed load-more
     * steps it back.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no items; rows arrive later through bindListData in handleResult.
        adapter = new MessageAdapter(R.layout.item_message, null);
        mRecyclerView.setAdapter(adapter);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end; the RecyclerView is passed so the adapter can watch its scrolling.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void loadData() {
        loadMessages();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so loadMessages asks for the next page: after page 1 is shown
        // this sends page 2, and a failure sets it back to 1.
        page++;
        loadMessages();
    }

    private void loadMessages() {
        // Both callbacks read the page field as it stands when the response arrives, not as it was
        // when the request was sent.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().messageList(page), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                handleResult(result);
            }

            @Override
            protected void _onError() {
                // A failed next page shows the footer's fail view, which a tap retries, and page goes
                // back to the last page loaded.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(HttpResult result) {
                List<MessageBean> messages = result.parseList(MessageBean.class);
                // Hands the parsed list, the current page, the adapter and the empty-state text to
                // CommonActions.bindListData in a single call.
                CommonActions.bindListData(context, page, messages, adapter, "暂无消息");
            }
        });
    }

    /**
     * Inner, non-static class, so its click handlers can call the fragment's startActivity.
     */
    private class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

        public MessageAdapter(int layoutResId, @Nullable List<MessageBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MessageBean item) {
            bindMessage(helper, item);
        }

        protected void bindMessage(@NonNull BaseViewHolder helper, MessageBean message) {

            // Each message needs a non-null getUser(), which supplies the avatar for iv_head and
            // the name.
            ImageLoader.loadImageOrDefault(mContext, message.getUser().getHead_img(), helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, message.getUser().getNickname())
                    .setText(R.id.tv_title, message.getTitle())
                    .setText(R.id.tv_time, message.getCreate_time());

            // Set again on every bind, so a recycled row opens the message it now shows and not
            // the one it showed before.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A switch on a String needs getMessage_type() to be non-null; a type that
                    // matches neither case makes the tap do nothing.
                    switch (message.getMessage_type()) {
                        case "focus"://加关注
                            // Opens the same list as MineFragment's fans row: HomeSecondActivity
                            // with type 8 and tag 1.
                            startActivity(new Intent(mContext, HomeSecondActivity.class).putExtra("type", 8).putExtra("title", "粉丝").putExtra("tag", "1"));
                            break;
                        case "pinglun"://评论
                            // getType() picks the screen, and each screen gets getLawen_base_id()
                            // as id. Types 1 and 2 open AskDetailActivity, which also gets the
                            // type; 4 opens NewsActivity and 7 opens CommentActivity. Any other
                            // value does nothing.
                            if (message.getType() == 1 || message.getType() == 2) {
                                mContext.startActivity(new Intent(mContext, AskDetailActivity.class).putExtra("id", message.getLawen_base_id()).putExtra("type",message.getType()));
                            } else if (message.getType() == 4) {
                                startActivity(new Intent(mContext, NewsActivity.class).putExtra("id", message.getLawen_base_id()));
                            } else if (message.getType() == 7) {
                                startActivity(new Intent(mContext, CommentActivity.class).putExtra("id", message.getLawen_base_id()));
                            }
                            break;
                    }
                }
            });

        }
    }
}
