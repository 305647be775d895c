/*
 * Handles a failed login request: whatever the VolleyError contains, it shows the net_server_error
 * string as a long toast through the login activity's context.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LoginErrorListener implements Response.ErrorListener {
	final LoginActivity activity;

	public LoginErrorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error object is never read, so every kind of failure gives the same message.
		String notice = LoginActivity.getContext(activity).getResources().getString(R.string.net_server_error);
		Toast.makeText(LoginActivity.getContext(activity), notice, Toast.LENGTH_LONG).show();
	}
}
