/*
 * Downloads an update package on the IntentService worker thread, resuming from the byte count
 * saved in PreferenceCache under down_load_size. onHandleIntent reads the URL, path, expected size
 * and auto flag from the intent, then either preallocates a new file or restores the saved offset.
 * It then writes a ranged GET response into the file from that offset. Progress goes to a
 * notification unless the download is automatic, and the outcome goes out as a local broadcast.
 */
package com.gallerex.update;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    private String apkFileUrl;
    private String apkFilePath;
    private long apkFileSize;
    /**
     * Byte position where the Range request and the file writes start; it is read from preferences
     * only when the target file already exists.
     */
    private int resumeOffset;
    /**
     * Bytes in the file so far, including the resumed offset; this drives the percent and is the
     * saved resume point.
     */
    private long downloadedBytes;
    private boolean autoDownload;

    public DownloadService() {
        super("DownloadService");
    }


    /**预先为即将下载的文件分配空间**/
    private void preallocateFile() {
        // Sets the length to apk_file_size only when createFile newly made the file; failures are
        // printed and the download still goes ahead.
        try {
            if(createFile(apkFilePath)){
                File file = new File(apkFilePath);
                RandomAccessFile raf = new RandomAccessFile(file,"rwd");
                try {
                    raf.setLength(apkFileSize);
                } finally {
                    raf.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**下载进度 progress：(0,100]**/
    private void updateNotificationProgress(int progress){
        // At 100 the notification just posted is cancelled, so a finished manual download leaves
        // none behind.
        if (!autoDownload) {
            notificationBuilder.setContentText("").setProgress(100,progress,false);
            notificationManager.notify(0, notificationBuilder.build());
            if(progress == 100){
                notificationManager.cancel(0);
            }
        }
    }

    /**发送广播，通知下载结果**/
    private void sendResultBroadcast(boolean isSuccess){
        if(isSuccess){
            File apkFile = new File(apkFilePath);
            // After renaming, the unsuffixed path no longer exists, so a later run starts a fresh
            // file; clearing the saved size drops the resume point.
            apkFile.renameTo(new File(apkFilePath+".apk"));
            PreferenceCache.getInstance().removePref("down_load_size", StorageConstants.appTag);
        }
        // On failure the path keeps no suffix and the partial file stays for resuming; only
        // receivers in this process get the local broadcast.
        Intent i = new Intent("finish_down_load");
        i.putExtra("apk_file_path", apkFilePath + (isSuccess ? ".apk" : ""));
        i.putExtra("apk_file_is_auto_down", autoDownload);
        i.putExtra("apk_file_is_load_success", isSuccess);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
        Logger.debug("tony","send broadcast isSuccess : " + isSuccess);
    }

    /**创建文件**/
    public static boolean createFile(String destFileName) {
        // True only when this call creates the file. An existing file, a path ending in the
        // separator, a parent directory that cannot be made or a failed createNewFile all give
        // false.
        boolean fileCreated = false;
        File file = new File(destFileName);
        if(file.exists()) {
        } else {
            if (destFileName.endsWith(File.separator)) {
            } else {
                if(file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                    try {
                        if (file.createNewFile()) {
                            fileCreated = true;
                        } else {
                            System.out.println("创建单个文件" + destFileName + "失败！");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return fileCreated;
    }

    private boolean apkFileExists() {
        return new File(apkFilePath).exists();
    }

    @Override
    public void onDestroy() {
        Logger.debug("tony","down service destory");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {



        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder = new NotificationCompat.Builder(this);
        int resId_title = getApplicationInfo().labelRes;
        String strTitle = getString(resId_title);
        int resId_icon = getApplicationInfo().icon;
        notificationBuilder.setContentTitle(strTitle)
                .setSmallIcon(resId_icon);

        apkFileUrl = intent.getStringExtra("apk_file_url");
        apkFilePath = intent.getStringExtra("apk_file_path");
        apkFileSize = intent.getLongExtra("apk_file_size", 0);
        autoDownload = intent.getBooleanExtra("apk_file_is_auto_down", false);

        if (!apkFileExists()) {
            preallocateFile();

        } else {
            // 文件已存在时从上次记录的位置续传
            resumeOffset = Integer.valueOf(
                    PreferenceCache.getInstance().getPrefString("down_load_size", StorageConstants.appTag, "0"));
            downloadedBytes = resumeOffset;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile raf = null;
        try {
            URL url = new URL(apkFileUrl);
            conn = (HttpURLConnection) url.openConnection();
            // With offset 0 this asks for bytes=0-, and the server must still answer 206 for the
            // body to be used.
            conn.setRequestProperty("Range", "bytes=" + resumeOffset + "-");
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Asking for no content coding keeps the streamed bytes equal to the file bytes, so
            // the count lines up with apk_file_size.
            conn.setRequestProperty("Accept-Encoding", "identity");
            /**配置conn结束**/
            raf = new RandomAccessFile(new File(apkFilePath), "rwd");
            raf.seek(resumeOffset);

            conn.connect();
            /**当返回值为206时，执行下载；不为206则不可用**/
            if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                in = conn.getInputStream();
                byte[] buf = new byte[10 * 1024];
                int size = 0;
                // Integer percent of apk_file_size, which must be positive because it is the
                // divisor. For example, size 2,000,000 resumed at 500,000 gives 25; a read
                // reaching 510,240 still gives 25 and posts nothing, while 520,000 gives 26 and
                // notifies.
                int lastProgress = (int)(downloadedBytes * 100 / apkFileSize);
                while ((size = in.read(buf)) != -1) {
                    raf.write(buf, 0, size);
                    downloadedBytes += size;
                    int progress = (int)(downloadedBytes * 100 / apkFileSize);
                    if (progress != lastProgress) {
                        //每1%一次通知
                        lastProgress = progress;
                        updateNotificationProgress(progress);
                    }
                    // Saved after every read, so an interrupted run resumes close to where it
                    // stopped.
                    PreferenceCache.getInstance().putPref("down_load_size", "" + downloadedBytes, StorageConstants.appTag);
                }
                sendResultBroadcast(true);
            } else {
                // A 200 from a server that ignores Range also lands here, and nothing is written
                // to the file.
                sendResultBroadcast(false);
            }
        } catch (Exception e) {
            Logger.debug("tony","load fail ");
            // Saves the bytes reached so the next run resumes there, then reports failure.
            PreferenceCache.getInstance().putPref("down_load_size", "" + downloadedBytes, StorageConstants.appTag);
            sendResultBroadcast(false);
        }finally{
            try {
                if (in != null) {
                    in.close();
                }
                if (raf != null) {
                    raf.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
