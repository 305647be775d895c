/*
 * Settings screen that shows the playback mode, a push toggle, the disk cache size and the version
 * name, and sends push setting changes to the server. onCreate loads the "user_info" preferences,
 * then binds views, then reads the cache size, and each step needs the one before it. Clicks on
 * the layouts all go to one SettingsClickListener; the push box goes to a PushSwitchListener.
 * Outside classes use static accessors to reach the context, the editor, the cache path, the push
 * agent and two Handlers, and setPushState sends a GET to the push-setting endpoint with the
 * serial number and the flag.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.SettingsClickListener;
import unnamed.SettingsUpdateHandler;
import unnamed.SettingsClearCacheHandler;
import unnamed.PushSwitchListener;
import unnamed.PushTagResponseListener;
import unnamed.SettingsErrorListener;

/**
 * 系统设置界面
 *
 */
public class SettingsActivity extends Activity {
	private Context context;
	private TextView titleView;
	private LinearLayout backLayout;
	
	private LinearLayout playChooseLayout;
	private TextView chooseModelView;
	private CheckBox pushCheckBox;
	
	private LinearLayout clearLayout;
	private TextView cacheSizeView;
	private LinearLayout checkVersionLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout versionLayout;
	private TextView versionNameView;
	/**
	 * Filled from AppGlobal.versionName in onCreate, before initViews copies it into
	 * versionNameView.
	 */
	private String versionName;//当前版本号

	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	
	private String serialNo;
	/**
	 * Cache directory path from VolleyHelper; updateCacheSize measures it and getCachePath exposes
	 * it to other classes.
	 */
	private String diskCacheDir;

	private PushAgent pushAgent;
	
	public static Context getContext(SettingsActivity settingsActivity) {
		return settingsActivity.context;
	}
	
	public static TextView getCacheSizeView(SettingsActivity settingsActivity) {
		return settingsActivity.cacheSizeView;
	}
	
	public static SharedPreferences.Editor getEditor(SettingsActivity settingsActivity) {
		return settingsActivity.preferencesEditor;
	}
	
	public static String getCachePath(SettingsActivity settingsActivity) {
		return settingsActivity.diskCacheDir;
	}
	
	public static PushAgent getPushAgent(SettingsActivity settingsActivity) {
		return settingsActivity.pushAgent;
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		setContentView(R.layout.activity_settings);
		/** 设置标题 **/
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.settings);
		/** 设置返回按钮 **/
		backLayout= (LinearLayout) findViewById(R.id.ll_back);
		// clickListener is declared further down, but field initializers run at construction,
		// before onCreate, so it is already set here.
		backLayout.setOnClickListener(clickListener);
		
		preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Empty string when no serial number is saved; requestPushUpdate sends it as the key
		// parameter.
		serialNo = preferences.getString("serial_no", "");
		
		versionName = AppGlobal.versionName;
		
		diskCacheDir = VolleyHelper.getDiskCacheDir(this);
		
		initViews();
		
		// Must follow initViews, which binds cacheSizeView.
		updateCacheSize();
		
		/** 友盟推送 **/
		pushAgent = PushAgent.getInstance(context);
		
		// 统计应用启动数据
		PushAgent.getInstance(context).onAppStart();
	}
	
	/**
	 * 加载版本号名称
	 */
	private void loadVersionName() {
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**初始化VIEW*/
	private void initViews() {
		//清晰度选择
		playChooseLayout = (LinearLayout)findViewById(R.id.ll_play_choose);
		playChooseLayout.setOnClickListener(clickListener);
		chooseModelView = (TextView)findViewById(R.id.tv_choose_model);
		
		/** push **/
		pushCheckBox = (CheckBox) findViewById(R.id.cb_push);
		// Push counts as on when "is_push" has never been saved.
		boolean isPush = preferences.getBoolean("is_push", true);
		
		if(isPush)
			pushCheckBox.setChecked(true);
		else
			pushCheckBox.setChecked(false);
			
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not fire it or send a request.
		pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
		
		//手动清除缓存
		clearLayout = (LinearLayout)findViewById(R.id.ll_clear);
		clearLayout.setOnClickListener(clickListener);
		cacheSizeView = (TextView)findViewById(R.id.tv_cache);
		//检查版本更新
		checkVersionLayout = (LinearLayout)findViewById(R.id.ll_check_version);
		checkVersionLayout.setOnClickListener(clickListener);
		//意见反馈
		feedbackLayout = (LinearLayout)findViewById(R.id.ll_feedback);
		feedbackLayout.setOnClickListener(clickListener);
		//版本
		versionLayout = (LinearLayout)findViewById(R.id.ll_version);
		versionLayout.setOnClickListener(clickListener);
		
		versionNameView = (TextView)findViewById(R.id.tv_version_name);
		versionNameView.setText(versionName);
	}
	
	/**
	 * Activity向前台显示的回调方法 
	 */
	@Override    
	protected void onResume() {      
	    super.onResume();      
	    MobclickAgent.onPageStart("SettingsActivity"); //统计页面  
	    MobclickAgent.onResume(this);          //统计时长
	    
		// Runs on every resume, so a mode changed on another screen shows on return. Model "1"
		// picks the second label; "0", a missing value or any other value picks the first.
		if(preferences.getString("model", "").equals("0"))
		{
			chooseModelView.setText(R.string.play_choose_mode1);
		} 
		else if (preferences.getString("model", "").equals("1")) 
		{
			chooseModelView.setText(R.string.play_choose_mode2);
		}
		else
		{
			chooseModelView.setText(R.string.play_choose_mode1);
		}
	}  

	/**
	 * 发送推送设置修改请求
	 */
	public static void setPushState(SettingsActivity settingsActivity, String isPush) {
		settingsActivity.requestPushUpdate(isPush);
	}
	
	/**
	 * 修改推送设置
	 */
	private void requestPushUpdate(String isPush) {
		SystemLog.debug("SettingsActivity.updatePush");
		
		Map<String, String> params = new HashMap<String, String>();
		// The server request is keyed by the saved serial number; isPush is passed through as
		// given by the caller.
		params.put("key", serialNo);
		params.put("ispush", isPush);
		
		NetWorkApi netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/user.updatePushSetting.do", params,
				new PushTagResponseListener(this),
				new SettingsErrorListener(this));
	}
	
	/**
	 * 更新缓存大小
	 */ 
	private void updateCacheSize() {
		//加载缓存大小
		File file = new File(diskCacheDir);
		// Shows "0M" when the directory is missing or is not a directory; if measuring throws, the
		// old text stays.
		if(file.exists() && file.isDirectory()) {
			try {
				String cacheSize = CommonUtil.formatFileSize(CommonUtil.getFileSize(file));
				cacheSizeView.setText(cacheSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			cacheSizeView.setText("0M");
		}
	}
	
	/** 点击事件监听器 **/
	private View.OnClickListener clickListener = new SettingsClickListener(this);
	
	/**
	 * Both handlers are created at construction with this activity and are reached by other
	 * classes through the static getters below.
	 */
	private Handler updateHandler = new SettingsUpdateHandler(this);
	
	private Handler clearCacheHandler = new SettingsClearCacheHandler(this);
	
	public static Handler getUpdateHandler(SettingsActivity settingsActivity) {
		return settingsActivity.updateHandler;
	}
	
	public static Handler getClearHandler(SettingsActivity settingsActivity) {
		return settingsActivity.clearCacheHandler;
	}
	
	/**
	 * Activity置于后台的回调方法 
	 */
	@Override
	public void onPause() {  
	    super.onPause();
	    MobclickAgent.onPageEnd("SettingsActivity"); 
	    MobclickAgent.onPause(this);
	}
}
