/*
 * Uploads or deletes objects in cloud storage through one shared instance, choosing the bucket
 * from the app environment on every call. upload and delete each call buildClient first, which
 * sets the shared storage client's clock from the server time and resolves the bucket. If no
 * bucket results, the call does nothing and no listener is told. Both hand the work to the SDK's
 * background operations and pass the caller's listener straight through, putting a no-op listener
 * in its place when none is given.
 */
package com.gallerex.common.oss;

import android.net.Uri;

import com.cloud.storage.sdk.upload.callback.DeleteListener;
import com.cloud.storage.sdk.upload.callback.UploadListener;
import com.cloud.storage.sdk.OssService;
import com.cloud.storage.sdk.OssBucket;
import com.cloud.storage.sdk.OssFile;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OssUploader
{
    /**
     * Created on the first getInstance() call and reused after that.
     */
    private static OssUploader instance = null;

    public static OssUploader getInstance()
    {
        if (instance == null)
            instance = new OssUploader();
        return instance;
    }

    /**
     * Returns the bucket for the current environment and, as a side effect, sets the shared
     * client's server time. The environment is TEST in test builds, else the PARSE_ENV preference
     * with PROD as default. Each of DEV, TEST, UAT and PROD maps to a bucket name from the
     * in-memory OssBucket entry with its own fallback, and any other value yields null.
     */
    private OssBucket buildClient()
    {
        OssService ossClient = BaseApplication.ossClient;

        // Use the server time for the client; fall back to the local clock
        DateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss");
        try
        {
            // The server time text is parsed in the server's time zone and given to the client in
            // epoch seconds; any exception falls back to the device clock.
            df.setTimeZone( TimeZone.getTimeZone(ForexApplication.getInstance2().getConnectManager().getTimeZoneId() ) );
            Date oResultDate = df.parse(ForexApplication.getInstance2().getConnectManager().getServerTime());
            ossClient.setServerTime(oResultDate.getTime() / 1000L);
        }catch (Exception e){
            ossClient.setServerTime(System.currentTimeMillis() / 1000L);
            e.printStackTrace();
        }

        String dest;
        if (AppUtils.isTestEnvironment()){
            dest = AppDefine.APP_Environment.TEST.toString();
        }else {
            dest = PreferenceCache.getInstance().getPrefString("PARSE_ENV", AppConfig.getAppName(), AppDefine.APP_Environment.PROD.toString());
        }

        OssBucket bucket = null;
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

        return bucket;
    }

    public void upload(final String objectKey, Uri uri, UploadListener listener)
    {
        OssBucket bucket = buildClient();
        if (bucket != null)
        {
            OssService ossClient = BaseApplication.ossClient;

            OssFile content = ossClient.getFile(bucket, objectKey);

            try
            {
                // The Uri's path is read as the local file; a null uri throws here and is reported
                // as a failure through the catch below.
                content.setUploadFile(uri.getPath(), "raw/binary");
                // The SDK always receives a listener, so a missing one is replaced by callbacks
                // that ignore every event.
                content.uploadInBackground(listener == null ? new UploadListener()
                {
                    @Override
                    public void onSuccess(String objectKey)
                    {
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize)
                    {
                    }

                    @Override
                    public void onFailure(String objectKey, com.cloud.storage.sdk.upload.exception.UploadException ex)
                    {
                    }
                } : listener);

            }
            catch (Exception e)
            {
                // Failures thrown before the background work starts reach the listener with the
                // object key and a null exception.
                if (listener != null)
                {
                    listener.onFailure(objectKey, null);
                }
                e.printStackTrace();
            }

        }
    }

    public void delete(final String objectKey, DeleteListener listener){

        OssBucket bucket = buildClient();
        if (bucket != null)
        {
            // Appears in the log only in QA or test environments, because Logger filters it.
            Logger.error("devuser", "delete = " + objectKey);
            OssService ossClient = BaseApplication.ossClient;
            OssFile content = ossClient.getFile(bucket, objectKey);
            try
            {
                // The same pattern as upload: a null listener is swapped for one that ignores
                // success and failure.
                content.deleteInBackground(listener == null ? new DeleteListener()
                {
                    @Override
                    public void onSuccess(String key)
                    {
                    }

                    @Override
                    public void onFailure(String objectKey, com.cloud.storage.sdk.upload.exception.UploadException ex)
                    {
                    }
                } : listener);

            }
            catch (Exception e)
            {
                if (listener != null)
                {
                    listener.onFailure(objectKey, null);
                }
                e.printStackTrace();
            }

        }



    }
}
