/*
 * Runs the app update check: it asks the server for version data, shows an update dialog,
 * downloads the APK and opens the system installer. Responses, errors and dialog buttons go to
 * listener and handler classes in another package, and the public static call* and get/set methods
 * let them reach this object's private state and steps. Those classes must store the server data
 * with setCheckVersionBean before the dialog, download or completion steps run, because each of
 * those reads checkVersionBean. Results go back to the caller as UPDVER_* messages on
 * callbackHandler.
 */
package cn.cymevan.app.android.chinalms.flow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.CheckVersionBean;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.File;
import java.util.HashMap;

import unnamed.DownloadApkErrorListener;
import unnamed.DownloadApkListener;
import unnamed.OnDownloadCompleteTask;
import unnamed.UpdateVerErrorListener;
import unnamed.UpdateVerHandler;
import unnamed.UpdateVerResponseListener;

/**
 * 更新版本
 *
 */
public class UpdateVerFlow {
	/**
	 * The call type decides whether a progress indicator is shown at the start and closed before
	 * the dialog; only CALL_TYPE_SETTING does this.
	 */
	public static final int CALL_TYPE_SYS_INIT = 110;	//系统初始化
	public static final int CALL_TYPE_SETTING = 111;	//设置中的更新功能
	
	/**
	 * What codes callbackHandler receives; in this class onDownloadComplete sends UPDVER_EXIT or
	 * UPDVER_NO_UPDATE.
	 */
	public static final int UPDVER_NO_UPDATE = 100;
	public static final int UPDVER_NEWEST = 101;
	public static final int UPDVER_EXIT = 102;
	public static final int UPDVER_ERROR = 103;
	
	private static final String apkFolderPath = AppConstValue.SD_FOLDER_PATH + "/apk_file";
	private static final String apkFilePath = apkFolderPath + "/chinalms.apk";
	
	private Context context = null;
	private Handler callbackHandler = null;
	private int callType = CALL_TYPE_SYS_INIT;
	/**
	 * Set by isNewerVersion from the installed package; it stays 0 if that lookup fails, so then
	 * any positive server version counts as newer.
	 */
	private int versionCode = 0;
	
	private CheckVersionBean checkVersionBean = null;
	private Handler workHandler = null;
	/**
	 * The field is set before the constructor body runs, so the dialog handler exists from the
	 * moment of construction.
	 */
	private Handler messageHandler = new UpdateVerHandler(this);
	
	/**
	 * 获取上下文环境
	 */
	public static Context getContext(UpdateVerFlow uvf) {
		return uvf.context;
	}
	
	/**
	 * 获取回调Handler
	 */
	public static Handler getCallbackHandler(UpdateVerFlow uvf) {
		return uvf.callbackHandler;
	}

	/**
	 * 获取回调类型
	 */
	public static int getCallType(UpdateVerFlow uvf) {
		return uvf.callType;
	}

	/**
	 * 获取apk下载路径
	 */
	public static String getApkFolderPath() {
		return apkFolderPath;
	}
	
	/**
	 * 获取apk文件路径
	 */
	public static String getApkFilePath() {
		return apkFilePath;
	}
	
	/**
	 * 获取checkVersionBean
	 */
	public static CheckVersionBean getCheckVersionBean(UpdateVerFlow uvf) {
		return uvf.checkVersionBean;
	}
	
	/**
	 * 设置checkVersionBean
	 */
	public static void setCheckVersionBean(UpdateVerFlow uvf, CheckVersionBean checkVersionBean) {
		uvf.checkVersionBean = checkVersionBean;
	}
	
	/**
	 * 构造函数
	 * @param context - 上下文环境
	 * @param callType - 回调类型
	 * @param handler - 回调Handler
	 */
	public UpdateVerFlow(Context context, int callType, Handler handler) {
		super();
		this.context = context;
		this.callbackHandler = handler;
		this.callType = callType;
		
		initWorkHandler();
	}
	
	/**
	 * 初始化workHandler
	 */
	private void initWorkHandler() {
		// A Handler made with no arguments binds to the Looper of the thread running the
		// constructor, so the flow must be built on a thread that has one, normally the main
		// thread.
		workHandler = new Handler();
	}
	
	/**
	 * 开始更新处理
	 */
	public void startFlow() {
		if(callType == CALL_TYPE_SETTING) {
			//显示进度花
			SysProgress.show(context, context.getResources().getString(R.string.progress_txt));
		}
		
	    //参数
	    HashMap<String, String> params = new HashMap<String, String>();
	    // The OS parameter is always "1", and the channel comes from getChannelId.
	    params.put(NetConstValue.LOGINOS, "1");
	    params.put(NetConstValue.LOGIN_CHANNEL, getChannelId(context));
	    new NetWorkApi().doReqHttpGet(NetConstValue.VER_UPDATE_URL, params, createResponseListener(), createErrorListener());
	}

	/**
	 * 创建监听器
	 */
	private Listener<String> createResponseListener() {
		return new UpdateVerResponseListener(this);
	}
	
	/**
	 * 创建错误监听器
	 */
	private ErrorListener createErrorListener() {
		return new UpdateVerErrorListener(this);
	}
	
	/**
	 * 显示更新对话框
	 * @param message
	 */
	public static void callShowUpdateDialog(UpdateVerFlow uvf, String message) {
		uvf.showUpdateDialog(message);
	}
	
	/**
	 * 显示更新对话框
	 * @param message
	 */
	private void showUpdateDialog(String message) {
		if(callType == CALL_TYPE_SETTING) {
			//关闭进度花
			SysProgress.close();
		}		

		String title = context.getResources().getString(R.string.update_ver_prompt); 		//提示
		String okText = context.getResources().getString(R.string.btn_ok);					//确定
		
		String cancelText;
		// An isoptional value of "1" makes the second button Exit; any other value, including
		// null, makes it Cancel.
		if ("1".equals(checkVersionBean.getIsoptional())) {
			//退出
			cancelText = context.getResources().getString(R.string.btn_exit);
		} else {
			//取消
			cancelText = context.getResources().getString(R.string.btn_cancel);
		}
		SysDialog.show(context, title, message, okText, cancelText, false, this.messageHandler);	
	}
	
	/**
	 * 判断版本是否是最新
	 * @param ver 服务器版本号
	 * @return 最新-true 否则-false
	 */
	public static boolean callIsNewerVersion(UpdateVerFlow uvf, String ver) {
		return uvf.isNewerVersion(ver);
	}
	
	/**
	 * 判断版本是否是最新
	 * @param ver 服务器版本号
	 * @return 最新-true 否则-false
	 */
	private boolean isNewerVersion(String ver) {
		boolean newFlag = false;
		
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			SystemLog.error("UpdateVerFlow", "chekcupdate", e.toString());
		}
		
		// ver must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
		// With an installed version of 12, a server value of "13" gives true and "12" gives false.
		int intVer = Integer.parseInt(ver);
		if(intVer > versionCode) {
			newFlag = true;
		} else {
			newFlag = false;
		}
		
		return newFlag;
	}
	
	/**
	 * 下载APK文件
	 */
	public static void callDownloadApk(UpdateVerFlow uvf) {
		uvf.downloadApk();
	}
	
	/**
	 * 下载APK文件
	 */
	private void downloadApk() {
		String message = context.getResources().getString(R.string.progress_update);
		SysProgress.show(context, message);
	    // The APK is fetched from the bean's update path; its bytes go to DownloadApkListener and
	    // failures to DownloadApkErrorListener.
	    new NetWorkApi().DownloadApk(checkVersionBean.getUpdatePath(), 
	    		createDownloadListener(), 
	    		createDownloadErrorListener());
	}

	/**
	 * 创建下载监听器
	 */
	private Listener<byte[]> createDownloadListener() {
		return new DownloadApkListener(this);
	}

	/**
	 * 创建下载错误监听器
	 */
	private ErrorListener createDownloadErrorListener() {
		return new DownloadApkErrorListener(this);
	}
	
	/**
	 * 下载APK完成时的处理
	 */
	public static void callOnDownloadComplete(UpdateVerFlow uvf) {
		uvf.onDownloadComplete();
	}
	
	/**
	 * 下载APK完成时的处理
	 */
	private void onDownloadComplete() {
		// The task is only queued on workHandler, so the callback message below is sent before the
		// task runs.
		workHandler.post(new OnDownloadCompleteTask(this));
		
		//发消息
		if ("1".equals(checkVersionBean.getIsoptional())) {
			callbackHandler.sendEmptyMessage(UPDVER_EXIT);
		} else {
			callbackHandler.sendEmptyMessage(UPDVER_NO_UPDATE);
		}
	}

	/**
	 * 安装APK
	 */
	public static void callInstallApk(UpdateVerFlow uvf) {
		uvf.installApk();
	}
	
	/**
	 * 安装APK
	 */
	private void installApk() {
		SystemLog.debug("UpdateVerFlow:install");
    	Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive MIME type passes the file at apkFilePath to the
		// system installer, so the download step must have written it there.
		intent.setDataAndType(Uri.fromFile(new File(apkFilePath)),"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * 获取渠道编号
	 * @param context
	 * @return
	 */
	private String getChannelId(Context context) {
         String channelId = "";
         try {
        	 // The channel stored in AppGlobal by its init method comes first; application
        	 // meta-data is read only when that is null or empty.
        	 if(!TextUtils.isEmpty(AppGlobal.channel)) {
        		 channelId = AppGlobal.channel;
        	 } else {
		         ApplicationInfo ai = 
		        		 context.getPackageManager().getApplicationInfo(
		        				 context.getPackageName(), PackageManager.GET_META_DATA);
		         Bundle metaData = ai.metaData;
		         channelId = metaData.getString("APK_UPDATE_CHANNEL");
        	 }
         } catch (NameNotFoundException e) {
        	 // If the package lookup fails the method returns the empty string.
        	 SystemLog.error("UpdateVerFlow", "getChannelId", e.toString());
         }
         return channelId;
	}
}
