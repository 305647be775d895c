/*
 * Handles a failed live-detail request. It closes the progress indicator so the screen is not left
 * waiting, shows a short server-error toast, and logs the Volley error message under the
 * VideoLiveActivity tag.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 直播详情的请求错误回调
 */
public class LiveErrorListener implements Response.ErrorListener
{
	final VideoLiveActivity activity;

	public LiveErrorListener (VideoLiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse (VolleyError error)
	{
		SysProgress.close();
		Toast.makeText(activity.mContext, activity.getResources().getString(R.string.net_server_error), Toast.LENGTH_SHORT).show();
		SystemLog.debug("VideoLiveActivity", "errorListener", error.getMessage());
	}
}
