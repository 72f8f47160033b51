/*
 * Lets the user preview a chosen video, pick a cover frame and return the selection to the caller.
 * initViews runs loadVideo, which decodes the first frame on a worker thread. Back on the UI
 * thread it shows that frame as the thumbnail and starts a looping IJK-backed player, whose size
 * callback resizes the content frame once for landscape videos. The cover button opens
 * VideoCoverActivity, and its result updates position and decodes the thumbnail again at that
 * time. Confirm hands back the path, position and an isVideo flag, while the lifecycle methods
 * pause, resume and release the shared player.
 */
package com.rennonix.lawen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JZDataSource;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.widget.HideControllerJzvdStd;
import com.rennonix.lawen.widget.JZMediaIjk;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoEditActivity extends BaseActivity {
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    @BindView(R.id.mVideoPlayer)
    HideControllerJzvdStd mVideoPlayer;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mLL_top)
    LinearLayout mLL_top;

    /**
     * Set from the "path" extra on the main thread before the worker thread starts, which then
     * reads it.
     */
    private String videoPath;
    /**
     * Stays null until the first landscape size callback; once it is set, later callbacks leave
     * the layout alone.
     */
    private LinearLayout.LayoutParams contentLayoutParams;
    private Bitmap thumbnail;
    /**
     * Cover time in milliseconds as returned by VideoCoverActivity; it starts at 0. It is
     * multiplied by 1000 for the microsecond-based frame lookup and is also sent to the cover
     * screen and the caller.
     */
    private long position;

    /**
     * Opens this screen for a result with request code 1. The duration extra is used here only to
     * forward it to VideoCoverActivity.
     */
    public static void start(Activity context, String path, long duration) {
        context.startActivityForResult(new Intent(context, VideoEditActivity.class)
                .putExtra("path", path)
                .putExtra("duration", duration),
                1);
    }

    @OnClick({R.id.tv_confirm, R.id.back, R.id.mLL_cover})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressedSupport();
                break;
            case R.id.tv_confirm:
                confirmSelection();
                break;
            case R.id.mLL_cover:
                // Request code 1 matches the check in onActivityResult; the current position is
                // sent so the cover screen starts from the last choice.
                startActivityForResult(new Intent(context, VideoCoverActivity.class)
                        .putExtra("path", videoPath)
                        .putExtra("position", position)
                        .putExtra("duration", getIntent().getLongExtra("duration", 0)),
                        1);
                break;
        }

    }

    private void confirmSelection() {
        // The path goes into a one-element list under "selectItems"; position is the cover time in
        // milliseconds, or 0 if no cover was picked.
        ArrayList<String> selectedItemList = new ArrayList<>();
        selectedItemList.add(this.videoPath);
        setResult(Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", selectedItemList)
                .putExtra("position", position).putExtra("isVideo", true));
        finish();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        loadVideo();
    }

    protected void loadVideo() {
        videoPath = getIntent().getStringExtra("path");
        StatusBarUtils.setStatusBarLightMode(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        tv_bar_title.setText("编辑");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first frame is decoded here; the main thread only shows it and sets up the player.
                if (TextUtils.isEmpty(videoPath)) return;
                // Reached only with a non-empty path; an empty one returns above, and then no
                // thumbnail or player is ever set up.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                // Time 0 with OPTION_CLOSEST asks for the frame nearest the start; a null result
                // leaves the thumbnail view unchanged below.
                Bitmap first = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
                try { retriever.release(); } catch (java.io.IOException ignored) { } // release() declares IOException since API 29
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(videoPath)) {
                            thumbnail = first;
                            if (thumbnail != null) {
                                iv_thumb.setImageBitmap(thumbnail);
                            }
                            JZDataSource dataSource = new JZDataSource(videoPath, "");
                            // Looping restarts playback at the end, so the preview keeps running
                            // while the user stays on the screen.
                            dataSource.looping = true;
                            mVideoPlayer.setUp(dataSource, Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
                            mVideoPlayer.startVideo();
                            // The player was set up with JZMediaIjk.class, which is why the
                            // current media interface is cast to that type to reach its size
                            // listener.
                            JZMediaIjk jzMediaIjk = (JZMediaIjk) Jzvd.CURRENT_JZVD.mediaInterface;
                            jzMediaIjk.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sar_num, int sar_den) {
                                    if (mFL_content != null) {
                                        // Posting queues the layout change on the view's message
                                        // queue instead of applying it inside the player callback.
                                        mFL_content.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Height is the screen width scaled by the video's
                                                // aspect ratio: on a 1080-pixel-wide screen, a
                                                // 1920x1080 video gives 1080*1080/1920 = 607 with
                                                // integer division. Portrait and square videos keep
                                                // the layout's own size.
                                                if (contentLayoutParams == null && player.getVideoWidth() > player.getVideoHeight()) {
                                                    contentLayoutParams = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                                            (context.getResources().getDisplayMetrics().widthPixels * player.getVideoHeight()) / player.getVideoWidth());
                                                    mFL_content.setLayoutParams(contentLayoutParams);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd's static calls act on the current player, so playback follows the activity's
        // visibility.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful cover pick changes position; a cancelled one keeps the previous time.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            position = data.getLongExtra("position", 0);
            // The chosen frame is decoded off the main thread, which then shows it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);
                    // position is in milliseconds and the retriever takes microseconds: 2500 ms
                    // becomes 2,500,000.
                    Bitmap chosen = retriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thumbnail = chosen;
                            iv_thumb.setImageBitmap(thumbnail);
                            // The retriever is released on the UI thread, after the bitmap has
                            // been handed to the view.
                            try { retriever.release(); } catch (java.io.IOException ignored) { }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }
}
