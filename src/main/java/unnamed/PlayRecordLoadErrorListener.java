/*
 * Error callback for loading the viewing history. It shows the net_server_error string as a long
 * toast and leaves the record list and total count as they were.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PlayRecordLoadErrorListener implements Response.ErrorListener{
	
	final PlayRecordActivity activity;
	
	public PlayRecordLoadErrorListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		//提示获取失败
		Toast.makeText(PlayRecordActivity.getContext(activity), PlayRecordActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
	}
}
