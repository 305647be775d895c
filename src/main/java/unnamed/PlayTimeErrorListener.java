/*
 * Handles a failed play-time upload by only logging the error message through SystemLog, with no
 * toast or retry.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PlayTimeErrorListener implements Response.ErrorListener {
	
	final MainActivity activity;

	public PlayTimeErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SystemLog.error("MainActivity", "uploadPlayTimeRecords.errorListener", error.getMessage());
	}
}
