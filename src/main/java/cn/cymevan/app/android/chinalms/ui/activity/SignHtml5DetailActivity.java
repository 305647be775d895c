/*
 * Opens a sign-in detail page in a WebView with JavaScript enabled. onCreate reads the saved
 * "ucode" and builds the check-user URL from it. initWebView installs chrome and page clients
 * built with this activity, loads that URL, and exposes a SignHtml5JsInterface to page scripts
 * under the name "jsLogin". Static getters give other classes the context, title view and web
 * view.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;

import com.umeng.message.PushAgent;

import unnamed.SignHtml5ClickListener;
import unnamed.SignHtml5ChromeClient;
import unnamed.SignHtml5WebViewClient;
import unnamed.SignHtml5JsInterface;

/**
 * 签到详情界面
 *
 */
public class SignHtml5DetailActivity extends Activity {
	private Context context;
	private Activity activity;
	private TextView titleView;
	private Button backButton;
	private WebView webView;
	
	private SharedPreferences preferences;
	private String ucode;
	
	private String checkUserUrl;
	
	public static Context getContext(SignHtml5DetailActivity signHtml5DetailActivity) {
		return signHtml5DetailActivity.context;
	}
	
	public static TextView getTitleView(SignHtml5DetailActivity signHtml5DetailActivity) {
		return signHtml5DetailActivity.titleView;
	}
	
	public static WebView getWebView(SignHtml5DetailActivity signHtml5DetailActivity) {
		return signHtml5DetailActivity.webView;
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;
		this.activity = this;
		setContentView(R.layout.activity_sign_html5_detail);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		
		backButton = (Button) findViewById(R.id.btn_back);
		// backClickListener is a field initializer below and is set at construction, so it is not
		// null here.
		backButton.setOnClickListener(backClickListener);
		
		preferences = context.getSharedPreferences("user_info", MODE_PRIVATE);
		// Empty when no ucode is saved, and then goes into the URL as it is.
		ucode = preferences.getString("ucode","");
		
		checkUserUrl = "http://download.videoportal.example/CmvWeb/ci.checkUser.do?ucode=" +
				ucode + "&&os=1";
		
		initWebView();
		
		PushAgent.getInstance(context).onAppStart();
	}
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wv_html5);
		
		WebSettings webSettings = webView.getSettings();  
        webSettings.setJavaScriptEnabled(true);
        
        // Used to decode pages that declare no charset of their own.
        webSettings.setDefaultTextEncodingName("UTF-8");
        
        // 设置setWebChromeClient对象  
        SignHtml5ChromeClient webChromeClient = new SignHtml5ChromeClient(this);
        // Both clients are built with this activity, so through the static getters they can reach
        // the title view and web view.
        webView.setWebChromeClient(webChromeClient); 
        
        SignHtml5WebViewClient webViewClient = new SignHtml5WebViewClient(this);
        webView.setWebViewClient(webViewClient);
        
		webView.loadUrl(checkUserUrl);
		SystemLog.debug("SignHtml5DetailActivity", "initWebView", "url = " + checkUserUrl);
		
		//应用接口
		webView.addJavascriptInterface(new SignHtml5JsInterface(this), "jsLogin");
	}
	
	/** 点击事件监听器 **/
	private View.OnClickListener backClickListener = new SignHtml5ClickListener(this);
}
