/*
 * Lets the user pick a cover frame for a video by dragging a selector along a strip of thumbnails,
 * then returns the chosen time as the activity result. initViews reads the path and duration
 * extras, sizes the selector, opens a MediaMetadataRetriever and starts a background task that
 * fills the strip with seven thumbnails. The first window focus change, once views have real
 * widths, computes the drag range and sizes the preview area from the first frame's orientation.
 * Touches on the strip pass through a GestureDetector to updateCover, which moves the selector,
 * records selectedPosition and shows the matching frame.
 */
package com.rennonix.lawen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.view.SquareImageView;
import com.rennonix.lawen.R;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.StatusBarUtils;

public class VideoCoverActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.mFL_cover)
    FrameLayout mFL_cover;
    @BindView(R.id.mRL_cover)
    RelativeLayout mRL_cover;
    @BindView(R.id.mLL_cover)
    LinearLayout mLL_cover;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.iv_scrolled)
    ImageView iv_scrolled;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.mLL_top)
    LinearLayout mLL_top;
    @BindView(R.id.tv_top)
    TextView tv_top;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cover;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // selectedPosition is in the same unit as duration, because updateCover scales it
                // from the touch x.
                setResult(Activity.RESULT_OK, new Intent().putExtra("position", selectedPosition));
                finish();
                break;
        }
    }

    /**
     * path and duration come from intent extras; duration defaults to 0 when absent, which puts
     * every frame time at the start.
     */
    private String path;
    private long duration;
    private int stepWidth = 0;
    /**
     * maxOffset is the largest left margin the selector may take; it stays 0 until the first focus
     * change.
     */
    private int maxOffset = 0;
    /**
     * Stays null until the first focus change, which then uses it as the marker that layout was
     * already done.
     */
    private int[] framePositions;
    private long selectedPosition;
    /**
     * Width of the strip in pixels, used both to clamp the selector and to turn a touch x into a
     * time.
     */
    private int displayWidth;
    private FrameLayout.LayoutParams coverParams;
    private RelativeLayout.LayoutParams scrollParams;
    private MediaMetadataRetriever retriever;
    private AsyncTask frameTask;
    private GestureDetector gestureDetector;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        tv_bar_title.setText("编辑封面");
        path = getIntent().getStringExtra("path");
        duration = getIntent().getLongExtra("duration", 0);
        Logger.log(duration);
        setupCoverLayout();
        // onDown always returns true, so the detector consumes the first event and the strip
        // receives the rest of the gesture.
        mFL_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector != null && gestureDetector.onTouchEvent(event);
            }
        });
        // One retriever is shared by the thumbnail task, updateCover and the first-focus layout,
        // and is released in onDestroy.
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        frameTask = startFrameTask();
    }

    private void setupCoverLayout() {
        // Screen width minus 30dp; for example 1080 px at density 3 gives 1080 - 90 = 990.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth() - AppUtils.dpToPx(context, 30);
        coverParams = (FrameLayout.LayoutParams) mRL_cover.getLayoutParams();
        // The selector is a 49dp square and its thumbnail is a centred 47dp square, leaving a 1dp
        // border on each side.
        coverParams.width = AppUtils.dpToPx(context, 49);
        coverParams.height = AppUtils.dpToPx(context, 49);

        scrollParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(context, 47), AppUtils.dpToPx(context, 47));
        scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iv_scrolled.setLayoutParams(scrollParams);
        gestureDetector = new GestureDetector(this, new GestureListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        frameTask.cancel(true);
        // Under the lock the thumbnail task decodes with, which stops at its next frame.
        synchronized (retriever) {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Laid out at the first focus change only; later ones (a dialog, the notification shade)
        // keep the chosen cover.
        if (framePositions != null) {
            super.onWindowFocusChanged(hasFocus);
            return;
        }
        // The selector's measured width is only available after layout, which is why this waits
        // for window focus. Example: 990 - 147 = 843 for maxOffset, then 843 / 7 = 120 by integer
        // division, so positions 120, 240, ..., 840.
        maxOffset = mRL_cover.getWidth();
        maxOffset = displayWidth - maxOffset;
        stepWidth = maxOffset / 7;
        Logger.log(maxOffset + "+" + displayWidth + "+" + stepWidth);
        framePositions = new int[7];
        for (int i = 0; i < 7; i++) {
            framePositions[i] = stepWidth + stepWidth * i;
        }
        // The frame at time 0 decides orientation. On a 1080 px wide display, a landscape frame
        // gives heights of 469 and 604 and shows tv_top; a portrait frame hides tv_top and gives
        // the content 947.
        Bitmap frameAtTime = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        if (frameAtTime.getWidth() > frameAtTime.getHeight()) {
            tv_top.setVisibility(View.VISIBLE);
            mLL_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().widthPixels / 2.3)));
            mFL_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().widthPixels / 1.786)));
        } else {
            tv_top.setVisibility(View.GONE);
            mLL_top.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mFL_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (context.getResources().getDisplayMetrics().widthPixels / 1.14)));
        }
        // Starting at x = 0 places the selector at the left edge and shows the first frame.
        updateCover(0);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * onDown and onScroll both move the selector to the finger's current x, so a tap and a drag
     * behave the same way.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            updateCover(e.getX());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            updateCover(e2.getX());
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private void updateCover(float position) {
        // Centres the selector on the finger, then clamps it into [0, maxOffset]; with width 147,
        // x = 30 gives 30 - 73 = -43, which clamps to 0.
        float left = position - mRL_cover.getWidth() / 2;
        if (left < 0)
            left = 0;
        if (left > maxOffset)
            left = maxOffset;
        coverParams.leftMargin = (int) left;
        // Uses the raw x rather than the clamped margin: x = 495 of 990 with duration 20000 gives
        // 10000.
        selectedPosition = (long) (position / displayWidth * duration);
        // The worker thread posts straight back, so the decode below runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // duration is multiplied by 1000 because getFrameAtTime takes
                        // microseconds; a null frame leaves both previews unchanged.
                        Bitmap bitmap = retriever.getFrameAtTime((long) (position / displayWidth * duration * 1000), MediaMetadataRetriever.OPTION_CLOSEST);
                        if (bitmap != null) {
                            iv_scrolled.setImageBitmap(bitmap);
                            iv_select.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
        // Reapplying the params is what makes the new leftMargin take effect.
        mRL_cover.setLayoutParams(coverParams);
    }

    public AsyncTask startFrameTask() {
        AsyncTask task = new AsyncTask<Void, Bitmap, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Extracts seven evenly spaced thumbnails across the video
                for (int i = 1; i <= 7; i++) {
                    Bitmap bitmap;
                    // onDestroy cancels the task, then releases the retriever under this lock.
                    synchronized (retriever) {
                        if (isCancelled()) break;
                        bitmap = retriever.getFrameAtTime((long) (i * 1.0F / 7 * duration * 1000), MediaMetadataRetriever.OPTION_CLOSEST);
                    }
                    // Each bitmap reaches onProgressUpdate on the UI thread, where null results
                    // from failed decodes are dropped.
                    publishProgress(new Bitmap[]{bitmap});
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Bitmap... values) {
                super.onProgressUpdate(values);
                if (values[0] != null) {
                    addFrame(values[0]);
                }
            }
        };
        // On the raw type a bare execute() passes an Object[], which doInBackground(Void...) cannot take.
        task.execute(new Void[0]);
        return task;
    }

    public void addFrame(Bitmap bitmap) {
        View view = View.inflate(context, R.layout.item_video_cover, null);
        // Zero width with weight 1 makes every thumbnail take an equal share of the strip's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        view.setLayoutParams(params);
        SquareImageView squareImageView = view.findViewById(R.id.iv_img);
        squareImageView.setImageBitmap(bitmap);
        mLL_cover.addView(view);
    }

    @Override
    public void loadData() {

    }

}
