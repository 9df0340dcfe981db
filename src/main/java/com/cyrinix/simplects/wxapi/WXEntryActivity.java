package com.cyrinix.simplects.wxapi;

import u92eu94du923u91au930u947u94d.u930u91au92eu924u94du93e.u923u947u91au930u930u947.u91au93fu916u923u916u923u94du924.BaseActivity;

/**
 * Name and wxapi package follow the WeChat SDK callback convention; keep both unchanged.
 */
public class WXEntryActivity extends BaseActivity {
}
