/*
 * A Jzvd player that keeps its top bar, bottom bar, start button and bottom progress hidden,
 * whatever the state asks for. Only the loading, poster and retry views follow the base class, and
 * a bottom-right mute toggle is added.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.rennonix.lawen.R;

import cn.jzvd.JzvdStd;

/**
 * 不显示控制栏的播放器，只在右下角留一个静音开关
 */
public class HideControllerJzvdStd extends JzvdStd {
    public ImageView volumeButton;

    public HideControllerJzvdStd(Context context) {
        super(context);
    }

    public HideControllerJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // The button is added after super.init, so it is drawn above the standard views.
        super.init(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        volumeButton = new ImageView(context);
        volumeButton.setImageResource(R.drawable.jz_add_volume);
        addView(volumeButton, new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM));
        volumeButton.setOnClickListener(v -> {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // The toggle acts on the device-wide music stream, not just this player. Any volume
            // above zero goes to 0, and zero goes to half the maximum; for example, a maximum of
            // 15 gives 7.
            boolean mute = audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, mute ? 0 : audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
            volumeButton.setImageResource(mute ? R.drawable.jz_close_volume : R.drawable.jz_add_volume);
        });
    }

    /**
     * 播放开始（startVideo）后才有值
     */
    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Every visibility request from the base class's state changes passes through here, so the
        // hidden controls never reappear.
        super.setAllControlsVisiblity(GONE, GONE, GONE, loadingPro, posterImg, GONE, retryLayout);
    }
}
