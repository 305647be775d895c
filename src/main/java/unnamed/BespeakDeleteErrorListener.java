/*
 * Handles a failed Volley request made for the bespeak record adapter. It shows the
 * net_server_error string as a long toast, using the adapter's context, and writes the error's
 * message to the debug log under fixed tag and label strings.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.BespeakRecordAdapter;
import cn.cymevan.app.android.chinalms.log.SystemLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BespeakDeleteErrorListener implements Response.ErrorListener{

	final BespeakRecordAdapter adapter;
	
	public BespeakDeleteErrorListener(BespeakRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(BespeakRecordAdapter.getContext(adapter), BespeakRecordAdapter.getContext(adapter).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
		SystemLog.debug("BespeakRecordAdapter", "errorListener", error.getMessage());
	}
}
