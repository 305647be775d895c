/*
 * Shows the generic server-error string as a long toast whenever the search page's Volley request
 * fails. The error is neither inspected nor retried.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.SearchActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 搜索请求失败监听回调
public class SearchErrorListener implements Response.ErrorListener {
	
	/**
	 * Context source for the toast and the string lookup.
	 */
	final SearchActivity activity;

	public SearchErrorListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(SearchActivity.getContext(activity), SearchActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
		
	}

}
