/*
 * Handles every click on the login screen by switching on the clicked view's id. The back row
 * closes the activity, the Sina and QQ rows start a social login using the activity's shared
 * editor, and the register and find-password links open their own activities. The login button
 * runs a chain of checks and calls LoginActivity.doLogin only when all of them pass; the first
 * check that fails shows a long toast and stops there. An all-numeric account is treated as a
 * phone number and any other account as an email address, and both paths then apply the same
 * password rules.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.login.QQLogin;
import cn.cymevan.app.android.chinalms.login.SinaLogin;
import cn.cymevan.app.android.chinalms.ui.activity.ForgetPasswordActivity;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;
import cn.cymevan.app.android.utils.CommonUtil;

public class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ll_back == id) {
			activity.finish();
		} else if (R.id.ll_sina_login == id) {
			// A new SinaLogin is built on each click, while QQ is obtained through
			// QQLogin.getInstance.
			SinaLogin sinaLogin = new SinaLogin(LoginActivity.getContext(activity), activity, LoginActivity.getSocialService(activity));
			sinaLogin.loginSina(LoginActivity.getEditor(activity));
		} else if (R.id.ll_qq_login == id) {
			QQLogin qqLogin = QQLogin.getInstance(LoginActivity.getContext(activity), activity, LoginActivity.getSocialService(activity));
			qqLogin.loginQQ(LoginActivity.getEditor(activity));
		} else if (R.id.btn_login == id) {
			// Every check trims the field first, so an account of only spaces, such as "   ",
			// becomes "" and is rejected as empty.
			if (LoginActivity.getAccountEdit(activity).getText().toString().trim().equals("")) {
				Toast.makeText(LoginActivity.getContext(activity), "账号不能为空", Toast.LENGTH_LONG).show();
			} else if (CommonUtil.isNumeric(LoginActivity.getAccountEdit(activity).getText().toString().trim())) {
				// A 10-digit account such as "1380013800" is rejected, and an 11-digit account
				// moves on to the password checks.
				if (LoginActivity.getAccountEdit(activity).getText().toString().trim().length() != 11) {
					Toast.makeText(LoginActivity.getContext(activity), "手机号必须为11位", Toast.LENGTH_LONG).show();
				} else if (LoginActivity.getPasswordEdit(activity).getText().toString().trim().equals("")) {
					Toast.makeText(LoginActivity.getContext(activity), "密码不能为空", Toast.LENGTH_LONG).show();
				} else if (LoginActivity.getPasswordEdit(activity).getText().toString().trim().length() < 6 || LoginActivity.getPasswordEdit(activity).getText().toString().trim().length() > 16) {
					Toast.makeText(LoginActivity.getContext(activity), "请确认密码长度在6-16位", Toast.LENGTH_LONG).show();
				} else {
					LoginActivity.doLogin(activity);
				}
			} else if (!CommonUtil.isNumeric(LoginActivity.getAccountEdit(activity).getText().toString().trim())) {
				// The email format is checked before the password, so a bad address is reported
				// even when the password is also empty.
				if (!CommonUtil.isEmailValid(LoginActivity.getAccountEdit(activity).getText().toString().trim())) {
					Toast.makeText(LoginActivity.getContext(activity), "邮箱格式不正确", Toast.LENGTH_LONG).show();
				} else if (LoginActivity.getPasswordEdit(activity).getText().toString().trim().equals("")) {
					Toast.makeText(LoginActivity.getContext(activity), "密码不能为空", Toast.LENGTH_LONG).show();
				} else if (LoginActivity.getPasswordEdit(activity).getText().toString().trim().length() < 6 || LoginActivity.getPasswordEdit(activity).getText().toString().trim().length() > 16) {
					Toast.makeText(LoginActivity.getContext(activity), "请确认密码长度在6-16位", Toast.LENGTH_LONG).show();
				} else {
					LoginActivity.doLogin(activity);
				}
			}
		} else if (R.id.tv_register == id) {
			Intent intent = new Intent(LoginActivity.getContext(activity), RegisterActivity.class);
			activity.startActivity(intent);
		} else if (R.id.tv_find_password == id) {
			Intent intent = new Intent(LoginActivity.getContext(activity), ForgetPasswordActivity.class);
			activity.startActivity(intent);
		}
	}
}
