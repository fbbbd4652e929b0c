/*
 * Reads YAML text and copies its top-level values into the in-memory preference cache, each stored
 * as a string under its own key. The "APK_Url" section is handled differently: only the sub-map
 * for the current "AppID" metadata value is read, and each entry in it is stored under its own
 * name. The BundleInfo argument is not used.
 */
package com.gallerex.core.manager.connect;

import com.gallerex.common.AppConfig;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.lookup.YamlParser;

public class AppDownloadYMAL implements BundleParser
{
  @Override
  public void parser(String sContent, BundleInfo info)
  {
    YamlParser yml = new YamlParser();
    yml.load(sContent);
    
    for(Object key : yml.keys(""))
    {
      if(key.toString().equals("APK_Url"))
      {
        String sAppID = AppConfig.getMetaData("AppID", "EN");
        // Key paths are joined with commas. With AppID "X", the section read is "APK_Url,X", and
        // an entry named "APK_URL" is looked up as "APK_Url,X,APK_URL" but stored as "APK_URL".
        String sMainKey = key.toString() + "," + sAppID;
        
        // A section with no sub-map for this AppID gives no keys and stores nothing.
        if(yml.keys(sMainKey) != null)
        for(Object group : yml.keys(sMainKey))
        {
          Object value = yml.getValue(sMainKey + "," + group.toString());
          if (value != null)
          {
            PreferenceCache.getInstance().putMemoryString(group.toString(), value.toString());
            Logger.debug("devuser", "Key=" + group.toString() + ", Value=" + value.toString());
          }
        }
      }
      else
      {
        // Any other top-level key is stored as the string form of its value. A key whose value is
        // null is skipped.
        Object obj = yml.getValue(key.toString());
        
        if (obj != null)
        {
          PreferenceCache.getInstance().putMemoryString(key.toString(), obj.toString());
          Logger.debug("devuser", "Key=" + key.toString() + ", Value=" + obj.toString());
        }
      }
    }
  }
}
