/*
 * Reads the server YAML into the in-memory cache. From the "ENV" section it takes only the entries
 * for the current language and bundle environment. It then points the connection manager at the
 * resulting "IP" and "PORT" values and builds the storage client from "SOCIAL". Other top-level
 * values are stored as strings under their own keys.
 */
package com.gallerex.core.manager.connect;

import com.cloud.storage.sdk.OssService;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.lookup.YamlParser;
import com.gallerex.forex.ForexApplication;

public class ServerYMAL implements BundleParser 
{
  @Override
  public void parser(String sContent, BundleInfo info)
  {
    YamlParser yml = new YamlParser();
    yml.load(sContent);
    
    for(Object key : yml.keys(""))
    {
      if(key.toString().equals("ENV"))
      {
        // With language L and environment X, the section read is "ENV,L,X". The language is added
        // through its string form.
        String sMainKey = key.toString() + "," + AppConfig.getLanguage() + "," + info.environment;
        
        for(Object group : yml.keys(sMainKey))
        {
          PreferenceCache.getInstance().putMemoryString(group.toString(), yml.getValue(sMainKey + "," + group.toString()).toString());
          Logger.debug("bundle", "Key=" + group.toString() + ", Value=" + yml.getValue(sMainKey + "," + group.toString()).toString());
        }
        
        String sIP = PreferenceCache.getInstance().getMemoryString("IP", "");
        int nPort = PreferenceCache.getInstance().getMemoryInt("PORT", 0);
        
        // The server is updated only for a non-empty IP and a port above zero, and setServer
        // disconnects when either one differs from the current values. The storage client is
        // rebuilt either way, using "" when "SOCIAL" is absent.
        if( (sIP.equals("") == false) && (nPort > 0) )
          ForexApplication.getInstance2().getConnectManager().setServer(sIP, nPort);
        BaseApplication.ossClient = new OssService(PreferenceCache.getInstance().getMemoryString("SOCIAL", ""));
      }
      else
      {
        Object obj = yml.getValue(key.toString());
        
        if (obj != null)
        {
          PreferenceCache.getInstance().putMemoryString(key.toString(), obj.toString());
          Logger.debug("bundle", "Key=" + key.toString() + ", Value=" + obj.toString());
        }
      }
    }
  }
}
