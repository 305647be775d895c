/*
 * Applies a result-list reply to the activity. The JSON is parsed into a SearchResultBean, the
 * total count is stored, and the list is either extended or replaced before the activity redraws
 * it. loadMore is fixed per listener, so each instance serves one kind of request.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.bean.SearchResultBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.SearchResultActivity;

import com.android.volley.Response;

// 搜索监听回调
public class SearchResultResponseListener implements Response.Listener {
	
	final SearchResultActivity activity;
	/**
	 * True when a page is appended to the list; false for a new query.
	 */
	private final boolean loadMore;

	public SearchResultResponseListener(SearchResultActivity activity,
			boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String jsonStr) {
		CommonJsonParser jsonParser = new CommonJsonParser();
		SearchResultBean searchResultBean = (SearchResultBean) jsonParser.parse(jsonStr, SearchResultBean.class);
		
		if(searchResultBean != null){
			// parseInt throws NumberFormatException when totalCount is null or not a whole number,
			// such as "12a". That stops this handler before the list changes.
			SearchResultActivity.setTotalCount(activity, Integer.parseInt(searchResultBean.getTotalCount()));
			// Load-more appends to the existing list when both lists are there. A fresh search
			// clears the old list and adopts the new one.
			if(loadMore){
				// If either list is null on load-more, nothing is appended, but the existing list
				// is still redrawn below.
				if(SearchResultActivity.getTopList(activity) != null && searchResultBean.getTopList() != null){
					SearchResultActivity.getTopList(activity).addAll(searchResultBean.getTopList());
				}
			}else{
				if(SearchResultActivity.getTopList(activity) != null){
					// Clearing empties the old list object itself, which affects anything else
					// still holding that same list.
					SearchResultActivity.getTopList(activity).clear();
				}
				// A reply with a null list leaves the activity's list null, so the redraw below is
				// skipped.
				SearchResultActivity.setTopList(activity, searchResultBean.getTopList());
			}
			if(SearchResultActivity.getTopList(activity) != null){
				// The third argument is false here; loadMore tells the activity whether rows were
				// appended or replaced.
				SearchResultActivity.showResultList(activity, SearchResultActivity.getTopList(activity), false, loadMore);
			}
		}
	}

}
