/*
 * Holds shared push-receiver state: a static log string kept in memory for the life of the
 * process, and a bind flag saved under "bind_flag" in the default preferences.
 */
package cn.cymevan.app.android.chinalms.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 推送接收器的辅助: 记下是否已绑定推送, 并缓存回调日志.
 */
public class Utils {

	/**
	 * 推送回调的日志缓存(MyPushMessageReceiver追加)
	 */
	public static String logStringCache = "";

	/**
	 * 保存推送绑定状态
	 */
	public static void setBind(Context context, boolean flag) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("bind_flag", flag);
		// commit writes before it returns, so a read right afterwards sees the new flag.
		editor.commit();
	}
}
