/*
 * Tracks one DownloadManager download. The constructor fixes the download id, file path and
 * context, and each broadcast this receiver gets triggers queryStatus, which looks up the row for
 * that id. On success it shows a toast with the saved path, may open the download list screen, and
 * unregisters itself. A failure or a missing row also unregisters it, with no toast. Other states
 * leave it registered for the next broadcast.
 */
package com.rennonix.lawen.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.slideback.SlideBackActivityCallbacks;

public class DownLoadReceiver extends BroadcastReceiver {
    private String tag = getClass().getSimpleName();

    private DownloadManager downloadManager;
    private long downloadId;
    private Context context;
    private String filePath;

    /**
     * The stored context is used for the toast, the activity start and unregisterReceiver, not the
     * one passed to onReceive, so it should be the context the receiver was registered on.
     */
    public DownLoadReceiver(Context context, DownloadManager downloadManager, long downloadId, String filePath) {
        this.downloadManager = downloadManager;
        this.downloadId = downloadId;
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 调用查询下载状态
        queryStatus();
    }

    /**
     * 查询下载的状态
     * 首先，构造查询条件，通过ID来查询。
     * 接着开始查询。
     * 判断状态。
     */
    private void queryStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Filtering by this single id returns at most the one row for this download.
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // If the download's row no longer exists, the cursor is empty and nothing is reported; the
        // receiver is unregistered, as after a failure.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running only log; the receiver stays registered, so the next
                // broadcast checks the status again.
                case DownloadManager.STATUS_PAUSED:
                    Logger.debug(tag, ">>>\u4e0b\u8f7d\u6682\u505c");
                case DownloadManager.STATUS_PENDING:
                    Logger.debug(tag, ">>>\u4e0b\u8f7d\u5ef6\u8fdf");
                case DownloadManager.STATUS_RUNNING:
                    Logger.debug(tag, ">>>\u6b63\u5728\u4e0b\u8f7d");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.debug(tag, ">>>\u4e0b\u8f7d\u5b8c\u6210");
                    cursor.close();
                    ToastUtil.show(context, "\u6210\u529f\u4fdd\u5b58\u5230" + filePath);
                    // The list screen opens only when an app activity is in the foreground; the
                    // extras type 18 and the title are passed to HomeSecondActivity.
                    if (SlideBackActivityCallbacks.isInForeground()) {
                        context.startActivity(new Intent(context, HomeSecondActivity.class)
                                .putExtra("type", 18)
                                .putExtra("title", "\u6211\u7684\u4e0b\u8f7d"));
                    }
                    //销毁广播接收者
                    context.unregisterReceiver(this);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Logger.debug(tag, ">>>\u4e0b\u8f7d\u5931\u8d25");
                    context.unregisterReceiver(this);
                    break;
            }
        } else {
            context.unregisterReceiver(this);
        }
        cursor.close();
    }
}
