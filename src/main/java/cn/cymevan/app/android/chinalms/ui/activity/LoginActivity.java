/*
 * Signs a user in with an account and password, and also offers two third-party sign-in areas.
 * onCreate loads the layout and reads the stored serial number, and initViews binds every
 * clickable view to one click listener from another package. doLogin, which that listener can
 * call, checks connectivity and only then builds and posts the login request. The reply goes to
 * the response and error listeners. The preferences editor and social service are exposed through
 * static accessors, and onActivityResult forwards sign-on results to that social service.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoginClickListener;
import unnamed.LoginResponseListener;
import unnamed.LoginErrorListener;

/**
 * 登录Activity
 * 
 */
public class LoginActivity extends Activity {
	// 上下文
	private Context context;

	// title view
	private TextView titleView;
	private LinearLayout backLayout;

	// 主登录模块
	private LinearLayout sinaLoginLayout;
	private LinearLayout qqLoginLayout;
	
	private EditText accountEdit;
	private EditText passwordEdit;

	private Button loginButton;
	private TextView registerView;
	private TextView findPasswordView;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String serialNo;

	// 友盟登录服务
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	// 点击监听器
	private View.OnClickListener clickListener = new LoginClickListener(
			LoginActivity.this);

	public static Context getContext(LoginActivity loginActivity) {
		return loginActivity.context;
	}

	public static UMSocialService getSocialService(
			LoginActivity loginActivity) {
		return loginActivity.socialService;
	}

	public static EditText getAccountEdit(LoginActivity loginActivity) {
		return loginActivity.accountEdit;
	}

	public static EditText getPasswordEdit(LoginActivity loginActivity) {
		return loginActivity.passwordEdit;
	}

	/**
	 * Hands out the editor created in onCreate so outside code can write to the "user_info"
	 * preferences; writes take effect only once commit or apply is called on it.
	 */
	public static SharedPreferences.Editor getEditor(LoginActivity loginActivity) {
		return loginActivity.prefsEditor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = LoginActivity.this;
		setContentView(R.layout.activity_login);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(R.string.mine_login);

		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		backLayout.setOnClickListener(clickListener);
		
		prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Read once here; an empty string is used when nothing has been stored.
		serialNo = prefs.getString("serial_no", "");
		
		initViews();
		// 用户行为记录
		PushAgent.getInstance(context).onAppStart();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// 第三方登录视图列表
		sinaLoginLayout = (LinearLayout) this
				.findViewById(R.id.ll_sina_login);
		sinaLoginLayout.setOnClickListener(clickListener);

		qqLoginLayout = (LinearLayout) this.findViewById(R.id.ll_qq_login);
		qqLoginLayout.setOnClickListener(clickListener);

		// 主登录视图列表
		accountEdit = (EditText) this.findViewById(R.id.et_account);
		passwordEdit = (EditText) this.findViewById(R.id.et_password);

		loginButton = (Button) this.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(clickListener);
		registerView = (TextView) this.findViewById(R.id.tv_register);
		registerView.setOnClickListener(clickListener);
		findPasswordView = (TextView) this.findViewById(R.id.tv_find_password);
		findPasswordView.setOnClickListener(clickListener);
		
		
	}
	/**
	 * 判断网络是否正常，有网络可以登录
	 */
	public static void doLogin(LoginActivity loginActivity) {
		loginActivity.checkNetworkAndLogin();
	}
	/**
	 * 判断网络是否正常
	 */
	private void checkNetworkAndLogin() {
		// Without a network no request is built, and the user only sees a toast.
		if (NetState.isNetworkAvailable(context)) {
			login();
		} else {
			// 网络不正常的Toast提示
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG)
					.show();
		}
	}
	/**
	 * 登录
	 */
	protected void login() {
		SystemLog.debug("LoginActivity.login");
		// 请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("acc", accountEdit.getText().toString().trim());
		
		// The trimmed password is passed through CommonUtil.mD5crypt before it goes into the
		// parameters.
		params.put("pwd", CommonUtil.mD5crypt(passwordEdit.getText().toString().trim()));
		// 账号为手机号或邮箱
		if(CommonUtil.isNumeric(accountEdit.getText().toString().trim())){
			params.put("loginType", "1");
		} else {
			params.put("loginType", "2");
		}
		
		params.put("loginOs", "1");
		// Sends the serial number read in onCreate under "key", as FeedBackActivity does.
		params.put("key", serialNo);

		NetWorkApi networkApi = new NetWorkApi();

		// Login goes as a POST; the outcome arrives through LoginResponseListener or
		// LoginErrorListener, each given this activity.
		networkApi.doReqHttpPost("/user.login.do", params,
				new LoginResponseListener(this), new LoginErrorListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		// Only request codes the login service knows have a handler; any other result is left to
		// the default handling above.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause so the analytics agent
		// can time this screen.
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}
}
