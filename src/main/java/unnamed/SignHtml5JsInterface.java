/*
 * Exposes Login to page JavaScript: it sets the shared MainActivity.boolSign flag and then opens
 * LoginActivity. WebView calls such methods on its own background thread rather than the main
 * thread.
 */
package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;

public class SignHtml5JsInterface {
	
	final SignHtml5DetailActivity activity;
	
	public SignHtml5JsInterface(SignHtml5DetailActivity activity){
		this.activity = activity;
	}
	
    @JavascriptInterface
    public void Login() {
    	MainActivity.boolSign= true;
		Intent intent = new Intent(SignHtml5DetailActivity.getContext(activity), LoginActivity.class);
		activity.startActivity(intent);
    }
}
