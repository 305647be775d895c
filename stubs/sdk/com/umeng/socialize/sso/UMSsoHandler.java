// Stand-in for Umeng social's com.umeng.socialize.sso.UMSsoHandler: takes the result of a
// platform's sign-in page (none is opened by this stand-in).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
