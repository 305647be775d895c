/*
 * Generic error callback for viewing-history requests. It shows the net_server_error string as a
 * long toast through the activity's context and changes no state.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PlayRecordErrorListener implements Response.ErrorListener{

	final PlayRecordActivity activity;
	
	public PlayRecordErrorListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		
		Toast.makeText(PlayRecordActivity.getContext(activity), PlayRecordActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
	}
}
