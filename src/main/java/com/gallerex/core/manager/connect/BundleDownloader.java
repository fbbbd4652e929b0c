/*
 * Runs on its own thread. It first applies the locally saved bundle, or the assets fallback,
 * through BundleLoader. It then uses its own Looper to ask the server for the current bundle file
 * and applies the returned SettingFile. Progress goes out as StatusEvent posts on a private
 * EventBus got from getClient, normally INIT, ING and LOCAL_OK, then OK, OOS or FAIL.
 * handleBundleInfo chooses between out-of-service, the update dialogs and OK, and the handler
 * created in run carries both the first request and every back-off retry.
 */
package com.gallerex.core.manager.connect;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 先应用本地缓存的Bundle资源, 再向服务器请求资源是否需要更新.
 * 本地没有缓存时应用的是assets下的BundleFile
 */
public class BundleDownloader extends Thread {

  /**
   * Statuses in the order they are normally reached: INIT from the constructor, ING and LOCAL_OK
   * while the local bundle is applied in run, then OK when no update is offered or the user skips
   * it, OOS when the service flag says no, and FAIL on each request error.
   */
  public enum DownloadStatus {
    INIT,
    ING,
    LOCAL_OK,
    OK,
    OOS,
    FAIL,
  }

  /**
   * Building an event also stores the status name as the memory string "BundleDownloadStatus", so
   * the latest status can be read from PreferenceCache as well as from the event.
   */
  public static class StatusEvent {
    public DownloadStatus status;

    StatusEvent(DownloadStatus st) {
      PreferenceCache.getInstance().putMemoryString("BundleDownloadStatus", st.name());
      status = st;
    }
  }

  /**
   * Last status set through updateStatus; resumeDownload retries only when it is FAIL. OOS is
   * posted directly by handleBundleInfo and does not change this field.
   */
  protected DownloadStatus status;
  protected String bundleUrl;
  protected String appVersion;
  protected EventBus client;
  protected Handler handler;
  /**
   * Back-off exponent: it starts at 1, grows after each failed attempt and is reset to 1 by
   * resumeDownload. Retries stop once it reaches 9.
   */
  protected int retryCount = 1;
  protected BundleLoader bundleLoader;
  /**
   * Cleared by pause and checked only after a back-off sleep, before the retry message is posted.
   */
  protected boolean running = true;
  /**
   * Makes a second call to run do nothing.
   */
  protected boolean started = false;

  public BundleDownloader() {
    if (AppConfig.getLanguage().isChinese()) {
      bundleUrl = "https://bundle.market-cn.example/bundle/v1/getBundleFile";
      if (BaseApplication.getInstance().isForeground()) bundleUrl = "https://test2.bundle.market-cn.example/bundle/v1/getBundleFile";
    } else {
      bundleUrl = "https://bundle.market-global.example/bundle/v1/getBundleFile";
      if (BaseApplication.getInstance().isForeground()) bundleUrl = "https://test.bundle.market-cn.example/bundle/v1/getBundleFile";
    }
    appVersion = DataManager2.getInstance().getAccountData().getVersionName();
    // The version is cut to major.minor before it is sent and handed to BundleLoader, e.g.
    // "3.12.5" becomes "3.12"; a value with no dot, such as "3", is kept whole. The regex "[.]"
    // matches a literal dot.
    String[] nums = appVersion.split("[.]"); 
    if(nums.length >= 2)
    	appVersion = nums[0] + "." + nums[1];
    // A private bus rather than the default one, so subscribers must register on the instance
    // returned by getClient.
    client = new EventBus();
    status = DownloadStatus.INIT;

    bundleLoader = new BundleLoader(appVersion);
  }

  //DEV或TEST环境下显示Bundle的key信息
  private void showDebugDialog(boolean web, BundleInfo info){
    // A forced connect environment takes precedence; only AUTO uses the bundle's own value, which
    // resolveEnvironment has already made non-null.
    AppDefine.ConnectEnv env = BaseApplication.getInstance().getConnectEnv();
    boolean isChina = AppConfig.getLanguage().isChinese();
    String environment;
    if (env == AppDefine.ConnectEnv.AUTO) {
      environment = info.environment;
    } else {
      environment = env.getEnv();
    }

    // The dialog appears only for DEV or TEST and shows the three keys as stored in the
    // "BundleFile" preferences, each defaulting to an empty string.
    if (environment.equals("DEV")||environment.equals("TEST")) {
      String key = "DOWNLOAD_LANGUAGE_KEY";
      String languageKey = PreferenceCache.getInstance().getPrefString(key, "BundleFile", "");
      key = "DOWNLOAD_PRODUCT_KEY";
      String productKey = PreferenceCache.getInstance().getPrefString(key, "BundleFile", "");
      key = "DOWNLOAD_DEVICE_KEY";
      String deviceKey = PreferenceCache.getInstance().getPrefString(key, "BundleFile", "");

      String url_cache = "";
      url_cache += "languageKey:";
      url_cache += languageKey;
      url_cache += "\n";
      url_cache += "productKey:";
      url_cache += productKey;
      url_cache += "\n";
      url_cache += "deviceKey:";
      url_cache += deviceKey;

      android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(BaseApplication.getInstance().getSession());
      String title = "";
      if(web){
        title = "Web";
      } else {
        title = "Chche";
      }
      ab.setTitle(title);
      ab.setMessage(url_cache);
      ab.setPositiveButton("我知道了", null);
      android.app.AlertDialog dialog = ab.create();
      dialog.show();
    }
  }

  /**
   * The message is the server's msgText, or else the app label, the bundle version and the
   * "download_new_version" string. A non-empty msgTitle becomes the dialog title.
   */
  private void showUpdateDialog(final BundleInfo info) {
    String string = "";
    String website_url = null;

    if(!TextUtils.isEmpty(info.msgText)){
      string = info.msgText;
    } else  {
      string = BaseApplication.getInstance().getApplicationInfo().loadLabel(BaseApplication.getInstance().getPackageManager()).toString();
          string  += " "
          + info.version + " "
          + BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(),"download_new_version"));
    }

    if(!TextUtils.isEmpty(info.msgTitle)){
      website_url = info.msgTitle;
    }

    final BaseActivity.DialogAction download_now = new BaseActivity.DialogAction(
            BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(),"download_update_now")),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // NeedUpdate passes true and HasNew passes false to updateApk.
                boolean needupdate = info.status.equals("NeedUpdate");

                ForexApplication.getInstance2().getConnectManager().updateApk(needupdate);
              }
            }
    );

    final BaseActivity.DialogAction download_next = new BaseActivity.DialogAction(
            BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(),"download_now_now")),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                //跳转下一步
                updateStatus(DownloadStatus.OK);

              }
            }

    );

    final BaseActivity.DialogAction openurl = null;


    // For NeedUpdate the second action is null, so no action that moves status to OK is passed;
    // for HasNew the second button sets OK.
    BaseApplication.getInstance().getSession().showDialog(
            website_url,
            string,
            Gravity.LEFT,
    download_now,
    info.status.equals("NeedUpdate")? openurl :  download_next);
  }

  /**
   * The only button finishes the session activity, so on this path status never reaches OK.
   */
  private void showForceUpdateDialog(BundleInfo info) {
    String string = "";
    string  = BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(),"download_new_version"));
    final BaseActivity.DialogAction ok = new BaseActivity.DialogAction(
            BaseApplication.getInstance().getResources().getString(AppResources.StringIds.download_btn_confirm),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                //确定 退出程序
                BaseApplication.getInstance().getSession().finish();
              }
            }
    );

    BaseApplication.getInstance().getSession().showDialog(null, string, Gravity.LEFT, ok, null);

  }


  public EventBus getClient() {
    return client;
  }

  /**
   * Called after each server response. A "no" service value posts OOS and skips everything else.
   * Otherwise it applies the bundle environment, stores it, sets the country and then checks the
   * update status.
   */
  protected void handleBundleInfo(BundleInfo info) {
    Logger.debug("css","[ResourceDownload] info.service=" + info.service);
    if (AppUtils.StringUtils.isNo(info.service)) {
      client.post(new StatusEvent(DownloadStatus.OOS));
    } else {
      BaseApplication.getInstance().setConnectEnv(AppDefine.ConnectEnv.getConnectEnv(info.environment));
      AppDefine.APP_Environment tmp_env = AppDefine.APP_Environment.PROD;
      // The last applied environment is kept under "PARSE_ENV" in the app-named preferences,
      // defaulting to PROD, and is overwritten whenever the bundle names another one.
      String old_env_str = PreferenceCache.getInstance().getPrefString("PARSE_ENV", AppConfig.getAppName(), tmp_env.toString());
      if (!info.environment.equals(old_env_str)) {
        PreferenceCache.getInstance().putPref("PARSE_ENV", info.environment, AppConfig.getAppName());
        BaseActivity.DialogAction finish = new BaseActivity.DialogAction(
                BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(),"sys_ok")),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    BaseApplication.getInstance().getSession().finish();
                  }
                }
        );
      }
      DataManager2.getInstance().getAccountData().setCountry(info.country);
      // A null status or any value other than NeedUpdate or HasNew goes straight to OK.
      if (info.status != null && (info.status.equals("NeedUpdate") || info.status.equals("HasNew"))) {

        // Platform metadata defaults to "Android". Only the value "Android" gets the dialog that
        // can be skipped; every other value gets the forced one.
        if (AppConfig.getMetaData("Platform", "Android").equals("Android")) {
          showUpdateDialog(info);
        } else if (AppConfig.getMetaData("Platform", "Android").equals("AndroidInc")) {
          showForceUpdateDialog(info);
        } else {
          showForceUpdateDialog(info);
        }
      } else {
        updateStatus(DownloadStatus.OK);
      }

    }
  }

  /**
   * Keeps the status field and the posted event in step.
   */
  protected void updateStatus(DownloadStatus stat) {
    status = stat;
    client.post(new StatusEvent(status));
  }

  /**
   * Only stops future back-off retries; a request already in progress still completes and still
   * reports its result.
   */
  public void pause() {
    running = false;
  }

  // Thread.resume() is final, so this one has a name of its own.
  public void resumeDownload() {
    running = true;
    retryCount = 1;
    if (status == DownloadStatus.FAIL) {
      requestBundle();
    }
  }

  /**
   * Builds the query from app metadata, language, the trimmed version and any non-empty bundle
   * keys. The "BUNDLE_URL" memory string overrides the built-in address when set.
   */
  protected void requestBundle() {
    HashMap<String, String> params = new HashMap<String, String>();
    String platform = AppConfig.getMetaData("Platform", "Android");
    params.put("platform", platform);
    params.put("version", appVersion);
    params.put("appid", AppConfig.getMetaData("AppID", AppConfig.getLanguage().getCode()));
    params.put("product", AppConfig.getMetaData("AppName", "ForexMaster"));
    params.put("language", AppConfig.getLanguage().getCode());

    // bundleEnv is sent only when the build forces one; with AUTO the parameter is left out.
    AppDefine.BundleEnv env = BaseApplication.getInstance().getBundleEnv();
    if(env != AppDefine.BundleEnv.AUTO){
      //非自动
      params.put("bundleEnv", env.name());
    }
    // The keys are those of the bundle currently applied, local or from an earlier response, and
    // each is sent only when non-empty.
    BundleInfo info = bundleLoader.getInfo();
    String languageKey = info.languageKey;
    String productKey = info.productKey;
    String deviceKey = info.deviceKey;

    if(languageKey != null && !languageKey.equals("")){
      params.put("languageKey", languageKey);
    }
    if(productKey != null && !productKey.equals("")){
      params.put("productKey", productKey);
    }
    if(deviceKey != null && !deviceKey.equals("")){
      params.put("deviceKey", deviceKey);
    }


    // The bundle itself may name the bundle server (BUNDLE_URL); else the built-in address is used.
    DataManager2.getInstance().getCache().request(PreferenceCache.getInstance().getMemoryString("BUNDLE_URL", bundleUrl), params, new com.network.http.HttpCallback() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String response) {
        // Only the "SettingFile" member of the response is kept. It is turned back into JSON text
        // because applyJson parses a string.
        String fileInfo = new Gson().toJson(new Gson().fromJson(response, JsonObject.class).get("SettingFile"));
        // This merges the response into the current info, unpacks the files whose keys changed and
        // saves the result, all before the dialogs below read it.
        bundleLoader.applyJson(fileInfo);
        showDebugDialog(true, bundleLoader.info);
        handleBundleInfo(bundleLoader.getInfo());
      }

      @Override
      public void onError(String error, String errCode, String errMsg) {
        // FAIL is posted on every error, including the last one, after which retries stop.
        updateStatus(DownloadStatus.FAIL);
        if (retryCount < 9) {
          // 2^retryCount seconds, so the delays are 2000, 4000 … 256000 ms for retryCount 1
          // through 8. The sleep blocks whatever thread delivered the error.
          long r = (long) (Math.pow(2.0, retryCount) * 1000);
          try {
            Thread.sleep(r);
            if (running) {
              // 重新请求Bundle
              handler.sendEmptyMessage(6454111);
            }
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          // Incremented even when the retry was skipped because of pause or an interruption.
          retryCount++;
        }
      }
    });
  }

  @Override
  public void run() {
    // The local load, the Looper setup and the first request happen only on the first run.
    if (!started) {
      started = true;
      updateStatus(DownloadStatus.ING);
      // Applying the saved or assets bundle happens on this thread, before any network request.
      bundleLoader.refresh();
      updateStatus(DownloadStatus.LOCAL_OK);

      // Must come before new Handler(), which binds to the current thread's Looper and throws when
      // there is none.
      Looper.prepare();
      handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            // 请求Bundle的消息
            case 6454111:
              // Each message re-runs the whole request, which is how onError's retries reach the
              // network again.
              requestBundle();
              break;
          }
          super.handleMessage(msg);
        }
      };
      // Queues the first server request. Looper.loop then blocks for the rest of the thread's
      // life, serving retries.
      handler.sendEmptyMessage(6454111);
      Looper.loop();
    }
  }
}
