// Stand-in for Umeng social's com.umeng.socialize.bean.SocializeConfig. This stand-in opens no
// platform's sign-in page, so no request code has an SSO handler and getSsoHandler gives null.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
