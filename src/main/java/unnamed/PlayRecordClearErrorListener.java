/*
 * Error callback for the request that clears the viewing history. It only shows the
 * net_server_error string as a long toast, and leaves edit mode, the buttons and the record list
 * untouched.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求后台出错事件监听器类
 */
public class PlayRecordClearErrorListener implements Response.ErrorListener{
	
	final PlayRecordActivity activity;
	
	public PlayRecordClearErrorListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		//提示获取失败
		Toast.makeText(PlayRecordActivity.getContext(activity), PlayRecordActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
	}
}
