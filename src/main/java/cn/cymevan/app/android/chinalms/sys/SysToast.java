/*
 * Shows a short Toast from a string or a string resource. It substitutes the application context
 * when no context is given, and prints any exception instead of throwing it.
 */
package cn.cymevan.app.android.chinalms.sys;

import android.content.Context;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.MCApplication;

/**
 * 对Toast的封装
 *
 */
public class SysToast {

	/**
	 * 显示Toast
	 * @param context
	 * @param text
	 */
	public static void showToast(Context context, String text) {
		try {
			if (context == null) {
				context = MCApplication.getMCApplication().getAppContext();
			}
			// A null text produces an empty toast.
			if (text == null) {
				text = "";
			}
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Toast
	 * @param context
	 * @param textId
	 */
	public static void showToast(Context context, int textId) {
		try {
			if (context == null) {
				context = MCApplication.getMCApplication().getAppContext();
			}
			// An unknown resource id throws here and is caught below, so no toast appears.
			String text = context.getResources().getString(textId);
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
