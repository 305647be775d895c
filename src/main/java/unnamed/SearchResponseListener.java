/*
 * Parses the search page's JSON reply into a SearchBean and hands it to the activity's
 * dealNetData, which applies it to the page.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.bean.SearchBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.SearchActivity;

import com.android.volley.Response;

// 搜索反馈监听回调
public class SearchResponseListener implements Response.Listener {
	
	final SearchActivity activity;

	public SearchResponseListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String jsonStr) {
		CommonJsonParser jsonParser = new CommonJsonParser();
		SearchBean searchBean = (SearchBean) jsonParser.parse(jsonStr, SearchBean.class);		
		// The bean is passed on without a null check, unlike the other response listeners, so
		// dealNetData must cope with a null parse result.
		activity.dealNetData(searchBean);
	}

}
