/*
 * Keeps process-wide static values: screen size, share path, advert list, version name and
 * channel. init must run with an Activity before these are read; until then they hold their
 * defaults of 0, "" or null. UpdateVerFlow reads channel first when it builds its request. clear
 * resets the shared progress and dialog helpers.
 */
package cn.cymevan.app.android.chinalms.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.AdvDataBean;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.utils.CommonUtil;

import java.util.ArrayList;

public class AppGlobal {
	/**
	 * 屏幕宽度
	 */
	public static int screenWidth = 0;
	
	/**
	 * 屏幕高度
	 */
	public static int screenHeight = 0;
	
	/**
	 * 分享页面路径
	 */
	public static String sharePath = "";
	
	/**
	 * 广告列表
	 */
	public static ArrayList<AdvDataBean> advList = null;
	
	/**
	 * 版本名称
	 */
	public static String versionName = null;
	
	/**
	 * 渠道编号
	 */
	public static String channel = null;
	
	/**
	 * 获取请求key
	 * @param context
	 * @return
	 */
	public static String getRequestKey(Context context) {
		// The empty string is returned when reading the preference throws.
		String requestKey = "";
		
		try {
			// 读取SERIAL_NO字段
			requestKey = CommonUtil.getPreference(context, 
					AppConstValue.SHARED_PREFERENCES_USER_INFO, 
					"serial_no");
		} catch (Exception e) {
			SystemLog.debug("AppGlobal", "getRequestKey", e.toString());
		}
		
		return requestKey;
	}
	
	/**
	 * 初始化
	 * @param activity
	 */
	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Width and height are in pixels for the activity's default display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		//获得path
		sharePath = CommonUtil.getPreference(activity, "sharePath");
		
		// Both lookups share one try, so a failure reading the channel also leaves versionName
		// unset; the exception is only printed.
		try {
			ApplicationInfo ai = 
			   		activity.getPackageManager().getApplicationInfo(
			   				activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			channel = metaData.getString("APK_UPDATE_CHANNEL");
			
			versionName = activity.getPackageManager().
					getPackageInfo(activity.getPackageName(), 0).versionName;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空操作
	 */
	public static void clear() {
		//进度条
		SysProgress.clear();
		
		//对话框
		SysDialog.clear();
	}
}
