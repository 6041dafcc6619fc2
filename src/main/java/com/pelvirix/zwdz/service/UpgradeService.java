/*
 * Downloads an APK named by the start intent and shows its progress in a single ongoing
 * notification. When the download ends, that notification becomes either a tap-to-install entry or
 * a failure notice. newIntent packs the url and file-name extras, and onStartCommand validates the
 * name, posts the first notification and hands off to downloadApk. The progress listener and the
 * Subscriber in downloadApk both update the same builder under the same notification id, and the
 * service stops itself once the download completes or fails.
 */
package com.pelvirix.zwdz.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.network.download.DownloadClient;
import com.pelvirix.zwdz.network.download.DownloadProgressListener;
import com.pelvirix.zwdz.util.FileUtils;

import java.io.File;

import rx.Subscriber;

public class UpgradeService extends Service {
    /**
     * Every notification this service posts reuses this id, so each update replaces the one before
     * it.
     */
    private static final int NOTIFICATION_ID = 10;
    /**
     * Last percentage shown; the listener redraws the notification only when a new value differs
     * from it.
     */
    int progress = 0;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    String progressText;

    public static Intent newIntent(Context context, String url, String apkName) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("url", url);
        intent.putExtra("apkName", apkName);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        progressText = getString(R.string.download_progress);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 为空，没有可下载的内容
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        String url = intent.getStringExtra("url");
        String apkName = intent.getStringExtra("apkName");
        // Only the last path segment of apkName is kept. For example, "sub/app.apk" is saved as
        // "app.apk" inside the download directory.
        String fileName = apkName == null ? null : new File(apkName).getName();
        // A null, empty, "." or ".." name would not name a file inside the download directory, so
        // the service stops instead of downloading.
        if (fileName == null || fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_small_icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(getString(R.string.upgrade_notify_title));//通知栏标题
        // Ongoing stops the user from swiping the progress notification away while the download
        // runs.
        notificationBuilder.setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        File file = new File(FileUtils.getDirectory("download", false), fileName);
        downloadApk(url, file);
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApk(String url, final File apkFile) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long read, long count, boolean done) {
                // The percentage is computed as read*100/count in long arithmetic before the int
                // cast; for example, 512 of 2048 bytes gives 25.
                int progress = (int) ((read * 100) / count);
                if (UpgradeService.this.progress != progress) {
                    UpgradeService.this.progress = progress;
                    notificationBuilder.setContentText(progressText + progress + "%");
                    notificationBuilder.setProgress(100, progress, false);
                    Notification notification = notificationBuilder.build();
                    // Assigning flags replaces whatever build() set, leaving only FLAG_NO_CLEAR on
                    // the progress notification.
                    notification.flags = Notification.FLAG_NO_CLEAR;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            }
        };
        DownloadClient downloadClient = new DownloadClient(listener);
        downloadClient.download(url, apkFile, new Subscriber() {
            @Override
            public void onCompleted() {
                //安装
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                PendingIntent pendingIntent = PendingIntent.getActivity(UpgradeService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setProgress(10, 100, false);
                notificationBuilder.setContentText(getString(R.string.download_success));
                Notification notification = notificationBuilder.build();
                // AUTO_CANCEL replaces the earlier flags, so the finished notification can be
                // cleared and goes away when tapped; the default sound plays on this final update.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_SOUND;
                notificationManager.notify(NOTIFICATION_ID, notification);
                stopSelf();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the same notification id is reused, so the progress bar is replaced
                // by the failure text.
                notificationBuilder.setProgress(10, 0, false);
                notificationBuilder.setContentText(getString(R.string.download_failed));
                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_SOUND;
                notificationManager.notify(NOTIFICATION_ID, notification);
                stopSelf();
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
