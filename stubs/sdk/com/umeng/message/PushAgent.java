// Stand-in for Umeng push's com.umeng.message.PushAgent (one per application object). enable
// registers the device itself: it makes a registration id once, keeps it in the app's
// SharedPreferences and tells the callback on the main looper. No messages arrive; a notification
// tap is played by handing a message to getNotificationClickHandler().handleMessage.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.security.SecureRandom;

public class PushAgent {

	static final String PREFS_NAME = "umeng_push_stand_in";
	static final String KEY_REGISTRATION_ID = "registration_id";

	private static PushAgent instance;

	private final Context context;
	private final TagManager tagManager;
	private IUmengRegisterCallback registerCallback;
	private UmengNotificationClickHandler notificationClickHandler;

	private PushAgent(Context context) {
		this.context = context;
		this.tagManager = new TagManager(context);
	}

	/** A new application object (a new process, or a new test) gets a new agent. */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void onAppStart() {
	}

	/** Tells the given callback, or the one set with setRegisterCallback when given null. */
	public void enable(IUmengRegisterCallback callback) {
		SharedPreferences prefs = getPrefs(context);
		String id = prefs.getString(KEY_REGISTRATION_ID, "");
		if (id.length() == 0) {
			byte[] bytes = new byte[22];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			id = sb.toString();
			prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		final String registrationId = id;
		final IUmengRegisterCallback cb = callback != null ? callback : registerCallback;
		if (cb != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					cb.onRegistered(registrationId);
				}
			});
		}
	}

	public void setMergeNotificaiton(boolean merge) {
	}

	public void setRegisterCallback(IUmengRegisterCallback callback) {
		this.registerCallback = callback;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.notificationClickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return notificationClickHandler;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
