/*
 * Copies the page title into the sign page's title view each time the WebView reports one, after
 * the superclass's default handling.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;

public class SignHtml5ChromeClient extends WebChromeClient{

	final SignHtml5DetailActivity activity;
	
	public SignHtml5ChromeClient(SignHtml5DetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		SignHtml5DetailActivity.getTitleView(activity).setText(title);				
	}
	
}
