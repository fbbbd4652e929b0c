package com.gallerex.core.manager.connect;

/**
 * 提供一个Bundle文件的解析依据, implement此类以解析Bundle中定义的文件
 */
public interface BundleParser {

  /**
   * 实现对YMAL解析提供解析依据
   *
   * @param bundleFileInfo yaml文件里的内容
   * @param info Bundle的包含的属性等
   */
  public void parser(String bundleFileInfo, BundleInfo info);

}
