/*
 * Listens for connectivity broadcasts and refreshes NetState's availability flag each time one
 * arrives. Both the system action and a custom app action trigger the check, so the app can force
 * a refresh by sending the custom action. Registration and removal go through static methods that
 * share a single receiver instance.
 */
package cn.cymevan.app.android.chinalms.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络状态监听器
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
	
	public static final String ACTION_FB_CONNECTIVITY_CHANGE = "fb.android.net.conn.CONNECTIVITY_CHANGE";//自定义广播的名称
	private static final String connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION;//系统广播的名称
	/**
	 * One shared instance, so unregister removes the same object that register added.
	 */
	private static BroadcastReceiver receiver;                                     
	private static Boolean networkAvailable = false;
	
	private  static BroadcastReceiver getReceiver(){
		if(receiver == null)
			receiver = new NetStateChangeReceiver();
		return receiver;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The check both sets NetState.CURRENT_NET_STATE and stores the availability result.
		if (intent.getAction().equals(connectivityAction) || intent.getAction().equals(ACTION_FB_CONNECTIVITY_CHANGE)) {
			networkAvailable = NetState.isNetworkAvailable(context);
			NetState.CURRENT_NET_AVAILABLE=networkAvailable;
		} 
	}
	
	public static void registerNetworkStateReceiver(Context context){
		IntentFilter mNetworkStateIntentFilter = new IntentFilter();
        mNetworkStateIntentFilter.addAction(connectivityAction);//注册系统网络变化的广播
        mNetworkStateIntentFilter.addAction(ACTION_FB_CONNECTIVITY_CHANGE);//注册自定义网络变化的广播
        // Registering on the application context keeps the receiver alive independent of any
        // single Activity.
        context.getApplicationContext().registerReceiver(getReceiver(), mNetworkStateIntentFilter);
	}
	
	public static void unRegisterNetworkStateReceiver(Context context){
		if(receiver != null)
			try{
				// Android throws IllegalArgumentException for a receiver that isn't registered;
				// that is swallowed here, so calling unregister twice is harmless.
				context.getApplicationContext().unregisterReceiver(receiver);
			}catch(Exception ex){			
				
			}
	}
}
