/*
 * Adds no code of its own; all behaviour is inherited from WechatAuthActivity.
 */
package com.mellaria.xthgptcts.wxapi;

import app.Callback2.wechat.wxapi.WechatAuthActivity;

public class WXEntryActivity extends WechatAuthActivity
{
}
