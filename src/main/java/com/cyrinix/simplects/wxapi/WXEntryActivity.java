package com.cyrinix.simplects.wxapi;

import app.Callback2.wechat.wxapi.WechatAuthActivity;

/**
 * Name and wxapi package follow the WeChat SDK callback convention; keep both unchanged.
 */
public class WXEntryActivity extends WechatAuthActivity {
}
