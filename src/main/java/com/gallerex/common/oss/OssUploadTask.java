/*
 * Uploads one local file to cloud object storage under a given key, as a Runnable, and relays the
 * SDK's progress and result to an optional listener. run() first sets the shared storage client's
 * clock from the server time, then picks a bucket for the current environment, then starts a
 * background upload whose callbacks forward to the listener. The callbacks read the listener field
 * when each event fires, so a listener set before then is still reached; with none set, events are
 * dropped.
 */
package com.gallerex.common.oss;

import android.net.Uri;

import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.OssService;
import com.cloud.storage.sdk.OssBucket;
import com.cloud.storage.sdk.OssFile;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OssUploadTask implements Runnable
{
    /**
     * Optional; when null, upload events are not reported to anyone.
     */
    UploadListener listener;
    String objectKey;
    Uri uri;

    public OssUploadTask(String objectKey, Uri uri)
    {
        super();
        this.objectKey = objectKey;
        this.uri = uri;
    }

    public void setListener(UploadListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        OssService ossClient = BaseApplication.ossClient;

        // Use the server time for the client; fall back to the local clock
        DateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
        try
        {
            // The server time text is parsed in the server's own time zone so the epoch value is
            // right, and the client is given seconds, hence the division by 1000.
            df.setTimeZone( TimeZone.getTimeZone(ForexApplication.getInstance2().getConnectManager().getTimeZoneId() ) );
            Date oResultDate = df.parse(ForexApplication.getInstance2().getConnectManager().getServerTime());
            ossClient.setServerTime(oResultDate.getTime() / 1000L);
        }catch (Exception e){
            // Any exception here, such as a missing connect manager or unparsable text, falls back
            // to the device clock so the upload still goes ahead.
            ossClient.setServerTime(System.currentTimeMillis() / 1000L);
            e.printStackTrace();
        }

        String dest;
        // Test builds always use the test bucket; otherwise the environment stored under PARSE_ENV
        // for this app name decides, with PROD as the default.
        if (AppUtils.isTestEnvironment()){
            dest = AppDefine.APP_Environment.TEST.toString();
        }else {
            dest = PreferenceCache.getInstance().getPrefString("PARSE_ENV", AppConfig.getAppName(), AppDefine.APP_Environment.PROD.toString());
        }

        OssBucket bucket = null;
        // Each environment reads the bucket name from the in-memory OssBucket entry with its own
        // fallback name. A value matching none of the four leaves bucket null, and run() then ends
        // without uploading or telling the listener.
        if (dest.equals(AppDefine.APP_Environment.DEV.toString())){
            bucket = ossClient.getBucket(PreferenceCache.getInstance().getMemoryString("OssBucket","forexmasterdev"));
        }
        else if (dest.equals(AppDefine.APP_Environment.TEST.toString())){
            bucket = ossClient.getBucket(PreferenceCache.getInstance().getMemoryString("OssBucket","forexmastertest"));
        }
        else if (dest.equals(AppDefine.APP_Environment.UAT.toString())){
            bucket = ossClient.getBucket(PreferenceCache.getInstance().getMemoryString("OssBucket","forexmasteruat" ));
        }
        else if(dest.equals(AppDefine.APP_Environment.PROD.toString())) {
            bucket = ossClient.getBucket(PreferenceCache.getInstance().getMemoryString("OssBucket","forexmaster" ));
        }


        if (bucket != null)
        {
            OssFile content = ossClient.getFile(bucket, objectKey);

            try
            {
                // The Uri's path component is used as the local file path, and the content type
                // given is raw/binary.
                content.setUploadFile(this.uri.getPath(), "raw/binary");
                // The key passed on to the listener is the one the SDK reports for the event.
                content.uploadInBackground(new UploadListener()
                {
                    @Override
                    public void onSuccess(String objectKey)
                    {
                        if (listener != null)
                        {
                            listener.onSuccess(objectKey);
                        }
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize)
                    {
                        if (listener != null)
                        {
                            listener.onProgress(objectKey, byteCount, totalSize);
                        }
                    }

                    @Override
                    public void onFailure(String objectKey, com.cloud.storage.sdk.upload.exception.UploadException ex)
                    {
                        if (listener != null)
                        {
                            listener.onFailure(objectKey, ex);
                        }
                        else
                        {
                            if (ex != null)
                            {
                                if (listener != null)
                                {
                                    listener.onFailure(OssUploadTask.this.objectKey,
                                            null);
                                }
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
            catch (Exception e)
            {
                // If preparing or starting the upload throws, the listener gets a failure with the
                // task's key and no exception object.
                if (listener != null)
                {
                    listener.onFailure(objectKey, null);
                }
                e.printStackTrace();
            }
        }
    }
}
