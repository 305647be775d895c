/*
 * Entry activity that takes all its WeChat callback handling from its parent class.
 */
package cn.cymevan.app.android.chinalms.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
