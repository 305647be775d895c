/*
 * Handles a launch by URI: it logs the p1 and p2 query parameters of the launching data, then
 * starts WelcomeActivity. It finishes itself once stopped, so it does not stay in the back stack.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.cymevan.app.android.chinalms.log.SystemLog;

public class WebCallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		Intent intent =getIntent();
		Uri uri = intent.getData();
		
		SystemLog.debug("WebCallActivity" , "onCreate", "p1="+uri.getQueryParameter("p1") +"; p2="+uri.getQueryParameter("p2"));
		
		Intent it = new Intent(this, WelcomeActivity.class);
		startActivity(it);
	}

	@Override
	protected void onStop(){
		super.onStop();
		// Finishing here rather than right after startActivity closes this screen once the welcome
		// screen has covered it.
		finish();
	}
}
