/*
 * Error callback for the verification-code request. It shows the net_server_error string as a long
 * toast and does not touch the countdown timer or the code button.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 获取验证码出错监听器
 *
 */
public class RegisterRandomErrorListener implements Response.ErrorListener{
	
	final RegisterActivity activity;
	
	public RegisterRandomErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		//提示获取失败
		Toast.makeText(RegisterActivity.getContext(activity), RegisterActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
	}
}
