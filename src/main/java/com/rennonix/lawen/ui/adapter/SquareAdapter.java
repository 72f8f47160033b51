/*
 * Renders a mixed home feed in a RecyclerView, choosing a row layout per item from its type and
 * thumbnail count and binding the shared title, author and dismiss button on top of each
 * provider's own binding. resolveViewType maps each HomeBean to one of the view types that the
 * providers registered in registerItemProvider declare. bindItem first lets the matching provider
 * fill its views, then prefixes the title with icons for the red-bag, paid-read and jing flags.
 * The close button opens a reason menu; picking a reason sends a block request, drops the row
 * locally and refreshes the list.
 */
package com.rennonix.lawen.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.ui.adapter.home.AdvArticleProvider;
import com.rennonix.lawen.ui.adapter.home.AskOneProvider;
import com.rennonix.lawen.ui.adapter.home.AskThreeProvider;
import com.rennonix.lawen.ui.adapter.home.GalleryProvider;
import com.rennonix.lawen.ui.adapter.home.NewsGalleryItemProvider;
import com.rennonix.lawen.ui.adapter.home.NewsItemProvider;
import com.rennonix.lawen.ui.adapter.home.NoContentProvider;
import com.rennonix.lawen.ui.adapter.home.PensionProvider;
import com.rennonix.lawen.ui.adapter.home.SojournItemProvider;
import com.rennonix.lawen.ui.adapter.home.ZhaojiItemProvider;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.ReportPopup;
import com.rennonix.lawen.widget.CenteredImageSpan;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends MultipleItemRvAdapter<HomeBean, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeBean item) {
        bindItem(helper, item);
    }

    @Override
    protected int getViewType(HomeBean t) {
        return resolveViewType(t);
    }

    public SquareAdapter(@Nullable List<HomeBean> data) {
        super(data);
        // finishInitialize in the base multi-provider adapter is what calls registerItemProvider;
        // it runs right after super(data) so every provider exists before any row is bound.
        finishInitialize();
    }

    /**
     * Types 1 and 2 split by thumbnail count: 0–2 images give view type 1, three or more give 2,
     * so view type 2 always has at least three images. Types 3, 4 and 9 split the same way into 3
     * or 4. Types 5–8 and 10 pass through unchanged. A null thumbnail list in the split branches,
     * or any other type, falls back to 0, the no-content row.
     */
    protected int resolveViewType(HomeBean bean) {
        switch (bean.getType()) {
            case 1:
            case 2:
                if (bean.getThumb_nav_img() == null) return 0;
                return bean.getThumb_nav_img().size() <= 2 ? 1 : 2;
            case 3:
            case 4:
            case 9:
                if (bean.getThumb_nav_img() == null) return 0;
                return bean.getThumb_nav_img().size() <= 2 ? 3 : 4;
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                return bean.getType();
            default:
                return 0;
        }
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new NoContentProvider());
        mProviderDelegate.registerProvider(new AskOneProvider());
        mProviderDelegate.registerProvider(new AskThreeProvider());
        mProviderDelegate.registerProvider(new NewsItemProvider());
        mProviderDelegate.registerProvider(new NewsGalleryItemProvider());
        mProviderDelegate.registerProvider(new AdvArticleProvider());
        mProviderDelegate.registerProvider(new ZhaojiItemProvider());
        mProviderDelegate.registerProvider(new GalleryProvider());
        mProviderDelegate.registerProvider(new SojournItemProvider());
        mProviderDelegate.registerProvider(new PensionProvider());
    }

    /**
     * super.convert dispatches to the provider registered for this row's view type. The rest only
     * runs for real content rows, because the type-0 layout has no title to fill.
     */
    protected void bindItem(@NonNull BaseViewHolder helper, HomeBean bean) {
        super.convert(helper, bean);
        if (helper.getItemViewType() == 0) return;
        SpannableString ss;
        // leading spaces are placeholders that the icon spans replace
        ss = new SpannableString("    " + bean.getTitle());
        // Each icon gets bounds from its intrinsic minimum size, which an ImageSpan needs to
        // measure the space it takes in the line.
        Drawable redBagIcon = mContext.getResources().getDrawable(R.drawable.icon_article_red);
        redBagIcon.setBounds(0, 0, redBagIcon.getMinimumWidth(), redBagIcon.getMinimumHeight());

        Drawable payIcon = mContext.getResources().getDrawable(R.drawable.icon_article_pay);
        payIcon.setBounds(0, 0, payIcon.getMinimumWidth(), payIcon.getMinimumHeight());
        Drawable jingIcon = mContext.getResources().getDrawable(R.drawable.icon_article_jing);
        jingIcon.setBounds(0, 0, payIcon.getMinimumWidth(), payIcon.getMinimumHeight());
        // With two flags, four leading spaces let two icons sit over characters 0 and 2 with a
        // space between them; e.g. title "Hi" with red bag and paid read becomes "    Hi", with
        // the pay icon over index 0 and the red bag over index 2. A single flag gets a two-space
        // prefix and one icon at index 0.
        if (bean.getHave_red_bag() == 1 && bean.getIs_pay_read() == 1) {
            ss.setSpan(new CenteredImageSpan(payIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new CenteredImageSpan(redBagIcon), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (bean.getHave_red_bag() == 1 && bean.getIs_jing() == 1) {
            ss.setSpan(new CenteredImageSpan(jingIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new CenteredImageSpan(redBagIcon), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (bean.getHave_red_bag() == 1 || bean.getIs_pay_read() == 1 || bean.getIs_jing() == 1) {
            ss = new SpannableString("  " + bean.getTitle());
            if (bean.getHave_red_bag() == 1) {
                ss.setSpan(new CenteredImageSpan(redBagIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bean.getIs_pay_read() == 1) {
                ss.setSpan(new CenteredImageSpan(payIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bean.getIs_jing() == 1) {
                ss.setSpan(new CenteredImageSpan(jingIcon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            // With no flag set, the title is shown without any prefix.
            ss = new SpannableString(bean.getTitle());
        }

        helper.setText(R.id.tv_title, ss);
        // The stored font_size preference, defaulting to level 1, is applied to the title on every
        // bind so rows follow the user's size setting.
        CommonActions.setTextSizeLevel((int) PrefsHelper.getInstance().getValue("font_size", 1), (TextView) helper.getView(R.id.tv_title));
        // Ad rows (view type 6) skip the nickname; other layouts set it only when they contain a
        // tv_name view.
        if (helper.getItemViewType() != 6) {
            if (helper.getView(R.id.tv_name) != null) {
                helper.setText(R.id.tv_name, bean.getNickname());
            }
        }

        // Layouts without a close button get no dismiss handling.
        if (helper.getView(R.id.iv_close) == null) return;
        helper.setOnClickListener(R.id.iv_close, view -> showDislikeMenu(bean, helper, view));
    }

    private void showDislikeMenu(HomeBean bean, BaseViewHolder helper, View view) {
        List<String> list = new ArrayList<>();
        list.add("看过了");
        list.add("内容太水");
        // The menu lists two fixed reasons first, then the item's own labels in order.
        list.addAll(bean.getLabel());
        ReportPopup popup = new ReportPopup((Activity) mContext, list);
        popup.setClickListener(() -> dislikeItem(bean, popup, helper));
        popup.show(view);
    }

    /**
     * Sends the chosen reason to the server, then removes the row at its current adapter position
     * and redraws the whole list, without waiting for the request to finish.
     */
    private void dislikeItem(HomeBean bean, ReportPopup popup, BaseViewHolder helper) {
        blockItem(bean.getId() + "", popup.getSelectedText());
        mData.remove(helper.getAdapterPosition());
        notifyDataSetChanged();
        popup.dismiss();
    }

    /**
     * Fires the block request for the item id and chosen reason with the fixed argument "1"; every
     * callback is empty, so the result and any error are ignored.
     */
    private void blockItem(String id, String selectedText) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel()
                .pingbi(id, selectedText, "1"), new HttpObserver(false) {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            protected void onHttpResult(HttpResult result) {

            }

            @Override
            protected void _onNext(Object data) {
                onHttpResult((HttpResult) data);
            }

            @Override
            protected void _onError() {

            }
        });
    }
}
