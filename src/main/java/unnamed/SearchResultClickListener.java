/*
 * Handles the result page's back and search buttons. Back closes the page; search either warns
 * about an empty query or starts a pull refresh on the list.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.SearchResultActivity;

// 点击事件回调监听
public class SearchResultClickListener implements View.OnClickListener {
	
	final SearchResultActivity activity;

	public SearchResultClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(R.id.btn_back == v.getId()){
			activity.finish();
		}else if(R.id.btn_search == v.getId()){
			// Whitespace-only text is treated as empty.
			if(SearchResultActivity.getSearchEdit(activity).getText().toString().trim().equals("")){
				Toast.makeText(SearchResultActivity.getContext(activity), R.string.empty_search, Toast.LENGTH_LONG).show();
			}else{
				// A non-empty query triggers the list's pull refresh rather than a direct request;
				// the query text is not passed along here.
				SearchResultActivity.getPullListView(activity).startPullRefresh();				
			}
		}
	}

}
