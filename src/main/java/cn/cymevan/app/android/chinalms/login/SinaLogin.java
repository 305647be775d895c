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
 * 新浪微博登录: 友盟授权得到微博账号id和昵称, 再用它登录应用服务器(登录渠道5).
 */
public class SinaLogin {

	private static final String LOGIN_CHANNEL_WEIBO = "5";
	// 用户信息中的登录类型: 1 新浪微博
	private static final String LOGIN_TYPE_SINA = "1";

	private Context context;
	private Activity activity;
	private UMSocialService socialService;
	private SharedPreferences.Editor editor;

	public SinaLogin(Context context, Activity activity, UMSocialService socialService) {
		this.context = context;
		this.activity = activity;
		this.socialService = socialService;
	}

	/**
	 * 授权并登录
	 * @param editor 用户信息(user_info)的编辑器, 登录成功后写入ucode、type、account
	 */
	public void loginSina(SharedPreferences.Editor editor) {
		this.editor = editor;
		socialService.doOauthVerify(activity, SHARE_MEDIA.SINA, new SinaAuthListener());
	}

	/**
	 * 退出登录: 清除用户信息并取消授权
	 */
	public void loginOutSina(SharedPreferences.Editor editor, FragmentMine mineFragment) {
		editor.putString("ucode", "");
		editor.putString("type", "");
		editor.commit();
		MainActivity.boolLogin = false;
		mineFragment.loginOut();
		socialService.deleteOauth(context, SHARE_MEDIA.SINA, new SinaLogoutListener());
	}

	private void requestLogin(String uid, String account) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(NetConstValue.LOGIN_CHANNEL, LOGIN_CHANNEL_WEIBO);
		params.put(NetConstValue.LOGIN_UID, uid);
		params.put(NetConstValue.LOGINOS, "1");
		params.put(NetConstValue.KEY, AppGlobal.getRequestKey(context));
		new NetWorkApi().doReqHttpGet(NetConstValue.LOGIN, params, new SinaLoginResponseListener(account),
				new SinaLoginErrorListener());
	}

	private void loginSuccess(String ucode, String account) {
		Toast.makeText(context, R.string.login_success, Toast.LENGTH_LONG).show();
		editor.putString("type", LOGIN_TYPE_SINA);
		editor.putString("ucode", ucode);
		editor.putString("account", account);
		editor.commit();
		MainActivity.boolLogin = true;

		// 通知"我的"页面显示账号
		Intent intent = new Intent(AppConstValue.BROADCAST_FLAG);
		intent.putExtra("sb_account", account);
		context.sendBroadcast(intent);

		activity.setResult(Activity.RESULT_OK);
		activity.finish();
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
	private class SinaAuthListener implements SocializeListeners.UMAuthListener {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			String uid = value.getString("uid");
			if (TextUtils.isEmpty(uid)) {
				loginFail();
				return;
			}
			socialService.getPlatformInfo(activity, SHARE_MEDIA.SINA, new SinaInfoListener(uid));
		}
	}

	private class SinaInfoListener implements SocializeListeners.UMDataListener {
		private final String uid;

		SinaInfoListener(String uid) {
			this.uid = uid;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, Map<String, Object> info) {
			if (status != 200) {
				loginFail();
				return;
			}
			Object name = info.get("screen_name");
			requestLogin(uid, name == null ? "" : name.toString());
		}
	}

	private class SinaLoginResponseListener implements Response.Listener<String> {
		private final String account;

		SinaLoginResponseListener(String account) {
			this.account = account;
		}

		@Override
		public void onResponse(String response) {
			LoginBean loginBean = (LoginBean) new CommonJsonParser().parse(response, LoginBean.class);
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

	private class SinaLoginErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			Toast.makeText(context, R.string.net_server_error, Toast.LENGTH_LONG).show();
		}
	}

	private class SinaLogoutListener implements SocializeListeners.SocializeClientListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, SocializeEntity entity) {
			SystemLog.debug("SinaLogin", "loginOutSina", "deleteOauth status = " + status);
		}
	}
}
