/*
 * Handles a failed on-demand fetch. It closes the progress indicator so the screen is not left
 * waiting, shows a short server-error toast, and logs the Volley error message.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VodFetchErrorListener implements Response.ErrorListener
{
	final VideoOnDemandActivity activity;

	public VodFetchErrorListener (VideoOnDemandActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse (VolleyError error)
	{
		SysProgress.close();
		Toast.makeText(activity.mContext, activity.getResources().getString(R.string.net_server_error), Toast.LENGTH_SHORT).show();
		SystemLog.error("VideoOnDemandActivity", "errorListener", error.getMessage());
	}
}
