/*
 * Lets a user reset a forgotten password through one of two parallel panels, phone or mail. Each
 * panel first requests a verification code and then submits a new password. All buttons and the
 * back area share one click listener from another package. That listener reads the fields and
 * timers through the static accessors and calls the public request methods. Each request builds a
 * parameter map from trimmed field text and hands it to NetWorkApi with its own response and error
 * listener. Countdown timers are stored through setPhoneTimer and setMailTimer, and onDestroy
 * cancels whichever of them exist.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.ForgetPasswordClickListener;
import unnamed.PhoneRandomResponseListener;
import unnamed.PhoneRandomErrorListener;
import unnamed.MailRandomResponseListener;
import unnamed.MailRandomErrorListener;
import unnamed.PhoneResetResponseListener;
import unnamed.PhoneResetErrorListener;
import unnamed.MailResetResponseListener;
import unnamed.MailResetErrorListener;

/**
 * 忘记密码Activity
 * 
 */
public class ForgetPasswordActivity extends Activity {
	// 上下文
	private Context context;

	// title view
	private TextView titleView;
	private LinearLayout backLayout;

	// 手机找回密码栏
	private EditText phoneEdit;
	private EditText phoneRandomEdit;
	private EditText phonePassword1Edit;
	private EditText phonePassword2Edit;

	private Button phoneRandomButton;
	private Button phoneChangeButton;

	// 邮箱找回密码栏
	private EditText mailEdit;
	private EditText mailRandomEdit;
	private EditText mailPassword1Edit;
	private EditText mailPassword2Edit;

	private Button mailRandomButton;
	private Button mailChangeButton;

	/**
	 * Null until a timer is stored through setPhoneTimer; onDestroy checks for null before
	 * cancelling.
	 */
	private PhoneCountDownTimer phoneTimer;
	private MailCountDownTimer mailTimer;

	// 点击监听器
	private View.OnClickListener clickListener = new ForgetPasswordClickListener(
			ForgetPasswordActivity.this);

	/**
	 * These static accessors give the listener classes, which cannot see private members, access
	 * to the views and timers of this activity.
	 */
	public static Context getContext(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.context;
	}

	public static EditText getPhoneEdit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.phoneEdit;
	}

	public static EditText getPhoneRandomEdit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.phoneRandomEdit;
	}

	public static EditText getPhonePassword1Edit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.phonePassword1Edit;
	}

	public static EditText getPhonePassword2Edit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.phonePassword2Edit;
	}

	public static Button getPhoneRandomButton(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.phoneRandomButton;
	}

	public static EditText getMailEdit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.mailEdit;
	}

	public static EditText getMailRandomEdit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.mailRandomEdit;
	}

	public static EditText getMailPassword1Edit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.mailPassword1Edit;
	}

	public static EditText getMailPassword2Edit(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.mailPassword2Edit;
	}

	public static Button getMailRandomButton(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.mailRandomButton;
	}

	/**
	 * Assigning a new timer does not cancel the one held before; only the timer stored at
	 * onDestroy time gets cancelled.
	 */
	public static void setPhoneTimer(
			ForgetPasswordActivity forgetPasswordActivity,
			PhoneCountDownTimer phoneTimer) {
		forgetPasswordActivity.phoneTimer = phoneTimer;
	}

	public static PhoneCountDownTimer getPhoneTimer(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.phoneTimer;
	}

	public static void setMailTimer(
			ForgetPasswordActivity forgetPasswordActivity,
			MailCountDownTimer mailTimer) {
		forgetPasswordActivity.mailTimer = mailTimer;
	}

	public static MailCountDownTimer getMailTimer(
			ForgetPasswordActivity forgetPasswordActivity) {
		return forgetPasswordActivity.mailTimer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = ForgetPasswordActivity.this;
		setContentView(R.layout.activity_forget_password);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(R.string.forget_password);

		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		backLayout.setOnClickListener(clickListener);

		initViews();
		// 用户行为记录
		PushAgent.getInstance(context).onAppStart();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// 手机找回密码视图列表
		phoneEdit = (EditText) this.findViewById(R.id.et_phone);
		phoneRandomEdit = (EditText) this.findViewById(R.id.et_phone_random);
		phonePassword1Edit = (EditText) this
				.findViewById(R.id.et_phone_password1);
		phonePassword2Edit = (EditText) this
				.findViewById(R.id.et_phone_password2);

		phoneRandomButton = (Button) this.findViewById(R.id.btn_phone_random);
		phoneRandomButton.setOnClickListener(clickListener);
		phoneChangeButton = (Button) this.findViewById(R.id.btn_phone_change);
		phoneChangeButton.setOnClickListener(clickListener);

		// 邮箱找回密码视图列表
		mailEdit = (EditText) this.findViewById(R.id.et_mail);
		mailRandomEdit = (EditText) this.findViewById(R.id.et_mail_random);
		mailPassword1Edit = (EditText) this.findViewById(R.id.et_mail_password1);
		mailPassword2Edit = (EditText) this.findViewById(R.id.et_mail_password2);

		mailRandomButton = (Button) this.findViewById(R.id.btn_mail_random);
		mailRandomButton.setOnClickListener(clickListener);
		mailChangeButton = (Button) this.findViewById(R.id.btn_mail_change);
		mailChangeButton.setOnClickListener(clickListener);
	}

	/**
	 * 获取手机验证码，发送到服务端判断是否存在等
	 */
	public void getPhoneRandom() {
		SystemLog.debug("ForgetPasswordActivity.getPhoneRandom");
		// 请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneEdit.getText().toString().trim());
		// The code request for a phone sends "type" as "2", while the phone reset below sends "1";
		// the server receives these literal values.
		params.put("type", "2");

		NetWorkApi networkApi = new NetWorkApi();

		// Sent as a GET; the reply is handled by PhoneRandomResponseListener and failures by
		// PhoneRandomErrorListener.
		networkApi.doReqHttpGet("/user.getRcByPhone.do", params,
				new PhoneRandomResponseListener(this),
				new PhoneRandomErrorListener(this));
	}

	/**
	 * 获取邮箱验证码，发送到服务端判断是否存在等
	 */
	public void getMailRandom() {
		SystemLog.debug("ForgetPasswordActivity.getMailRandom");
		// 请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the phone code request, the mail code request carries no "type" parameter.
		params.put("mail", mailEdit.getText().toString().trim());

		NetWorkApi networkApi = new NetWorkApi();

		networkApi.doReqHttpGet("/user.getRcByMail.do", params,
				new MailRandomResponseListener(this),
				new MailRandomErrorListener(this));
	}

	/**
	 * 重置手机账号密码，发送到服务端判断等
	 */
	public void resetPhonePassword() {
		SystemLog.debug("ForgetPasswordActivity.resetPhonePassword");
		// 请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		// The account is the phone number typed for the code request, read again at submit time,
		// so editing it in between changes what is sent.
		params.put("acc", phoneEdit.getText().toString().trim());
		params.put("vercode", phoneRandomEdit.getText().toString()
				.trim());
		// Only the first password field is sent, passed through CommonUtil.mD5crypt; the second
		// field is not read in this method.
		params.put("pwd",
				CommonUtil.mD5crypt(phonePassword1Edit.getText().toString()
						.trim()));
		// Marks a phone account for the shared reset path; resetMailPassword sends "2" to the same
		// path.
		params.put("type", "1");

		NetWorkApi networkApi = new NetWorkApi();

		// Resets go as a POST, whereas both code requests use GET.
		networkApi.doReqHttpPost("/user.resetPwd.do", params,
				new PhoneResetResponseListener(this),
				new PhoneResetErrorListener(this));
	}

	/**
	 * 重置邮箱账号密码，发送到服务端判断等
	 */
	public void resetMailPassword() {
		SystemLog.debug("ForgetPasswordActivity.resetMailPassword");
		// 请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		// Mirrors resetPhonePassword, taking the account, code and first password from the mail
		// panel instead.
		params.put("acc", mailEdit.getText().toString().trim());
		params.put("vercode", mailRandomEdit.getText().toString()
				.trim());
		params.put("pwd",
				CommonUtil.mD5crypt(mailPassword1Edit.getText().toString()
						.trim()));
		params.put("type", "2");

		NetWorkApi networkApi = new NetWorkApi();

		networkApi.doReqHttpPost("/user.resetPwd.do", params,
				new MailResetResponseListener(this),
				new MailResetErrorListener(this));
	}

	/**
	 * Drives the phone code button during the wait, showing whole seconds left and making the
	 * button clickable again when time runs out. Being an inner class, it reaches the outer
	 * activity's button through the static accessor.
	 */
	public class PhoneCountDownTimer extends CountDownTimer {

		public PhoneCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Puts back the normal label before re-enabling clicks.
			getPhoneRandomButton(ForgetPasswordActivity.this).setText(
					R.string.get_random);
			getPhoneRandomButton(ForgetPasswordActivity.this).setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms left shows "59"; appending "" turns the long
			// into a String for setText.
			getPhoneRandomButton(ForgetPasswordActivity.this).setText(
					millisUntilFinished / 1000 + "");
		}

	}

	/**
	 * Mail counterpart of PhoneCountDownTimer, updating the mail code button in the same way.
	 */
	public class MailCountDownTimer extends CountDownTimer {

		public MailCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getMailRandomButton(ForgetPasswordActivity.this).setText(R.string.get_random);
			getMailRandomButton(ForgetPasswordActivity.this).setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getMailRandomButton(ForgetPasswordActivity.this).setText(millisUntilFinished / 1000 + "");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ForgetPasswordActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetPasswordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
		// to buttons of a destroyed activity.
		if (phoneTimer != null) {
			phoneTimer.cancel();
		}
		if (mailTimer != null) {
			mailTimer.cancel();
		}
	}
}
