/*
 * Shows the generic server-error toast, at long duration, when MainActivity's add-point request
 * fails. The error itself is neither logged nor shown.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainAddPointErrorListener implements Response.ErrorListener {
	final MainActivity activity;

	public MainAddPointErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String notice = MainActivity.getContext(activity).getResources().getString(R.string.net_server_error);
		Toast.makeText(MainActivity.getContext(activity), notice, Toast.LENGTH_LONG).show();
	}
}
