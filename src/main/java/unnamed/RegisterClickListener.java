/*
 * Click dispatcher for the registration screen, returning after the first view id it matches. Back
 * closes the screen, the two social items start a third-party login with the activity's editor,
 * and the two tabs switch between the phone and mail forms. The verification-code, phone-register
 * and mail-register buttons check their fields in a fixed order and stop at the first failure with
 * a toast. They call the activity's network methods only when a network is available.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.login.QQLogin;
import cn.cymevan.app.android.chinalms.login.SinaLogin;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.ui.activity.AgreementActivity;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;
import cn.cymevan.app.android.utils.CommonUtil;

public class RegisterClickListener implements View.OnClickListener {
	
	final RegisterActivity activity;
	
	public RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (R.id.ll_back==view.getId()){//回退按钮			
			activity.finish();
			return;
		}
		
		if (R.id.ll_sina_login==view.getId()){//新浪微博登录
			// Each tap builds a new SinaLogin, while the QQ path below goes through getInstance.
			SinaLogin sinaLogin=new SinaLogin(RegisterActivity.getContext(activity),activity,RegisterActivity.getSocialService(activity));
			sinaLogin.loginSina(RegisterActivity.getEditor(activity));
			return;
		}
	
		if (R.id.ll_qq_login==view.getId()){//qq登录
			QQLogin qqLogin=QQLogin.getInstance(RegisterActivity.getContext(activity),activity,RegisterActivity.getSocialService(activity));
			qqLogin.loginQQ(RegisterActivity.getEditor(activity));
			return;
		}
		
		if (R.id.tv_phone_register==view.getId()){//手机号码注册按钮
			// The chosen tab's divider is shown and the other divider is made INVISIBLE, so it
			// keeps its space; the other form is set GONE and takes no space.
			RegisterActivity.getPhoneDivider(activity).setVisibility(View.VISIBLE);
			RegisterActivity.getPhoneRegisterLayout(activity).setVisibility(View.VISIBLE);
			RegisterActivity.getMailDivider(activity).setVisibility(View.INVISIBLE);
			RegisterActivity.getMailRegisterLayout(activity).setVisibility(View.GONE);
		
			return;
		}
		
		if (R.id.tv_mail_register==view.getId()){//邮箱注册按钮
			RegisterActivity.getMailDivider(activity).setVisibility(View.VISIBLE);
			RegisterActivity.getMailRegisterLayout(activity).setVisibility(View.VISIBLE);
			RegisterActivity.getPhoneDivider(activity).setVisibility(View.INVISIBLE);
			RegisterActivity.getPhoneRegisterLayout(activity).setVisibility(View.GONE);
			
			return;
		}
		
		if (R.id.btn_random==view.getId()){//获取验证码
			// The phone number is trimmed before the checks, so input of only spaces counts as
			// empty, and a number with surrounding spaces still passes if 11 characters remain.
			if ("".equals(RegisterActivity.getPhoneEdit(activity).getText().toString().trim())) {
				Toast.makeText(RegisterActivity.getContext(activity), "请输入手机号码", Toast.LENGTH_LONG).show();
				return;
			} else if (RegisterActivity.getPhoneEdit(activity).getText().toString().trim().length() != 11) {
				Toast.makeText(RegisterActivity.getContext(activity), "手机号码必须为11位", Toast.LENGTH_LONG).show();
				return;
			} 	
			
			// The countdown is created and started, and the button is disabled, before the network
			// check, so both happen even when no request is sent; the timer is built with 15000L
			// and 1000L.
			RegisterActivity.setTimer(activity, activity.new RandomCountDownTimer(15000L, 1000L));
			RegisterActivity.getTimer(activity).start();
			RegisterActivity.getRandomButton(activity).setClickable(false);
			
			if (NetState.isNetworkAvailable(RegisterActivity.getContext(activity))) {
				activity.getRandom();
			} else {
				Toast.makeText(RegisterActivity.getContext(activity), R.string.no_network, Toast.LENGTH_LONG).show();
			}
			
			return;
		}

		if (R.id.tv_phone_agreement==view.getId()){//手机注册-协议
			Intent intent = new Intent(RegisterActivity.getContext(activity), AgreementActivity.class);
			activity.startActivity(intent);
			return;
		}
		
		// Both agreement links open the same AgreementActivity.
		if (R.id.tv_mail_agreement==view.getId()){//邮箱注册-协议
			Intent intent = new Intent(RegisterActivity.getContext(activity), AgreementActivity.class);
			activity.startActivity(intent);
			return;
		}
		
		if (R.id.btn_phone_register==view.getId()){//手机号码注册
			// Checks run in this order: phone present, phone 11 characters, code present, password
			// present, password 6 to 16 characters after trimming, agreement ticked. The first
			// failure shows its message and stops.
			if ("".equals(RegisterActivity.getPhoneEdit(activity).getText().toString().trim())) {
				Toast.makeText(RegisterActivity.getContext(activity), "请输入手机号码", Toast.LENGTH_LONG).show();
				return;
			} else if (RegisterActivity.getPhoneEdit(activity).getText().toString().trim().length() != 11) {
				Toast.makeText(RegisterActivity.getContext(activity), "手机号码必须为11位", Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(RegisterActivity.getRandomEdit(activity).getText().toString().trim())) {
				Toast.makeText(RegisterActivity.getContext(activity), "请输入验证码", Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(RegisterActivity.getPasswordEdit(activity).getText().toString().trim())) {
				Toast.makeText(RegisterActivity.getContext(activity), "请输入密码", Toast.LENGTH_LONG).show();
				return;
			} else if (RegisterActivity.getPasswordEdit(activity).getText().toString().trim().length()<6 
					|| RegisterActivity.getPasswordEdit(activity).getText().toString().trim().length()>16) {
				// A 5-character password fails here, as does one of 17; 6 and 16 pass.
				Toast.makeText(RegisterActivity.getContext(activity), "请确认密码长度在6-16位", Toast.LENGTH_LONG).show();
				return;
			} else if (!RegisterActivity.getPhoneAgreeCheck(activity).isChecked()){
				Toast.makeText(RegisterActivity.getContext(activity), "请勾选同意用户注册协议", Toast.LENGTH_LONG).show();
				return;
			} else {			
				// Valid input still needs a network before phoneRegister is called; otherwise the
				// no_network toast is shown.
				if (NetState.isNetworkAvailable(RegisterActivity.getContext(activity))) {
					activity.phoneRegister();
				} else {
					Toast.makeText(RegisterActivity.getContext(activity), R.string.no_network, Toast.LENGTH_LONG).show();
				}			
			}
			
			return;
		}
		
		if (R.id.btn_mail_register==view.getId()){//邮箱注册
			// The mail form runs its own chain: address present, address accepted by
			// CommonUtil.isEmailValid, password present, password length 6 to 16, agreement
			// ticked.
			if ("".equals(RegisterActivity.getMailEdit(activity).getText().toString().trim())) {
				Toast.makeText(RegisterActivity.getContext(activity), "请输入邮箱", Toast.LENGTH_LONG).show();
				return;
			} else if (!CommonUtil.isEmailValid(RegisterActivity.getMailEdit(activity).getText().toString().trim()) ) {
				Toast.makeText(RegisterActivity.getContext(activity), "邮箱格式不正确", Toast.LENGTH_LONG).show();
				return;
			} else if ("".equals(RegisterActivity.getMailPasswordEdit(activity).getText().toString().trim())) {
				Toast.makeText(RegisterActivity.getContext(activity), "请输入密码", Toast.LENGTH_LONG).show();
				return;
			} else if (RegisterActivity.getMailPasswordEdit(activity).getText().toString().trim().length()<6 
					|| RegisterActivity.getMailPasswordEdit(activity).getText().toString().trim().length()>16) {
				Toast.makeText(RegisterActivity.getContext(activity), "请确认密码长度在6-16位", Toast.LENGTH_LONG).show();
				return;
			} else if (!RegisterActivity.getMailAgreeCheck(activity).isChecked()){
				Toast.makeText(RegisterActivity.getContext(activity), "请勾选同意用户注册协议", Toast.LENGTH_LONG).show();
				return;
			} else {			
				// The same network check applies before mailRegister.
				if (NetState.isNetworkAvailable(RegisterActivity.getContext(activity))) {
					activity.mailRegister();
				} else {
					Toast.makeText(RegisterActivity.getContext(activity), R.string.no_network, Toast.LENGTH_LONG).show();
				}			
			}
			
			return;
		}
	}
	
	
}
