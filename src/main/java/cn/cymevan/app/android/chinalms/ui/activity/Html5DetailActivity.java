/*
 * Shows one HTML5 item in a WebView, with its title and a share button in the title bar. onCreate
 * prepares the title bar and the WebView, then requests the item's detail using the id passed in
 * the launching Intent. When bindDetail is handed the fetched bean, it stores the bean, sets the
 * title and loads the bean's URL, so getDetailBean returns null before that. Listener and bridge
 * classes from another package reach the context, handler, bean and share panel through the static
 * accessors. onActivityResult passes sign-on results on to the share service.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.Html5DetailBean;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;

import unnamed.Html5ToolbarClickListener;
import unnamed.Html5JavascriptBridge;
import unnamed.Html5DetailResponseListener;
import unnamed.Html5DetailErrorListener;

/**
 * HTML5详情Activity
 * 
 */
public class Html5DetailActivity extends Activity {
	// 上下文
	private Context context;
	/**
	 * Same object as context, kept typed as Activity for callers that need an Activity rather than
	 * a Context.
	 */
	private Activity activity;

	// html5的id
	private String html5Id;
	private WebView webView;

	private TextView titleView;
	private Button shareButton;
	private Button backButton;
	private LinearLayout backLayout;

	// HTML5的详细信息
	private Html5DetailBean detailBean;

	// 分享面板
	private PopChooseShareView sharePopup;

	// 主线程Handler
	private Handler handler = new Handler();

	// 友盟分享服务
	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	// 点击监听器
	private View.OnClickListener clickListener = new Html5ToolbarClickListener(
			Html5DetailActivity.this);

	/**
	 * Static accessors let the toolbar listener, the script bridge and the network listeners reach
	 * private state.
	 */
	public static Context getContext(Html5DetailActivity html5DetailActivity) {
		return html5DetailActivity.context;
	}

	public static Activity getActivity(Html5DetailActivity html5DetailActivity) {
		return html5DetailActivity.activity;
	}

	public static Handler getHandler(Html5DetailActivity html5DetailActivity) {
		return html5DetailActivity.handler;
	}

	public static Html5DetailBean getDetailBean(Html5DetailActivity html5DetailActivity) {
		return html5DetailActivity.detailBean;
	}

	public static void setSharePopup(Html5DetailActivity html5DetailActivity,
			PopChooseShareView popChooseShareView) {
		html5DetailActivity.sharePopup = popChooseShareView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = Html5DetailActivity.this;
		activity = Html5DetailActivity.this;
		setContentView(R.layout.activity_html5_detail);

		// 标题栏设置
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// Left blank until showDetail puts in the item's title from the fetched detail.
		titleView.setText("");

		// The title bar's search button is reused as the share button by giving it a different
		// background.
		shareButton = (Button) this.findViewById(R.id.btn_search);
		shareButton.setBackgroundResource(R.drawable.btn_html5_share_selector);
		shareButton.setOnClickListener(clickListener);

		backLayout = (LinearLayout) this.findViewById(R.id.ll_back);
		backLayout.setOnClickListener(clickListener);
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);

		// webView设置
		initViews();

		// 加载HTML5详情
		html5Id = getIntent().getStringExtra("html5Id");
		// If the Intent has no "html5Id" extra, getStringExtra returns null and that null goes
		// into the request parameters.
		loadHtml5Detail(html5Id);
		// 用户行为记录
		PushAgent.getInstance(context).onAppStart();
	}

	/*
	 * 初始化WebView视图
	 */
	private void initViews() {
		webView = (WebView) this.findViewById(R.id.wv_html5);
		WebSettings webSettings = webView.getSettings();
		// JavaScript must be on for page scripts to run and to call the bridge registered below
		// under the name "test".
		webSettings.setJavaScriptEnabled(true);
		// 设置编码格式
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 设置webView以及JavaScript交互通道
		webView.addJavascriptInterface(new Html5JavascriptBridge(
				Html5DetailActivity.this), "test");
	}

	/**
	 * 发送请求，获取HTML5信息
	 * 
	 * @param html5Id
	 *            带参数的请求
	 */
	private void loadHtml5Detail(String html5Id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("html5Id", html5Id);
		// "loginOs" is fixed at "1", the same value LoginActivity sends.
		params.put("loginOs", "1");
		NetWorkApi networkApi = new NetWorkApi();

		networkApi.doReqHttpGet("/vod.getHtml5Detail.do", params,
				new Html5DetailResponseListener(this),
				new Html5DetailErrorListener(this));
	}

	/**
	 * 加载HTML＋界面
	 */
	public static void bindDetail(Html5DetailActivity detailActivity,
			Html5DetailBean detailBean) {
		detailActivity.showDetail(detailBean);
	}

	/**
	 * 显示HTML信息到界面
	 */
	private void showDetail(Html5DetailBean detailBean) {
		// Kept so getDetailBean can hand the fetched detail to outside callers.
		this.detailBean = detailBean;
		titleView.setText(detailBean.getHtml5Title());
		webView.loadUrl(detailBean.getHtml5Url());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		// Only request codes the share service knows have a handler; any other result needs
		// nothing more here.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
