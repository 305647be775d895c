package cn.cymevan.app.android.chinalms.handler;

import android.os.Handler;

/**
 * 记录上课记录Handler类
 */
public class PlayTimeHandler extends Handler {
	/**
	 * 保存到文件
	 */
	public static final int WHAT_SAVE = 100;
	
	/**
	 * 发送到服务器
	 */
	public static final int WHAT_SEND = 200;
	
	/**
	 * 增加分钟数
	 */
	public static final int WHAT_ADD_POINT = 300;
}
