// Stand-in for Umeng social's com.umeng.socialize.weixin.view.WXCallbackActivity, the activity the
// WeChat app returns to after a share or sign-in; here it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
