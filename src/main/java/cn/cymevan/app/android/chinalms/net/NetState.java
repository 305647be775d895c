/*
 * Detects the current connection type and records it in static fields that the rest of the app can
 * read. getNetWorkType maps the active network to one of the codes below, and isNetworkAvailable
 * stores that code and turns it into a yes/no answer. setNet builds the dialog that asks the user
 * to open network settings.
 */
package cn.cymevan.app.android.chinalms.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import unnamed.NetSettingsClickListener;

public class NetState {
	
	public final static int NETWORK_MOBILE=100;//手机网络
	public final static int NETWORK_MOBILE_CT_2G=101;//手机网络
	public final static int NETWORK_MOBILE_CT_3G=102;//手机网络
	public final static int NETWORK_MOBILE_NOT_CT=103;//手机网络
	public final static int NETWORK_WIFI=140; //wifi网络
	public final static int NETWORK_NO_CONNECT=-100;//!<离线网络
	/**
	 * Shared static state: isNetworkAvailable rewrites CURRENT_NET_STATE on each call, and
	 * NetStateChangeReceiver writes CURRENT_NET_AVAILABLE.
	 */
	public static int CURRENT_NET_STATE=NETWORK_NO_CONNECT;//记录当前的网络状态
	public static boolean CURRENT_NET_AVAILABLE = false;//记录当前网络是否可用

	/**
	 * 根据不同网络类型获取不同网络状态，提供节点用
	 */
	public static boolean isNetworkAvailable(Context context) {
		CURRENT_NET_STATE = getNetWorkType(context);
		//网络可用状态，可分网络类型描述
		boolean available = false;
		// Every code except NETWORK_NO_CONNECT counts as available.
		switch(CURRENT_NET_STATE){
		case NETWORK_WIFI:
		case NETWORK_MOBILE_CT_2G:
		case NETWORK_MOBILE_CT_3G:
		case NETWORK_MOBILE_NOT_CT:
		case NETWORK_MOBILE:
			available = true;
			break;
		}
		return available;
	}

	/**
	 * 获取网络类型
	 */
	public static int getNetWorkType(Context context){
		int type = NETWORK_NO_CONNECT;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// With no active network the result is NETWORK_NO_CONNECT.
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if((networkInfo != null)){
			switch(networkInfo.getType()){
			case ConnectivityManager.TYPE_WIFI://=1 无线 WiFi网络
				type = NETWORK_WIFI;
				break;
			case ConnectivityManager.TYPE_MOBILE://=0 移动网络
				// For example, CDMA gives 101, EVDO_0 or EVDO_A gives 102, and any other subtype
				// (say LTE) gives 103.
				switch (networkInfo.getSubtype()) {                
				case TelephonyManager.NETWORK_TYPE_CDMA:
					type = NETWORK_MOBILE_CT_2G;

					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0://！电信3G
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					type = NETWORK_MOBILE_CT_3G;//电信3G
					break;
				default:
					type = NETWORK_MOBILE_NOT_CT;
					break;
				}
				break;
			// Network types other than WiFi and mobile are reported as offline.
			default:
				type = NETWORK_NO_CONNECT;
				break;

			}
		}else{
			type = NETWORK_NO_CONNECT;
		}
		return type;
	}

	/**
	 * The positive button goes to NetSettingsClickListener. A cancel button is added only when
	 * cancelListener is non-null. setCancelable(false) stops the back key from closing the dialog.
	 * With isShow false the dialog is returned unshown, and the caller shows it.
	 */
	public static Dialog setNet(Context context, DialogInterface.OnClickListener cancelListener, boolean isShow){

		NetSettingsClickListener settingsClickListener = new NetSettingsClickListener(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("没有可用的网络")
				.setMessage("是否对网络进行设置?")
				.setPositiveButton("确定", settingsClickListener);
		if(cancelListener != null)
			builder.setNegativeButton("取消", cancelListener);

		Dialog netSettings = builder.setCancelable(false)
				.create();
		if(isShow)
			netSettings.show();
		return netSettings;
	}
}
