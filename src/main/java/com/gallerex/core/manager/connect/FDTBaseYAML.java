/*
 * Reads YAML into the in-memory preference cache, storing each top-level value as a string under
 * its own key. For the "ENV" section, only the sub-map named by the bundle's environment is read,
 * and each entry in it is stored under its own name, replacing any earlier value with the same
 * key.
 */
package com.gallerex.core.manager.connect;

import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.lookup.YamlParser;

public class FDTBaseYAML implements BundleParser 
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
        // With environment "X", entries are read from "ENV,X,<name>" and stored as "<name>".
        // info.environment has to be filled in first, for example by BundleInfo.load().
        String sMainKey = key.toString() + "," + info.environment;
        
        for(Object group : yml.keys(sMainKey))
        {
          PreferenceCache.getInstance().putMemoryString(group.toString(), yml.getValue(sMainKey + "," + group.toString()).toString());
          Logger.debug("bundle", "Key=" + group.toString() + ", Value=" + yml.getValue(sMainKey + "," + group.toString()).toString());
        }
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
