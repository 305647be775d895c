/*
 * Shows the generic server-error string as a long toast when a registration request fails at the
 * network level. The VolleyError itself is neither inspected nor logged.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 联网失败回调处理
public class RegisterNetErrorListener implements Response.ErrorListener {
	
	/**
	 * Supplies the context for both the toast and the string lookup.
	 */
	final RegisterActivity activity;

	public RegisterNetErrorListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(RegisterActivity.getContext(activity), RegisterActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
	}

}
