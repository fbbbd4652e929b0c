/*
 * Picks a parser class from a zip entry's file name and gives it the entry text. When that class
 * can't be created or throws, FDTBaseYAML parses the text instead.
 */
package com.gallerex.core.manager.connect;

import com.gallerex.common.AppUtils;

//解析文件，YAML，YMAL
public class BundleFileParser {
  String packageName = getClass().getPackage().getName();
  public BundleFileParser() {

  }

  /**
   * The directory and everything from the first dot are removed and "YMAL" is added, e.g.
   * "conf/Quote.yml" gives "QuoteYMAL", looked up in this package.
   */
  public void parseFile(String classPath, String yamlContent, BundleInfo bundleInfo) {
    int start = classPath.lastIndexOf('/');
    if (start != -1) {
      classPath = classPath.substring(start + 1);
    }
    int end = classPath.indexOf('.');
    if (end != -1) {
      classPath = classPath.substring(0, end);

    }
    classPath += "YMAL";

    boolean retValue = false;
    try {
      BundleParser bundleParser = (BundleParser) AppUtils.newInstanceOf(packageName, classPath);
      bundleParser.parser(yamlContent, bundleInfo);
      retValue = true;
    } catch(Exception e) {
      e.printStackTrace();
    }
    // The fallback also runs when the named parser threw partway, so bundleInfo may already hold
    // some fields it set.
    if (!retValue) {   //不能解析出来
      FDTBaseYAML parser = new FDTBaseYAML();
      parser.parser(yamlContent, bundleInfo);
    }
  }
}
