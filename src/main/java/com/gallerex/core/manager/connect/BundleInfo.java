/*
 * Holds the settings that describe a downloaded bundle and moves them to and from the "BundleFile"
 * preference store. load() reads each stored field from a key starting with "DOWNLOAD_" and
 * reports whether the required ones are filled in. save() writes back each field that is not null.
 * appid, userIP, platform and product are never read or written by either method.
 */
package com.gallerex.core.manager.connect;

public class BundleInfo 
{
  public String appid;
  public String version;
  public String country;
  public String environment;
  public String status;
  public String service;
  public String userIP;
  public String platform;
  public String product;
  
  public String languageKey;
  public String languageFile;
  public String productKey;
  public String productFile;
  public String deviceKey;
  public String deviceFile;
  public String versionFile;
  public String msgTitle;
  public String msgText;
  
  public BundleInfo()
  {
  }
  
  /**
   * Copies only the version, country, key and file fields. appid, environment, status, service,
   * userIP, platform, product and both message fields stay null in the copy.
   */
  public BundleInfo(BundleInfo obj)
  {
    this.version = obj.version;
    this.country = obj.country;
    this.languageKey = obj.languageKey;
    this.languageFile = obj.languageFile;
    this.productKey = obj.productKey;
    this.productFile = obj.productFile;
    this.deviceKey = obj.deviceKey;
    this.deviceFile = obj.deviceFile;
    this.versionFile = obj.versionFile;
  }
  
  public boolean load()
  {
    // Every read passes an empty string as its default, so a missing setting shows up as "" and
    // fails the checks below instead of being skipped.
    country = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_COUNTRY", "BundleFile", "");
    environment = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_ENV", "BundleFile", "");
    version = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_VERSION", "BundleFile", "");
    status = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_STATUS", "BundleFile", "");
    service = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_SERVICE", "BundleFile", "");
    languageKey = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_LANGUAGE_KEY", "BundleFile", "");
    languageFile = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_LANGUAGE_FILE", "BundleFile", "");
    productKey = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_PRODUCT_KEY", "BundleFile", "");
    productFile = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_PRODUCT_FILE", "BundleFile", "");
    deviceKey = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_DEVICE_KEY", "BundleFile", "");
    deviceFile = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_DEVICE_FILE", "BundleFile", "");
    versionFile = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_VERSION_FILE", "BundleFile", "");
    msgTitle = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_MSGTITLE", "BundleFile", "");
    // The msgText field uses the key "DOWNLOAD_MSGTITEXT", and save() writes that same key, so the
    // two strings must change together.
    msgText = com.gallerex.common.settings.PreferenceCache.getInstance().getPrefString("DOWNLOAD_MSGTITEXT", "BundleFile", "");
    
    // Returns true only when country, environment, version, status and service are all non-empty
    // and the language, product and device file names are too. The key fields, versionFile and the
    // message fields are not checked. For example, if everything is set except deviceFile, the
    // result is false.
    if(!country.equals("") && !environment.equals("") && !version.equals("") && !status.equals("") && !service.equals(""))
    {
      if(!languageFile.equals("") && !productFile.equals("") && !deviceFile.equals(""))
        return true;
    }
    
    return false;
  }
  
  /**
   * Each field is written only when it is not null. A null field leaves the stored value as it
   * was, while an empty string overwrites it with "".
   */
  public void save()
  {
    if(country != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_COUNTRY", country, "BundleFile");
    if(environment != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_ENV", environment, "BundleFile");
    if(version != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_VERSION", version, "BundleFile");
    if(status != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_STATUS", status, "BundleFile");
    if(service != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_SERVICE", service, "BundleFile");
    if(languageKey != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_LANGUAGE_KEY", languageKey, "BundleFile");
    if(languageFile != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_LANGUAGE_FILE", languageFile, "BundleFile");
    if(productKey != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_PRODUCT_KEY", productKey, "BundleFile");
    if(productFile != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_PRODUCT_FILE", productFile, "BundleFile");
    if(deviceKey != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_DEVICE_KEY", deviceKey, "BundleFile");
    if(deviceFile != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_DEVICE_FILE", deviceFile, "BundleFile");
    if(versionFile != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_VERSION_FILE", versionFile, "BundleFile");
    if(msgTitle != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_MSGTITLE", msgTitle, "BundleFile");
    if(msgText != null)
      com.gallerex.common.settings.PreferenceCache.getInstance().putPref("DOWNLOAD_MSGTITEXT", msgText, "BundleFile");
  }
}
