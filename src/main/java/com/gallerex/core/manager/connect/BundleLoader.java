/*
 * Keeps the current BundleInfo and decides which of its four Base64 zip payloads (product, device,
 * language, version) to unpack and parse into it. refresh loads the saved info or the assets
 * bundle.json, resolves the environment, unpacks files and then turns Crashlytics on or off by
 * version. applyJson merges a server SettingFile over the current info, unpacks what changed and
 * saves. The four changed flags are set by refresh or mergeBundleInfo and read only by
 * downloadFiles, so they must be set first.
 */
package com.gallerex.core.manager.connect;

import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppDefine;
import com.gallerex.common.StreamUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解析服务器返回的JSON信息, 根据产品、语言、设备及版本的变化,
 * 解压并解析相应的Bundle文件.
 */
public class BundleLoader {
  /**
   * mergeBundleInfo replaces this object, so a reference taken earlier from getInfo no longer
   * reflects later merges.
   */
  protected BundleInfo info;
  public String appVersion;
  /**
   * True when the bundle carries a versionFile and its version equals appVersion, that is, when
   * the version file matches this build.
   */
  protected boolean versionChanged;
  protected boolean languageChanged;
  protected boolean deviceChanged;
  protected boolean productChanged;

  public BundleLoader(String curAppVersion) {
    info = new BundleInfo();
    appVersion = curAppVersion;
  }

  public BundleInfo getInfo() {
    return info;
  }

  /**
   * 根据JSON字符串解析Bundle信息, 并写入到BundleInfo中
   */
  public void applyJson(String json) {
    mergeBundleInfo(json);
    resolveEnvironment();
    downloadFiles();
    info.save();
  }

  /**
   * 初始化 Crashlytics
   *
   * @param closeCrashlytics 为true时关闭Crashlytics
   */
  protected void initCrashlytics(boolean closeCrashlytics) {
    // A failure to get the instance is ignored; the value is used only in the log lines.
    Crashlytics crashlytics = null;
    try {
      crashlytics = Crashlytics.getInstance();
    } catch (Exception e) {

    }
    //是否要进行强制打开和关闭
    if (!closeCrashlytics && PreferenceCache.getInstance().getMemoryInt("CRASHLYTICS_ENABLE", 0) == 1){
      // Enabled only when the caller allows it and the memory int "CRASHLYTICS_ENABLE" is 1. Every
      // other case initialises a disabled Crashlytics kit.
      Fabric.with(BaseApplication.getInstance().getSession(), new Crashlytics());
      Logger.debug("[Crashlytics]","open = "+crashlytics);
    } else {
      Crashlytics logger = new Crashlytics.Builder().disabled(true).build();
      Fabric.with(BaseApplication.getInstance().getSession(), logger);
      Logger.debug("[Crashlytics]","close = "+crashlytics);
    }
  }

  public void refresh() {
    try {
      if (info.load()) {
        versionChanged = false;
        languageChanged = false;
        deviceChanged = false;
        productChanged = false;
        // Every stored non-null key is flagged, so each saved file is unpacked again on every
        // start.
        if (info.productKey != null) {
          productChanged = true;
        }
        if (info.languageKey != null) {
          languageChanged = true;
        }
        if (info.deviceKey != null) {
          deviceChanged = true;
        }
        if (info.versionFile != null) {
          if (appVersion.equals(info.version)) {
            versionChanged = true;
          }
        }
      } else {
        // With nothing saved, the assets JSON is merged over the empty BundleInfo, which flags
        // each key it contains.
        loadAssetBundle();
      }
      resolveEnvironment();
      downloadFiles();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
        // Example: app "3.1" with bundle "3.1" gives 0 ≤ 0.1, so enabling is allowed; bundle "3.5"
        // gives 0.4, so it is disabled. A null or unparsable version such as "3.12.1" throws and
        // falls back to initCrashlytics(false).
        double currentVersion = Double.valueOf(appVersion);
        double bundleVersion = Double.valueOf(info.version);
        if (bundleVersion - currentVersion <= 0.1){
          initCrashlytics(false);
        } else {
          initCrashlytics(true);
        }

    } catch (Exception e) {
      initCrashlytics(false);
      e.printStackTrace();
    }

  }

  protected void mergeBundleInfo(String json) {
    BundleInfo oldInfo = null;
    if (info != null) {
      // The copy is taken before info is replaced, so the old keys and files survive for the
      // comparisons below.
      oldInfo = new BundleInfo(info);
    }
    info = new Gson().fromJson(json, BundleInfo.class);
    versionChanged = false;
    languageChanged = false;
    deviceChanged = false;
    productChanged = false;
    if (oldInfo != null) {
      // A key missing from the new JSON keeps the old key and file unflagged. Example: old
      // languageKey "k1" with none in the JSON keeps "k1", while a JSON value "k2" replaces it and
      // sets languageChanged.
      if (info.productKey == null) {
        info.productKey = oldInfo.productKey;
        info.productFile = oldInfo.productFile;
      }
      if (info.languageKey == null) {
        info.languageKey = oldInfo.languageKey;
        info.languageFile = oldInfo.languageFile;
      }
      if (info.deviceKey == null) {
        info.deviceKey = oldInfo.deviceKey;
        info.deviceFile = oldInfo.deviceFile;
      }

      if (info.productKey != null) {
        if (!info.productKey.equals(oldInfo.productKey)) {
          productChanged = true;
        }
      }
      if (info.languageKey != null) {
        if (!info.languageKey.equals(oldInfo.languageKey)) {
          languageChanged = true;
        }
      }
      if (info.deviceKey != null) {
        if (!info.deviceKey.equals(oldInfo.deviceKey)) {
          deviceChanged = true;
        }
      }
    } else {
      // With no previous info, every key present counts as changed.
      if (info.productKey != null) {
        productChanged = true;
      }
      if (info.languageKey != null) {
        languageChanged = true;
      }
      if (info.deviceKey != null) {
        deviceChanged = true;
      }
    }

    // The version flag ignores the old info and depends only on the new versionFile and version.
    if (info.versionFile != null) {
      if (appVersion.equals(info.version)) {
        versionChanged = true;
      }
    }
  }

  protected void resolveEnvironment() {
    // 确定设定文件中的环境
    AppDefine.ConnectEnv envFromBuild = BaseApplication.getInstance().getConnectEnv();
    String environment;
    if (envFromBuild == AppDefine.ConnectEnv.AUTO) {
      if (info.environment == null) {  // SettingsFile中没有Env
        environment = "PROD";  // 默认使用PROD
      } else {
        environment = info.environment;
      }
    } else {
      environment = envFromBuild.getEnv();  // 强制使用build下的环境
    }
    info.environment = environment;  // 将解析出来的环境覆盖原数据
  }

  /**
   * 解压Base64编码的zip数据, 并逐个解析其中的文件
   */
  protected void unzipFiles(String zipFileBase64) {
    // 1 KB copy buffer, reused for every entry.
    byte b[] = new byte[1024];
    try {
      // Malformed Base64 throws IllegalArgumentException, which is caught below along with zip
      // read errors.
      InputStream in = new ByteArrayInputStream(Base64.decode(zipFileBase64, Base64.DEFAULT));
      ZipInputStream zis = new ZipInputStream(in);
      ZipEntry entry = zis.getNextEntry();
      BundleFileParser bundleParser = new BundleFileParser();

      while (entry != null) {
        String fileName = entry.getName();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int read = 0;
        // Each entry is read fully into memory and then decoded with the platform default charset
        // by os.toString().
        while ((read = zis.read(b)) > 0) {
          os.write(b, 0, read);
        }
        // Entries are parsed in zip order, so a later entry can overwrite fields set by an earlier
        // one.
        bundleParser.parseFile(fileName, os.toString(), info);
        StreamUtils.close(os);
        entry = zis.getNextEntry();
      }
      zis.closeEntry();
      StreamUtils.close(zis);
    } catch (IOException | IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  /**
   * 本地没有保存的Bundle信息时, 加载Assets下的bundle.json
   */
  protected void loadAssetBundle() {
    try {
      InputStream is = BaseApplication.getInstance().getSession().getAssets().open("bundle.json");
      int size = is.available();
      byte[] buf = new byte[size];
      is.read(buf);
      StreamUtils.close(is);
      // The bytes are decoded as UTF-8. An IOException leaves info as it was.
      mergeBundleInfo(new String(buf, "UTF-8"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Files are unpacked in the order product, device, language, version, so a later file can
   * overwrite fields set by an earlier one.
   */
  protected void downloadFiles() {
    if (productChanged) {
      unzipFiles(info.productFile);
    }
    if (deviceChanged) {
      unzipFiles(info.deviceFile);
    }
    if (languageChanged) {
      unzipFiles(info.languageFile);
    }
    if (versionChanged) {
      unzipFiles(info.versionFile);
    }
  }
}
