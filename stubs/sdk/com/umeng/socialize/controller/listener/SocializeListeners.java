// Stand-in for Umeng social's com.umeng.socialize.controller.listener.SocializeListeners: the
// callbacks of UMSocialService's share, sign-in, user-info and sign-out calls.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public class SocializeListeners {

	/** postShare: onStart, then onComplete with 200 on success. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}

	/** doOauthVerify: onStart, then onComplete with a Bundle holding "uid". */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);
	}

	/** getPlatformInfo: onStart, then onComplete with 200 and a map holding "uid" and "screen_name". */
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	/** deleteOauth: onStart, then onComplete with 200. */
	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}
}
