/*
 * Adds nothing; behaviour comes from the WXEntryActivity in com.ai.vip.activity.wxapi, not this
 * package's class.
 */
package com.mellaria.xthgptcts.wxapi;

import com.ai.vip.activity.wxapi.WXEntryActivity;

public final class WXPayEntryActivity extends WXEntryActivity
{
}
