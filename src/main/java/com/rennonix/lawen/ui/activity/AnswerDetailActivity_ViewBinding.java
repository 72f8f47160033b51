/*
 * Binds the answer detail screen's views to fields of an AnswerDetailActivity and routes their
 * clicks. The constructor looks each view up in the source view and stores it on the target. Nine
 * views also get a debouncing listener that forwards to target.onClick, and they are kept here so
 * unbind can detach those listeners. Construction comes first; unbind reverses it once, clearing
 * the target's fields, then the listeners, then the base class bindings.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class AnswerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private AnswerDetailActivity target;

    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    private View writeView;
    private View answerNumView;
    private View hongbaoView;
    private View firstClickView;
    private View commentView;
    private View likeView;
    private View collectView;
    private View secondClickView;
    private View shareView;

    @UiThread
    public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target, View source) {
        // The base class binds its own views first, before this class fills the subclass fields.
        super(target, source);
        this.target = target;
        // The findRequired calls throw if the id is missing from source or the view has another
        // type; the quoted text names the field or method in that error.
        target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        // tv_write needs both a field and a click handler, so the view is found once, cast for the
        // field, and kept for listener removal.
        View writeView = Utils.findRequiredView(source, R.id.tv_write, "field 'tv_write' and method 'onClick'");
        target.tv_write = Utils.castView(writeView, R.id.tv_write, "field 'tv_write'", TextView.class);
        this.writeView = writeView;
        // The debouncing listener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap calls onClick once.
        writeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Every bound view forwards to the same onClick, which must tell the views apart
                // by the one passed in.
                target.onClick(source);
            }
        });
        target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
        View answerNumView = Utils.findRequiredView(source, R.id.tv_answer_num, "field 'tv_answer_num' and method 'onClick'");
        target.tv_answer_num = Utils.castView(answerNumView, R.id.tv_answer_num, "field 'tv_answer_num'", TextView.class);
        this.answerNumView = answerNumView;
        answerNumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.iv_dianzan = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
        // The fl_video view fills the videoLayout field; the quoted name appears only in error
        // text.
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mLayout'", FrameLayout.class);
        View hongbaoView = Utils.findRequiredView(source, R.id.mFL_hongbao, "field 'mFL_hongbao' and method 'onClick'");
        target.mFL_hongbao = Utils.castView(hongbaoView, R.id.mFL_hongbao, "field 'mFL_hongbao'", FrameLayout.class);
        this.hongbaoView = hongbaoView;
        hongbaoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.iv_red_bag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'iv_red_bag'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // iv_back and the views after it are bound only for clicks and have no field on the
        // target.
        View firstClickView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.firstClickView = firstClickView;
        firstClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View commentView = Utils.findRequiredView(source, R.id.mFL_comment, "method 'onClick'");
        this.commentView = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View likeView = Utils.findRequiredView(source, R.id.mFL_dianzan, "method 'onClick'");
        this.likeView = likeView;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View collectView = Utils.findRequiredView(source, R.id.mFL_collect, "method 'onClick'");
        this.collectView = collectView;
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View secondClickView = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        this.secondClickView = secondClickView;
        secondClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.mFL_share, "method 'onClick'");
        this.shareView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
        AnswerDetailActivity target = this.target;
        // A second unbind throws here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The activity's fields are nulled so they no longer point at the released views.
        target.iv_title = null;
        target.tv_bar_title = null;
        target.tv_write = null;
        target.tv_question = null;
        target.tv_answer_num = null;
        target.tv_comment_num = null;
        target.iv_collect = null;
        target.iv_dianzan = null;
        target.videoLayout = null;
        target.mFL_hongbao = null;
        target.iv_red_bag = null;
        target.mRecyclerView = null;

        // The listeners capture target, so removing them stops a late click from reaching the
        // unbound activity.
        this.writeView.setOnClickListener(null);
        this.writeView = null;
        this.answerNumView.setOnClickListener(null);
        this.answerNumView = null;
        this.hongbaoView.setOnClickListener(null);
        this.hongbaoView = null;
        this.firstClickView.setOnClickListener(null);
        this.firstClickView = null;
        this.commentView.setOnClickListener(null);
        this.commentView = null;
        this.likeView.setOnClickListener(null);
        this.likeView = null;
        this.collectView.setOnClickListener(null);
        this.collectView = null;
        this.secondClickView.setOnClickListener(null);
        this.secondClickView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;

        // Base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
