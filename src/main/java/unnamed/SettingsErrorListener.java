/*
 * Handles a failed Volley request from settings. It shows the generic server-error toast and logs
 * the error message under the SettingsActivity tag.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 网络失败回调
public class SettingsErrorListener implements Response.ErrorListener {
	
	final SettingsActivity activity;

	public SettingsErrorListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(SettingsActivity.getContext(activity), SettingsActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
		// Throwable.getMessage can return null, so the logged text may be null.
		SystemLog.debug("SettingsActivity", "errorListener", error.getMessage());
	}

}
