/*
 * Builds the sign-up screen, which has two forms and two social-login layouts. One form takes a
 * phone number plus a text-message verification code, and the other takes an e-mail address. Every
 * clickable view shares one RegisterClickListener. Server replies go to separate listener objects,
 * which reach the activity's private views, preferences editor and timer only through the static
 * accessors that take the activity as an argument. getRandom, phoneRegister and mailRegister each
 * read the current form fields, build a parameter map and send it through NetWorkApi. A
 * RandomCountDownTimer, stored with setTimer, drives the countdown on the code button and is
 * cancelled when the activity is destroyed.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.RegisterClickListener;
import unnamed.RegisterRandomListener;
import unnamed.RegisterRandomErrorListener;
import unnamed.RegisterDialogListener;
import unnamed.RegisterMailListener;
import unnamed.RegisterVolleyErrorListener;
import unnamed.RegisterResponseListener;
import unnamed.RegisterNetErrorListener;

public class RegisterActivity extends Activity {
	private Context context;
	private TextView title;
	private LinearLayout backLayout;
	
	/**
	 * Opened in onCreate on the private "user_info" file. The one editor made from it is handed
	 * out through getEditor, and changes made through it are stored only after commit or apply.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	private LinearLayout sinaLoginLayout;
	private LinearLayout qqLoginLayout;
	
	private TextView phoneRegisterTab;
	private LinearLayout phoneRegisterLayout;
	private TextView phoneDivider;
	private EditText phoneEdit;
	private EditText randomEdit;
	private EditText passwordEdit;
	private Button randomButton;
	private CheckBox phoneAgreeCheck;
	private TextView phoneAgreementText;
	private Button phoneRegisterButton;
	
	private TextView mailRegisterTab;
	private LinearLayout mailRegisterLayout;
	private TextView mailDivider;
	private EditText mailEdit;
	private EditText mailPasswordEdit;
	private CheckBox mailAgreeCheck;
	private TextView mailAgreementText;
	private Button mailRegisterButton;
	
	private String phoneRegisterTag = "phoneRegister";
	private String mailRegisterTag = "mailRegister";
	
	/**
	 * Null until setTimer stores one. onDestroy cancels it when present, so its ticks stop writing
	 * to the code button once the screen is gone.
	 */
	private RandomCountDownTimer timer;
	
	/**
	 * Created once per activity instance. onActivityResult asks this same instance's config for
	 * the SSO handler, and getSocialService hands out this instance, so both sides must use it.
	 */
	private UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
	
	/**
	 * Built during field initialization, before onCreate runs. It receives the activity itself so
	 * it can use the static accessors below.
	 */
	private View.OnClickListener clickListener = new RegisterClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = RegisterActivity.this;
		// setContentView must come before every findViewById here and in initViews; otherwise
		// those lookups return null.
		setContentView(R.layout.activity_register);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.register);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(clickListener);
		
		sharedPreferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		initViews();
		PushAgent.getInstance(context).onAppStart();
	}
	
	/**
	 * Finds the views of both forms and attaches the shared click listener to the tabs, the code
	 * button, the agreement texts, the register buttons and the social-login layouts. Inputs,
	 * checkboxes and dividers are only stored.
	 */
	private void initViews(){
		sinaLoginLayout = (LinearLayout) findViewById(R.id.ll_sina_login);
		sinaLoginLayout.setOnClickListener(clickListener);
		qqLoginLayout = (LinearLayout) findViewById(R.id.ll_qq_login);
		qqLoginLayout.setOnClickListener(clickListener);
		phoneRegisterTab = (TextView) findViewById(R.id.tv_phone_register);
		phoneRegisterTab.setOnClickListener(clickListener);
		phoneRegisterLayout = (LinearLayout) findViewById(R.id.ll_phone_register);
		phoneDivider = (TextView) findViewById(R.id.tv_phone_divider);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		randomEdit = (EditText) findViewById(R.id.edit_random);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		randomButton = (Button) findViewById(R.id.btn_random);
		randomButton.setOnClickListener(clickListener);
		phoneAgreeCheck = (CheckBox) findViewById(R.id.cb_phone_agree);
		phoneAgreementText = (TextView) findViewById(R.id.tv_phone_agreement);
		phoneAgreementText.setOnClickListener(clickListener);
		phoneRegisterButton = (Button) findViewById(R.id.btn_phone_register);
		phoneRegisterButton.setOnClickListener(clickListener);
		
		mailRegisterTab = (TextView) findViewById(R.id.tv_mail_register);
		mailRegisterTab.setOnClickListener(clickListener);
		mailRegisterLayout = (LinearLayout) findViewById(R.id.ll_mail_register);
		mailDivider = (TextView) findViewById(R.id.tv_mail_divider);
		mailEdit = (EditText) findViewById(R.id.edit_mail);
		mailPasswordEdit = (EditText) findViewById(R.id.edit_mail_password);
		mailAgreeCheck = (CheckBox) findViewById(R.id.cb_mail_agree);
		mailAgreementText = (TextView) findViewById(R.id.tv_mail_agreement);
		mailAgreementText.setOnClickListener(clickListener);
		mailRegisterButton = (Button) findViewById(R.id.btn_mail_register);
		mailRegisterButton.setOnClickListener(clickListener);
	}
	/**
	 * 获取手机验证码的接口
	 */
	public void getRandom(){
		SystemLog.debug("RegisterActivity.getRandom");
		// Sends the trimmed phone number with type "1" as a GET request. Replies go to
		// RegisterRandomListener and failures to RegisterRandomErrorListener. The number is not
		// checked here, so an empty field is sent as an empty value.
		Map<String,String> params = new HashMap<String, String>();
		params.put("phone", phoneEdit.getText().toString().trim());
		params.put("type", "1");
		new NetWorkApi().doReqHttpGet("/user.getRcByPhone.do", params, new RegisterRandomListener(this), new RegisterRandomErrorListener(this));
	}
	
	/**
	 * Shows a one-button dialog with the code-sent success text; what the button does is up to
	 * RegisterDialogListener.
	 */
	public void showDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.get_phone_random_success)
				.setPositiveButton("确定", new RegisterDialogListener(this))
				.create().show();
	}
	
	/**
	 * 邮箱注册
	 */
	public void mailRegister(){
		SystemLog.debug("RegisterActivity.mailRegister");
		// Posts to the same endpoint as phoneRegister, told apart by regType "2". The account is
		// the trimmed e-mail. The password is trimmed before CommonUtil.mD5crypt, so surrounding
		// spaces typed in it never reach the request.
		Map<String,String> params = new HashMap<String, String>();
		params.put("acc", mailEdit.getText().toString().trim());
		params.put("pwd", CommonUtil.mD5crypt(mailPasswordEdit.getText().toString().trim()));
		params.put("regType", "2");
		new NetWorkApi().doReqHttpPost("/user.add.do", params, new RegisterMailListener(this), new RegisterVolleyErrorListener(this));
	}
	/**
	 * 手机注册
	 */
	public void phoneRegister(){
		SystemLog.debug("RegisterActivity.phoneRegister");
		// Builds the same request as mailRegister, but with regType "1", the phone number as
		// account and the typed code in verCode. The code is not checked locally before sending.
		Map<String,String> params = new HashMap<String, String>();
		params.put("acc", phoneEdit.getText().toString().trim());
		params.put("pwd", CommonUtil.mD5crypt(passwordEdit.getText().toString().trim()));
		params.put("regType", "1");
		params.put("verCode", randomEdit.getText().toString().trim());
		new NetWorkApi().doReqHttpPost("/user.add.do", params, new RegisterResponseListener(this), new RegisterNetErrorListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		/** 将授权结果交给SSO处理 */
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
		// getSsoHandler gives null for request codes that no SSO handler is registered for, so
		// those results are ignored after the super call.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * These static accessors let the external listener classes read private fields of the given
	 * activity. They return the live objects the activity holds.
	 */
	public static String getPhoneRegisterTag(RegisterActivity activity){
		return activity.phoneRegisterTag;
	}
	
	public static String getMailRegisterTag(RegisterActivity activity){
		return activity.mailRegisterTag;
	}
	
	public static Context getContext(RegisterActivity activity){
		return activity.context;
	}
	
	public static UMSocialService getSocialService(RegisterActivity activity){
		return activity.socialService;
	}
	
	public static LinearLayout getPhoneRegisterLayout(RegisterActivity activity){
		return activity.phoneRegisterLayout;
	}
	
	public static TextView getPhoneDivider(RegisterActivity activity){
		return activity.phoneDivider;
	}
	
	public static EditText getPhoneEdit(RegisterActivity activity){
		return activity.phoneEdit;
	}
	
	public static EditText getRandomEdit(RegisterActivity activity){
		return activity.randomEdit;
	}
	
	public static EditText getPasswordEdit(RegisterActivity activity){
		return activity.passwordEdit;
	}
	
	public static Button getRandomButton(RegisterActivity activity){
		return activity.randomButton;
	}
	
	public static CheckBox getPhoneAgreeCheck(RegisterActivity activity){
		return activity.phoneAgreeCheck;
	}
	
	public static LinearLayout getMailRegisterLayout(RegisterActivity activity){
		return activity.mailRegisterLayout;
	}
	
	public static TextView getMailDivider(RegisterActivity activity){
		return activity.mailDivider;
	}
	
	public static EditText getMailEdit(RegisterActivity activity){
		return activity.mailEdit;
	}
	
	public static EditText getMailPasswordEdit(RegisterActivity activity){
		return activity.mailPasswordEdit;
	}
	
	public static CheckBox getMailAgreeCheck(RegisterActivity activity){
		return activity.mailAgreeCheck;
	}
	
	public static SharedPreferences.Editor getEditor(RegisterActivity activity){
		return activity.editor;
	}
	
	/**
	 * Replaces the stored timer without cancelling the previous one; onDestroy cancels only the
	 * timer held here at that moment.
	 */
	public static void setTimer(RegisterActivity activity,RandomCountDownTimer timer){
		activity.timer = timer;
	}
	
	public static RandomCountDownTimer getTimer(RegisterActivity activity){
		return activity.timer;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here pairs with onPageEnd in onPause under the same "RegisterActivity" name,
		// so both strings must change together.
		MobclickAgent.onPageStart("RegisterActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			timer.cancel();
		}
	}
	
	/**
	 * Counts down on the code button: each tick shows the whole seconds left, and the finish
	 * restores the button's label and clickability.
	 */
	public class RandomCountDownTimer extends CountDownTimer{
		
		public RandomCountDownTimer(long millisInFuture,long countDownInterval){
			super(millisInFuture,countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the get_random label, and setClickable(true) lets the button take taps
			// again.
			getRandomButton(RegisterActivity.this).setText(R.string.get_random);
			getRandomButton(RegisterActivity.this).setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: with 59500 ms left, the button shows "59".
			getRandomButton(RegisterActivity.this).setText(millisUntilFinished/1000+"");
		}
	}
}
