// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WeChat is never installed here, so the app takes its own path.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
