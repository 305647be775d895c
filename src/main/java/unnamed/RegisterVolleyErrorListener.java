/*
 * On any Volley error from the registration request, shows the generic server-error string in a
 * long toast. The error details are dropped.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 注册请求错误回调接口
public class RegisterVolleyErrorListener implements Response.ErrorListener {
	
	/**
	 * Context source for the toast and for the string resource lookup.
	 */
	final RegisterActivity activity;

	public RegisterVolleyErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(RegisterActivity.getContext(activity), RegisterActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();		
	}

}
