/*
 * Logs in through QQ with one shared instance for the whole process. getInstance installs the
 * caller's page and share service before the caller uses loginQQ or loginOutQQ. Both of those hand
 * over to SocialLogin.
 */
package cn.cymevan.app.android.chinalms.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * QQ登录(登录渠道4, 登录类型2). 单例.
 */
public class QQLogin extends SocialLogin {

	private static QQLogin instance;

	private QQLogin() {
		super(SHARE_MEDIA.QQ, "4", "2");
	}

	/**
	 * 取得QQ登录, 并换成当前页面和友盟服务
	 */
	public static QQLogin getInstance(Context context, Activity activity, UMSocialService socialService) {
		// Created lazily on first use, then reused by every page.
		if (instance == null) {
			instance = new QQLogin();
		}
		// Overwritten on every call, so callbacks that are still pending use whichever page and
		// service were passed in last.
		instance.context = context;
		instance.activity = activity;
		instance.socialService = socialService;
		return instance;
	}

	public void loginQQ(SharedPreferences.Editor editor) {
		login(editor);
	}

	public void loginOutQQ(SharedPreferences.Editor editor, FragmentMine mineFragment) {
		loginOut(editor, mineFragment);
	}
}
