/*
 * Shows the generic server-error string in a long toast when a result-list request fails, and
 * touches nothing else on the page.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.SearchResultActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// 获取列表失败监听回调
public class SearchResultErrorListener implements Response.ErrorListener {
	
	/**
	 * Context source for the toast and the string resource.
	 */
	final SearchResultActivity activity;

	public SearchResultErrorListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(SearchResultActivity.getContext(activity), SearchResultActivity.getContext(activity).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();	
		
	}

}
