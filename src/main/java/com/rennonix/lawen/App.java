/*
 * Application subclass that, when the process starts, stores itself in a static field, registers
 * the slide-back activity lifecycle callbacks, switches Logger off and starts JPush. It also
 * builds the Qiniu upload Configuration on demand. getInstance() returns null until onCreate has
 * run, and RetrofitManager reads its context through it.
 */
package com.rennonix.lawen;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.rennonix.lawen.log.Logger;
import com.rennonix.slideback.SlideBackActivityCallbacks;

public class App extends Application {

    private static App instance;

    public SlideBackActivityCallbacks slideBackCallbacks;
    public int                        pageSize = 8;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        slideBackCallbacks = new SlideBackActivityCallbacks();
        registerActivityLifecycleCallbacks(slideBackCallbacks);

        Logger.setEnabled(false);
        // JPush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public static App getInstance() {
        return instance;
    }


    /**
     * 七牛配置
     */
    public Configuration createQiniuConfig() {
        // The setting lawen.upload (host:port, plain http) replaces Qiniu's upload host.
        String uploadHost = System.getProperty("lawen.upload");
        // Chunk size is 512 × 1024 = 524288 bytes and the threshold 1024 × 1024 = 1048576 bytes;
        // with the property unset the upload uses https and FixedZone.zone2.
        return new Configuration.Builder().chunkSize(512 * 1024)
                // 分片上传块大小
                .putThreshhold(1024 * 1024) // 启用分片上传阀值
                .connectTimeout(10) // 链接超时(秒)
                .useHttps(uploadHost == null) // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时(秒)
                .zone(uploadHost == null ? FixedZone.zone2 : new FixedZone(new String[]{uploadHost})) // 设置区域
                .dns(null).build();
    }
}
