package com.cyrinix.simplects.wxapi;

import com.ai.vip.activity.u916u94du94du94du930u947u92eu930u94d.BaseActivity;

/**
 * All behaviour comes from BaseActivity; renaming or moving this class breaks WeChat pay
 * callbacks.
 */
public final class WXPayEntryActivity extends BaseActivity {
}
