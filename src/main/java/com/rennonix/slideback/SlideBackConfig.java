/*
 * Holds slide-back settings that can only be read once built. Builder holds the defaults:
 * threshold 0.4, scrim alpha 0.1, fling velocity 2000, and every flag false. build copies each
 * builder field into a new config, so changing the builder afterwards leaves configs already built
 * untouched.
 */
package com.rennonix.slideback;

import android.support.annotation.FloatRange;

/**
 * 滑动返回的配置
 */
public class SlideBackConfig {
    private boolean fullScreen;
    private boolean edgeOnly;
    @FloatRange(from = 0.0, to = 1.0)
    private float slideThreshold; // 滑动阈值
    @FloatRange(from = 0.0, to = 1.0)
    private float scrimAlpha; // 遮罩透明度
    private float flingVelocity; // accelerate speed
    private boolean finishOnRelease;


    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    public float getSlideThreshold() {
        return slideThreshold;
    }


    public float getScrimAlpha() {
        return scrimAlpha;
    }

    public float getFlingVelocity() {
        return flingVelocity;
    }

    public boolean isFinishOnRelease() {
        return finishOnRelease;
    }

    private SlideBackConfig() {
    }

    /**
     * Copies the builder's current values; a null builder throws a NullPointerException.
     */
    public SlideBackConfig(Builder builder) {
        this.fullScreen = builder.fullScreen;
        this.edgeOnly = builder.edgeOnly;
        this.slideThreshold = builder.slideThreshold;
        this.scrimAlpha = builder.scrimAlpha;
        this.flingVelocity = builder.flingVelocity;
        this.finishOnRelease = builder.finishOnRelease;
    }


    /**
     * Setters return this so calls chain, e.g. new
     * Builder().setEdgeOnly(true).setSlideThreshold(0.3f).build().
     */
    public static class Builder {
        private boolean fullScreen = false;
        private boolean edgeOnly = false;
        @FloatRange(from = 0.0, to = 1.0)
        private float slideThreshold = 0.4f;
        @FloatRange(from = 0.0, to = 1.0)
        private float scrimAlpha = 0.1f;
        private float flingVelocity = 2000f;
        private boolean finishOnRelease = false;

        /**
         * Each call returns a separate snapshot, so one builder can produce several configs.
         */
        public SlideBackConfig build() {
            return new SlideBackConfig(this);
        }

        public Builder setEdgeOnly(boolean edgeOnly) {
            this.edgeOnly = edgeOnly;
            return this;
        }

        /**
         * The annotation documents the 0–1 range, but the value is stored as given.
         */
        public Builder setSlideThreshold(@FloatRange(from = 0.0, to = 1.0) float slideThreshold) {
            this.slideThreshold = slideThreshold;
            return this;
        }

        public Builder setScrimAlpha(@FloatRange(from = 0.0, to = 1.0) float scrimAlpha) {
            this.scrimAlpha = scrimAlpha;
            return this;
        }

        public Builder setFinishOnRelease(boolean finishOnRelease) {
            this.finishOnRelease = finishOnRelease;
            return this;
        }
    }
}
