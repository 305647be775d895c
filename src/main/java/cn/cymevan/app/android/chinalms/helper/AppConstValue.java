/*
 * Holds constants used across the app: storage paths, preference names, dialog result codes,
 * broadcast and push identifiers.
 */
package cn.cymevan.app.android.chinalms.helper;

import android.os.Environment;

public class AppConstValue {
	/**
	 * Evaluated once, when the class loads; the path ends with a slash.
	 */
	public static final String SD_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chinalms/";
	
	//加密密钥
	public static final String MD5_KEY = "MD5_KEY_PLACEHOLDER";
	public static final String RAW_KEY = "RAW_KEY_PLACEHOLDER";

	/**
	 * Name of the preferences file from which AppGlobal.getRequestKey reads serial_no.
	 */
	public static final String SHARED_PREFERENCES_USER_INFO = "user_info";
	
    //dialog点击响应
    public static final int DIALOG_OK = 1;
    /**
     * Result codes for dialog buttons and the back key.
     */
    public static final int DIALOG_CANCEL = 2;
    public static final int DIALOG_BACK = -1;
    public static final int EXIT_APPLICATION = 10101;
    
    /**
     * 广播标志
     */
    public static final String BROADCAST_FLAG = "cn.cymevan.action.broadcast.account";
    
    //预约类型 1=预约，2=取消预约
    public static final int LIVE_APPOINT_TYPE_APPOINT = 1;
    /**
     * Values for the appointment type: 1 books, 2 cancels.
     */
    public static final int LIVE_APPOINT_TYPE_CANCEL = 2;
	
    //推送消息的tag
    public static final String PUSH_TAG = "texta";
    public static final String PUSH_LIVE_TAG = "livea";
}
