package com.mellaria.xthgptcts.wxapi;

import com.ai.vip.activity.wxapi.PacketWriter;

/**
 * The WeChat SDK delivers pay results to this exact class name.
 */
public final class WXPayEntryActivity extends PacketWriter
{
}
