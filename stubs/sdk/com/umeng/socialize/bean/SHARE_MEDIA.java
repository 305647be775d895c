// Stand-in for Umeng social's com.umeng.socialize.bean.SHARE_MEDIA: the platforms the app's share
// panel and sign-in offer.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, YIXIN, YIXIN_CIRCLE, QZONE, QQ, SMS
}
