package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.MySubscribeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed subscription request: it ignores the VolleyError's details and always shows the
 * net_server_error string as a long toast.
 */
public class MySubscribeErrorListener implements Response.ErrorListener {
	final MySubscribeActivity activity;

	public MySubscribeErrorListener(MySubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String notice = MySubscribeActivity.getContext(activity).getResources().getString(R.string.net_server_error);
		Toast.makeText(MySubscribeActivity.getContext(activity), notice, Toast.LENGTH_LONG).show();
	}
}
