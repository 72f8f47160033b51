/*
 * Binds each UserBean to a row with the avatar, the nickname and a follow or unfollow button, and
 * hides the button block on the signed-in user's own row. Follow and unfollow go through
 * CommonActions.follow with "do" or "cancel". On a 200 code the callbacks set is_follow and redraw
 * the list, so the next bind picks the button from the new value.
 */
package com.rennonix.lawen.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.UserBean;
import com.rennonix.lawen.ui.activity.PersonalActivity;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        bindView(helper, item);
    }

    public FollowAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindView(BaseViewHolder helper, UserBean item) {

        ImageLoader.loadImageOrDefault(mContext, item.getHead_img(), (ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.getNickname());

        View tv_end_follow = helper.getView(R.id.tv_end_follow);
        // Any running animation on the reused buttons is cleared before their visibility is set.
        tv_end_follow.clearAnimation();
        View tv_follow = helper.getView(R.id.tv_follow);
        tv_follow.clearAnimation();
        // is_follow 1 shows the unfollow button and 2 shows the follow button, and INVISIBLE keeps
        // the hidden button's space. Any other value leaves both buttons as the reused row had
        // them.
        if (item.getIs_follow() == 1) {
            tv_end_follow.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.INVISIBLE);
        } else if (item.getIs_follow() == 2) {
            tv_end_follow.setVisibility(View.INVISIBLE);
            tv_follow.setVisibility(View.VISIBLE);
        }

        // The whole follow block is hidden when the stored USER_ID equals this user's id converted
        // to text.
        if (DataInfo.USER_ID.equals(item.getId()+"")) {
            helper.setVisible(R.id.mFL_follow, false);
        } else {
            helper.setVisible(R.id.mFL_follow, true);
        }

        helper.setOnClickListener(R.id.tv_follow, view -> followUser(item, helper, view));
        helper.setOnClickListener(R.id.tv_end_follow, view -> unfollowUser(item, helper, view));
        helper.setOnClickListener(R.id.mFL_head, view -> openProfile(item, view));
    }

    private void followUser(UserBean item, BaseViewHolder helper, View view) {
        CommonActions.follow(mContext, item.getId(), "do", result -> onFollowResult(item, result));
    }

    /**
     * The item's is_follow changes only when the result code is 200, and the rows are bound again
     * from it.
     */
    private void onFollowResult(UserBean item, HttpResult result) {
        if (result.getCode() == 200) {
            item.setIs_follow(1);
            notifyDataSetChanged();
        }
    }

    private void unfollowUser(UserBean item, BaseViewHolder helper, View view) {
        CommonActions.follow(mContext, item.getId(), "cancel", result -> onUnfollowResult(item, result));
    }

    /**
     * A 200 code sets is_follow to 2, so the next bind shows the follow button.
     */
    private void onUnfollowResult(UserBean item, HttpResult result) {
        if (result.getCode() == 200) {
            item.setIs_follow(2);
            notifyDataSetChanged();
        }
    }

    private void openProfile(UserBean item, View v) {
        mContext.startActivity(new Intent(mContext, PersonalActivity.class).putExtra("user_id", item.getId()));
    }
}
