/*
 * Entry activity that takes all its Yixin callback handling from its parent class.
 */
package cn.cymevan.app.android.chinalms.yxapi;

import com.umeng.socialize.yixin.controller.activity.YXCallbackActivity;

public class YXEntryActivity extends YXCallbackActivity {}
