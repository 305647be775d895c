/*
 * Shows the splash screen and sets up the app before the home screen. onCreate loads the
 * "user_info" preferences, starts analytics and push, registers a receiver for
 * "callback_receiver_action", and sends the device token to "/user.pushReg.do" when it is empty or
 * not yet marked as sent. Each onResume resets the start time and either runs the version update
 * flow when online or schedules the home message so the splash lasts at least SPLASH_DELAY_MS.
 * Helper classes built with this activity reach its private state through the static accessors.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.WelcomeUpdateHandler;
import unnamed.WelcomeDelayHandler;
import unnamed.PushRegResponseListener;
import unnamed.PushRegErrorListener;
import unnamed.WelcomeCallbackRunnable;

public class WelcomeActivity extends Activity {
    /**
     * Minimum splash time, counted from the last onResume; see scheduleHome.
     */
    private static final long SPLASH_DELAY_MS = 1500l;

    private Context context;
    /**
     * Reloaded on each onResume from the "isFirstOpen" preference, default true.
     */
    private boolean isFirstOpen = true;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String deviceToken;
    private boolean pushRegSent = false;

    /**
     * Set in each onResume; scheduleHome measures the elapsed splash time from it.
     */
    private long startTime = 0l;

    private CallbackReceiver receiver;

    /**
     * CallbackReceiver posts its work on this handler.
     */
    public Handler handler = new Handler();

    private Handler updateHandler = new WelcomeUpdateHandler(this);
    private Handler delayHandler = new WelcomeDelayHandler(this);

    public static Context getContextRef( WelcomeActivity obj )
    { return obj.context; }

    public static boolean getFirstOpen( WelcomeActivity obj )
    { return obj.isFirstOpen; }

    public static SharedPreferences.Editor getPrefsEditor( WelcomeActivity obj )
    { return obj.prefsEditor; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;

        // This is the same "user_info" file that holds the "model" definition preference.
        prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // An absent token reads as an empty string.
        deviceToken = prefs.getString("device_token", "");

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setCatchUncaughtExceptions(true);
        Log.LOG = false;

        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setMergeNotificaiton(false);
        mPushAgent.enable(MCApplication.mRegisterCallback);
        PushAgent.getInstance(context).onAppStart();

        receiver = new CallbackReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("callback_receiver_action");
        // Broadcasts with this action reach CallbackReceiver, which checks for the same action.
        registerReceiver(receiver, intentFilter);

        initApp();
        // An empty token is sent on every launch and the flag is not set; a stored token is sent
        // once, and IsSendPushReg is set true right after the request is issued, before any
        // response arrives.
        if(deviceToken!=null)
        {
            if (deviceToken.equals(""))
            { registerPush(context, deviceToken); }
            else if (!deviceToken.equals(""))
            {
                pushRegSent = CommonUtil.getPreferenceBoolean(this, "IsSendPushReg", false);
                if (pushRegSent == false)
                {
                    registerPush(context, deviceToken);
                    CommonUtil.setPreferenceBoolean(context, "IsSendPushReg", true);
                }
            }
        }
    }
    
    /**
     * Sends loginOs "1", an empty key, the token, and the stored serial_no as uid, or an empty uid
     * when none is stored.
     */
    private void registerPush(Context context, String deviceToken){
		SystemLog.debug("WelcomeActivity.push");
		Map<String,String> params=new HashMap<String,String>();
		params.put("loginOs", "1");
		params.put("key", "");
		params.put("deviceToken", deviceToken);
		if(prefs.getString("serial_no", "").equals(""))
		{ params.put("uid", ""); }
		else
		{ params.put("uid", prefs.getString("serial_no", "")); }
		new NetWorkApi().doReqHttpGet("/user.pushReg.do", params, new PushRegResponseListener(
				this, context), new PushRegErrorListener(this));
	}

    private void initApp(){
        AppGlobal.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this is reset here, the splash delay counts from the latest resume, not from
        // onCreate.
        startTime = System.currentTimeMillis();
        MobclickAgent.onPageStart("WelcomeActivity"); //统计页面
        MobclickAgent.onResume(this);
        SystemLog.debug("WelcomeActivity", "onResume", "onResume");
        this.isFirstOpen = CommonUtil.getPreferenceBoolean(this, "isFirstOpen", true);
        checkUpdate();
    }

    private void checkUpdate() {
        if (NetState.isNetworkAvailable(this)) {
            // The update flow reports to updateHandler; offline, the update check is skipped and
            // home is scheduled at once.
            new UpdateVerFlow(context, UpdateVerFlow.CALL_TYPE_SYS_INIT, updateHandler).startFlow();
        } else {
            this.scheduleHome();
        }
    }

    public static void goToHome( WelcomeActivity obj )
    { obj.scheduleHome(); }

    /**
     * Keeps the splash up at least SPLASH_DELAY_MS: after 400 ms, 996 is sent in 1500 - 400 + 100
     * = 1200 ms; after exactly 1500 ms the delay is 100 ms; after 2000 ms it is sent at once.
     */
    private void scheduleHome() {
        long tickSpent = System.currentTimeMillis() - startTime;
        if (tickSpent > SPLASH_DELAY_MS) {
            delayHandler.sendEmptyMessage(996);
        } else {
            delayHandler.sendEmptyMessageDelayed(996, SPLASH_DELAY_MS - tickSpent + 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WelcomeActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * 返回设备信息
     * @param mContext
     * @return 设备的信息, 包含设备的Mac和设备号.
     */
    public static  String getDeviceInfo(Context mContext){
        try{
            // The device id falls back to the Wi-Fi MAC and then to ANDROID_ID when empty; the
            // JSON holds "mac" and "device_id", and any exception returns null.
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }
            if( TextUtils.isEmpty(device_id) ){
                device_id = Settings.Secure.getString(mContext.getContentResolver(),Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public class CallbackReceiver extends BroadcastReceiver
    {
        /**
         * Gives the helper runnable access to the activity that registered this receiver.
         */
        public WelcomeActivity owner() { return WelcomeActivity.this; }

		@Override
		public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("callback_receiver_action"))
            {
                handler.post(new WelcomeCallbackRunnable(this));
            }
		}
    }
}
