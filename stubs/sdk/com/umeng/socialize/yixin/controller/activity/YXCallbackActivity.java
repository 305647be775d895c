// Stand-in for Umeng social's com.umeng.socialize.yixin.controller.activity.YXCallbackActivity, the
// activity the Yixin app returns to after a share; here it only closes.
package com.umeng.socialize.yixin.controller.activity;

import android.app.Activity;
import android.os.Bundle;

public class YXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
