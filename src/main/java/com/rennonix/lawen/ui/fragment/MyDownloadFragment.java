/*
 * Lists the user's downloads page by page and opens a tapped one in a matching app. loadData
 * fetches the first page, and each load-more request bumps the shared page counter before fetching
 * again. Each result is parsed into MessageBean rows and passed, with the current page, to
 * CommonActions.bindListData. A tap hands the row's URL to openFile, which prefers a copy in the
 * public Download folder and otherwise opens the URL itself.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.MessageBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class MyDownloadFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page number sent with every download_list request; it starts at 1, is only ever incremented
     * by onLoadMoreRequested, and is never reset.
     */
    private int page = 1;

    private DownloadAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DownloadAdapter(R.layout.item_download, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        loadDownloads();
    }

    private void loadDownloads() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().download_list(page), new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            protected void handleResult(HttpResult result) {
                List<MessageBean> list = result.parseList(MessageBean.class);
                CommonActions.bindListData(context, page, list, adapter, "暂无数据");

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the next call asks for the following page: from the
        // initial 1, the first scroll to the end requests page 2.
        page++;
        loadDownloads();
    }

    private class DownloadAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

        public DownloadAdapter(int layoutResId, @Nullable List<MessageBean> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MessageBean item) {
            // The label is the title followed by the text after the URL's last slash, added only
            // when the URL contains a dot anywhere; e.g. title "Notes" and a URL ending in
            // /docs/notes.pdf shows "Notesnotes.pdf".
            helper.setText(R.id.download_name, item.getTitle() + (item.getUrl().contains(".") ? item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1, item.getUrl().length()) : "")).setText(R.id.tv_time, item.getCreate_time());
            helper.itemView.setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(MessageBean item, View v) {
            openFile(item.getUrl());
        }
    }

    public void openFile(String url) {
        // Local copies are looked up in the Download folder of external storage, under the same
        // last path segment that the row label uses.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = mimeTypeMap.getMimeTypeFromExtension(ext); //获取文件的mimeType
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        File file = new File(root, url.substring(url.lastIndexOf("/") + 1, url.length()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // Without a local file the intent points at the original URL, so the chosen app handles
        // the remote resource.
        if (!file.exists()) {
            intent.setDataAndType(Uri.parse(url), type);
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, type);
        }
        try {
            // If no installed app handles this URI and type, a toast is shown instead of the
            // exception propagating.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "没有可以打开该文件的应用");
        }
    }
}
