// Stand-in for Umeng social's com.umeng.socialize.controller.UMSocialService: keeps what is to be
// shared in its entity (getEntity) and "posts" it to any platform with success; signs in to any
// platform with an account id made from the platform's name ("qq-uid-1"). Every listener is called
// before the call returns.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 200, entity);
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		Bundle value = new Bundle();
		value.putString("uid", uidOf(platform));
		listener.onStart(platform);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", uidOf(platform));
		info.put("screen_name", platform.name().toLowerCase(Locale.US) + "-user-1");
		listener.onStart();
		listener.onComplete(200, info);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, entity);
	}

	private static String uidOf(SHARE_MEDIA platform) {
		return platform.name().toLowerCase(Locale.US) + "-uid-1";
	}
}
