/*
 * Logs in through Sina Weibo. Unlike QQLogin, each page builds its own instance, so the context,
 * page and service stay fixed for that object's callbacks.
 */
package cn.cymevan.app.android.chinalms.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 新浪微博登录(登录渠道5, 登录类型1).
 */
public class SinaLogin extends SocialLogin {

	public SinaLogin(Context context, Activity activity, UMSocialService socialService) {
		// The context, page and service are set right after super so that login and loginOut can
		// use them.
		super(SHARE_MEDIA.SINA, "5", "1");
		this.context = context;
		this.activity = activity;
		this.socialService = socialService;
	}

	public void loginSina(SharedPreferences.Editor editor) {
		login(editor);
	}

	public void loginOutSina(SharedPreferences.Editor editor, FragmentMine mineFragment) {
		loginOut(editor, mineFragment);
	}
}
