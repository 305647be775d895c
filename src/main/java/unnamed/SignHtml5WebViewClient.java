/*
 * Keeps link navigation inside the sign page's WebView. Each requested URL is loaded there, and
 * returning true tells the WebView the host handled it, so no external browser opens.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;

//网页访问回调
public class SignHtml5WebViewClient extends WebViewClient{
	
	final SignHtml5DetailActivity activity;
	
	public SignHtml5WebViewClient(SignHtml5DetailActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		SignHtml5DetailActivity.getWebView(activity).loadUrl(url);
		return true;										
	}				

}
