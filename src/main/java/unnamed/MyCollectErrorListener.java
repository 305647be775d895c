/*
 * Handles a failed collection-list request: it ignores the VolleyError's details and always shows
 * the net_server_error string as a long toast.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.MyCollectActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MyCollectErrorListener implements Response.ErrorListener {
	final MyCollectActivity activity;

	public MyCollectErrorListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String notice = MyCollectActivity.getContext(activity).getResources().getString(R.string.net_server_error);
		Toast.makeText(MyCollectActivity.getContext(activity), notice, Toast.LENGTH_LONG).show();
	}
}
