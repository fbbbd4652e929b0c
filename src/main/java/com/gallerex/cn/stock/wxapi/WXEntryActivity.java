/*
 * Exposes the shared WeChat callback handler under this package, unchanged.
 */
package com.gallerex.cn.stock.wxapi;

import com.gallerex.cn.wechat.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {
    
}
