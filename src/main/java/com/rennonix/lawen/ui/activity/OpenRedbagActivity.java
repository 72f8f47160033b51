/*
 * Full-screen message with sound. initViews makes the status bar transparent, shows the "msg"
 * Intent extra and starts the raw red_sound clip. A tap on the root layout closes the screen, and
 * onDestroy stops and releases the player.
 */
package com.rennonix.lawen.ui.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.StatusBarUtils;

public class OpenRedbagActivity extends BaseActivity {

    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Created and started in initViews, released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    @Override
    public void loadData() {

    }

    /**
     * Tapping the mConstraintLayout view closes the screen; no view argument is needed.
     */
    @OnClick(R.id.mConstraintLayout)
    void onClick() {
        finish();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTransparent(this);
        // A missing "msg" extra gives null from getStringExtra.
        tv_msg.setText(getIntent().getStringExtra("msg"));
        mediaPlayer = MediaPlayer.create(this, R.raw.red_sound);
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and frees the player when the screen closes. mediaPlayer is null only if
        // initViews never ran.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_redbag;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
