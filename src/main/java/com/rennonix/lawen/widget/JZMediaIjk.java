/*
 * A Jzvd media engine backed by IjkMediaPlayer. prepare starts a dedicated handler thread, and
 * every player call, from creation to release, is posted to that thread in order. Player events
 * are posted back to a handler on the thread that called prepare and forwarded to the Jzvd view.
 * The first SurfaceTexture is kept in SAVED_SURFACE and triggers prepare; later textures are
 * replaced with the saved one, so the same surface keeps receiving frames.
 */
package com.rennonix.lawen.widget;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.HashMap;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 用 IjkMediaPlayer 播放的 JZ 播放内核：播放器在后台线程里操作，状态回调切回主线程交给 Jzvd
 */
public class JZMediaIjk extends JZMediaInterface {
    private IjkMediaPlayer player;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    /**
     * 额外监听视频尺寸；可在播放器建好之前设置
     */
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public void prepare() {
        // The previous player and its thread are released first, so one instance never drives two
        // players.
        release();
        mMediaHandlerThread = new HandlerThread("JZMediaIjk");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Bound to the calling thread's looper. prepare must be called from a looper thread, as
        // when onSurfaceTextureAvailable calls it, because Jzvd callbacks are delivered there.
        handler = new Handler();
        mMediaHandler.post(() -> {
            IjkMediaPlayer p = new IjkMediaPlayer();
            // Assigned on the media thread, while isPlaying, getCurrentPosition and getDuration
            // read it from the caller's thread.
            player = p;
            p.setLooping(jzvd.jzDataSource.looping);
            p.setScreenOnWhilePlaying(true);
            // Every event is posted to handler, so Jzvd updates its views on the prepare thread
            // and not on the media thread.
            p.setOnPreparedListener(mp -> handler.post(() -> jzvd.onPrepared()));
            p.setOnCompletionListener(mp -> handler.post(() -> jzvd.onAutoCompletion()));
            p.setOnBufferingUpdateListener((mp, percent) -> handler.post(() -> jzvd.setBufferProgress(percent)));
            p.setOnSeekCompleteListener(mp -> handler.post(() -> jzvd.onSeekComplete()));
            p.setOnErrorListener((mp, what, extra) -> {
                handler.post(() -> jzvd.onError(what, extra));
                // Returning true marks the error as handled by this listener.
                return true;
            });
            p.setOnInfoListener((mp, what, extra) -> {
                handler.post(() -> jzvd.onInfo(what, extra));
                return false;
            });
            p.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
                handler.post(() -> jzvd.onVideoSizeChanged(width, height));
                // This extra listener is called directly on the media thread, not posted, so it
                // must not touch views.
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            });
            try {
                HashMap<String, String> headers = jzvd.jzDataSource.headerMap;
                p.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString(), headers);
                // If no texture has been saved yet, no surface is attached here; setSurface can
                // attach one later.
                if (SAVED_SURFACE != null) {
                    p.setSurface(new Surface(SAVED_SURFACE));
                }
                p.prepareAsync();
            } catch (Exception e) {
                // Any failure in setting the source or starting preparation is reported to Jzvd as
                // onError(1000, 1000).
                handler.post(() -> jzvd.onError(1000, 1000));
            }
        });
    }

    @Override
    public void start() {
        // Routed through run, so a start issued right after prepare is queued behind the creation
        // job and finds the new player.
        run(() -> player.start());
    }

    @Override
    public void pause() {
        run(() -> player.pause());
    }

    @Override
    public boolean isPlaying() {
        // Reads the field directly, so it returns false before the player is created and after
        // release.
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        run(() -> player.seekTo(time));
    }

    @Override
    public void release() {
        IjkMediaPlayer p = player;
        HandlerThread thread = mMediaHandlerThread;
        // The locals capture the current player and thread, so the posted job releases exactly
        // those even after a new prepare replaces the fields.
        if (mMediaHandler != null && thread != null && p != null) {
            // Clearing SAVED_SURFACE makes the next onSurfaceTextureAvailable prepare a new player
            // instead of reattaching the old texture.
            SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                p.setSurface(null);
                p.release();
                thread.quit();
            });
        }
        // Set to null at once on the caller's thread, so jobs from run that are still queued see
        // null and skip.
        player = null;
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        run(() -> player.setVolume(leftVolume, rightVolume));
    }

    @Override
    public void setSpeed(float speed) {
        run(() -> player.setSpeed(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        run(() -> player.setSurface(surface));
    }

    /**
     * Actions are dropped when there is no media handler yet, and skipped if player is null when
     * they run, as after release.
     */
    private void run(Runnable action) {
        if (mMediaHandler != null) {
            mMediaHandler.post(() -> {
                if (player != null) {
                    action.run();
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept and starts preparation. Any later one is replaced on the
        // texture view by the saved texture, so the existing player surface keeps showing frames.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false stops TextureView from releasing the SurfaceTexture, which is what
        // allows SAVED_SURFACE to be reattached later.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
