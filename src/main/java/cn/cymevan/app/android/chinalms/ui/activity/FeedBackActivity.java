/*
 * Shows a feedback form and sends what the user typed to the server. onCreate loads the layout,
 * reads the stored serial number from the "user_info" preferences, and wires the back area and
 * submit button to one shared click listener. That listener lives in another package, so it
 * reaches the context and content field through the static accessors. commitFeedback gathers the
 * four trimmed fields plus the serial number and issues a GET whose outcome goes to the response
 * and error listener objects.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.FeedBackClickListener;
import unnamed.FeedBackResponseListener;
import unnamed.FeedBackErrorListener;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends Activity {
	// 上下文
	private Context context;
	private TextView titleView;
	private LinearLayout backLayout;

	private EditText contentEdit;
	private EditText contactEdit;
	private EditText addressEdit;
	private EditText operatorEdit;
	private Button commitButton;

	/**
	 * Opened in onCreate, where serialNo is read once; a serial number stored later is not seen
	 * until the activity is created again.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String serialNo;

	// 点击监听器
	private View.OnClickListener clickListener = new FeedBackClickListener(
			FeedBackActivity.this);

	/**
	 * Static accessors let the listener classes, which cannot read private fields, get at this
	 * activity's state.
	 */
	public static Context getContext(FeedBackActivity feedBackActivity) {
		return feedBackActivity.context;
	}

	public static EditText getContentEdit(FeedBackActivity feedBackActivity) {
		return feedBackActivity.contentEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = FeedBackActivity.this;
		setContentView(R.layout.activity_feedback);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(R.string.feedback);

		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		backLayout.setOnClickListener(clickListener);

		prefs = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Falls back to an empty string when no serial number has been stored yet.
		serialNo = prefs.getString("serial_no", "");

		initViews();
		// 用户行为记录
		PushAgent.getInstance(context).onAppStart();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		contentEdit = (EditText) this.findViewById(R.id.et_content);
		contactEdit = (EditText) this.findViewById(R.id.et_contact);
		addressEdit = (EditText) this.findViewById(R.id.et_address);
		operatorEdit = (EditText) this.findViewById(R.id.et_operator);
		commitButton = (Button) this.findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(clickListener);
	}

	/**
	 * 提交反馈信息到服务端
	 */
	public void commitFeedback() {
		SystemLog.debug("FeedBackActivity.commitFeedback");
		// 请求网络参数
		Map<String, String> params = new HashMap<String, String>();
		// The serial number read in onCreate goes out under "key".
		params.put("key", serialNo);
		// If reading any field throws, the stack trace is printed and the request is still sent
		// with only the entries put before the failure.
		try {
			String content = contentEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			String operator = operatorEdit.getText().toString().trim();
			params.put("content", content);
			params.put("contact", contactEdit.getText().toString()
					.trim());
			params.put("address", address);
			params.put("operator", operator);
		} catch (Exception e) {
			e.printStackTrace();
		}

		NetWorkApi networkApi = new NetWorkApi();

		// Returns at once; success and failure arrive later through the two listener objects, each
		// given this activity.
		networkApi.doReqHttpGet("/common.suggest.do", params,
				new FeedBackResponseListener(this), new FeedBackErrorListener(
						this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause so the analytics agent
		// can time this screen.
		MobclickAgent.onPageStart("FeedBackActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FeedBackActivity");
		MobclickAgent.onPause(this);
	}
}
