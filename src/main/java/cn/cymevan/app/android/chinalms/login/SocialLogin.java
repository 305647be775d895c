/*
 * Signs in with a third-party account as a chain of callbacks. login starts the platform
 * authorization, and AuthListener takes the uid from it. InfoListener fetches the screen name, and
 * requestLogin sends the uid to the app server. LoginResponseListener then calls loginSuccess,
 * which stores the ucode, type and account, sets MainActivity.boolLogin, broadcasts the account
 * and finishes the page. Any failed step shows a toast and stops the chain. loginOut clears the
 * stored user locally first and then deletes the platform authorization.
 */
package cn.cymevan.app.android.chinalms.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.LoginBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号登录(QQLogin, SinaLogin): 友盟授权得到账号id和昵称, 再用它登录应用服务器.
 */
abstract class SocialLogin {

	/**
	 * The same platform is used for authorization, profile lookup and deleteOauth.
	 */
	private final SHARE_MEDIA platform;
	// 登录渠道, 见NetConstValue.LOGIN_CHANNEL
	private final String loginChannel;
	// 用户信息中的登录类型
	private final String loginType;

	/**
	 * Subclasses set these before calling login or loginOut; each callback reads them at the
	 * moment it runs.
	 */
	Context context;
	Activity activity;
	UMSocialService socialService;
	/**
	 * Kept from login because loginSuccess runs several callbacks later and writes through it.
	 */
	private SharedPreferences.Editor editor;

	SocialLogin(SHARE_MEDIA platform, String loginChannel, String loginType) {
		this.platform = platform;
		this.loginChannel = loginChannel;
		this.loginType = loginType;
	}

	/**
	 * 授权并登录
	 * @param editor 用户信息(user_info)的编辑器, 登录成功后写入ucode、type、account
	 */
	void login(SharedPreferences.Editor editor) {
		this.editor = editor;
		// Only the first step of the chain happens here; the rest arrives through the listeners.
		socialService.doOauthVerify(activity, platform, new AuthListener());
	}

	/**
	 * 退出登录: 清除用户信息并取消授权
	 */
	void loginOut(SharedPreferences.Editor editor, FragmentMine mineFragment) {
		// Clears ucode and type but leaves account as it was.
		editor.putString("ucode", "");
		editor.putString("type", "");
		editor.commit();
		MainActivity.boolLogin = false;
		mineFragment.loginOut();
		// Local state is cleared before deleteOauth, so the app shows the user as logged out
		// whatever the platform answers; the status is only logged.
		socialService.deleteOauth(context, platform, new LogoutListener());
	}

	private void requestLogin(String uid, String account) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(NetConstValue.LOGIN_CHANNEL, loginChannel);
		params.put(NetConstValue.LOGIN_UID, uid);
		params.put(NetConstValue.LOGINOS, "1");
		// Each login request carries the key from AppGlobal.getRequestKey along with the channel
		// and uid.
		params.put(NetConstValue.KEY, AppGlobal.getRequestKey(context));
		new NetWorkApi().doReqHttpGet(NetConstValue.LOGIN, params, new LoginResponseListener(account),
				new LoginErrorListener());
	}

	private void loginSuccess(String ucode, String account) {
		Toast.makeText(context, R.string.login_success, Toast.LENGTH_LONG).show();
		editor.putString("type", loginType);
		editor.putString("ucode", ucode);
		editor.putString("account", account);
		editor.commit();
		// A static flag on MainActivity that every page reads.
		MainActivity.boolLogin = true;

		// 通知"我的"页面显示账号
		Intent intent = new Intent(AppConstValue.BROADCAST_FLAG);
		intent.putExtra("sb_account", account);
		context.sendBroadcast(intent);

		// The result is set before finish so that the page that opened login receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// A pending sign request opens the sign page once after login, then the flag is cleared.
		if (MainActivity.boolSign) {
			activity.startActivity(new Intent(context, SignHtml5DetailActivity.class));
			MainActivity.boolSign = false;
		}
	}

	private void loginFail() {
		Toast.makeText(context, R.string.login_fail, Toast.LENGTH_LONG).show();
	}

	/**
	 * 授权完成: 取得账号id后再取昵称
	 */
	private class AuthListener implements SocializeListeners.UMAuthListener {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			String uid = value.getString("uid");
			// A missing or empty uid ends the login with the fail toast.
			if (TextUtils.isEmpty(uid)) {
				loginFail();
				return;
			}
			socialService.getPlatformInfo(activity, platform, new InfoListener(uid));
		}
	}

	private class InfoListener implements SocializeListeners.UMDataListener {
		private final String uid;

		InfoListener(String uid) {
			this.uid = uid;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			// Any status other than 200 counts as failure; a missing screen_name becomes an empty
			// account.
			if (status != 200) {
				loginFail();
				return;
			}
			Object name = info.get("screen_name");
			requestLogin(uid, name == null ? "" : name.toString());
		}
	}

	private class LoginResponseListener implements Response.Listener<String> {
		private final String account;

		LoginResponseListener(String account) {
			this.account = account;
		}

		@Override
		public void onResponse(String response) {
			LoginBean loginBean = (LoginBean) new CommonJsonParser().parse(response, LoginBean.class);
			// A reply that cannot be parsed ends the chain silently, without a toast.
			if (loginBean == null) {
				return;
			}
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(loginBean.getCode())) {
				loginSuccess(loginBean.getUcode(), account);
			} else if (!TextUtils.isEmpty(loginBean.getMessage())) {
				Toast.makeText(context, loginBean.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				loginFail();
			}
		}
	}

	private class LoginErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(context, R.string.net_server_error, Toast.LENGTH_LONG).show();
		}
	}

	private class LogoutListener implements SocializeListeners.SocializeClientListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, SocializeEntity entity) {
			SystemLog.debug("SocialLogin", "loginOut", platform + " deleteOauth status = " + status);
		}
	}
}
