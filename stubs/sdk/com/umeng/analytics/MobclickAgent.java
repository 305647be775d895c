// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: the app's statistics calls,
// which record nothing here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * Nothing is installed here, unlike Umeng, which reports uncaught exceptions when enabled.
	 */
	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onKillProcess(Context context) {
	}
}
