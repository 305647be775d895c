/*
 * Parses a collection-list response and updates MyCollectActivity's favourites. On the success
 * code it stores the total count, then either appends the new page or replaces the whole list
 * depending on loadMore, and redraws through showFavList. Code 10002 shows the server's message,
 * and other codes show my_collect_fail. A null parse result is ignored.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.MyCollectBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.MyCollectActivity;

import com.android.volley.Response;

public class MyCollectResponseListener implements Response.Listener<String> {
	final MyCollectActivity activity;
	/**
	 * This is fixed per request, so the paging mode is chosen when the listener is created, not
	 * when the response arrives.
	 */
	private final boolean loadMore;

	public MyCollectResponseListener(MyCollectActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onResponse(String response) {
		handleMyCollectResult(response);
	}

	public void handleMyCollectResult(String data) {
		CommonJsonParser parser = new CommonJsonParser();
		MyCollectBean myCollectBean = (MyCollectBean) parser.parse(data, MyCollectBean.class);
		if (myCollectBean != null) {
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(myCollectBean.getCode())) {
				// The total arrives as a string, and a non-numeric value throws
				// NumberFormatException before the list is touched.
				MyCollectActivity.setTotalCount(activity, Integer.parseInt(myCollectBean.getTotalCount()));

				// 根据是否是下拉刷新判断
				if (loadMore) {
					MyCollectActivity.getFavList(activity).addAll(myCollectBean.getFavList());// 将展示列表的数据，增加更多
				} else {
					// The old list object is emptied before the new one is set, so anything still
					// holding it sees no entries.
					if (MyCollectActivity.getFavList(activity) != null) {
						MyCollectActivity.getFavList(activity).clear();
					}
					MyCollectActivity.setFavList(activity, myCollectBean.getFavList());
				}
				// The display call is skipped whenever the activity's list is null, and no empty
				// state is shown in that case.
				if (MyCollectActivity.getFavList(activity) != null) {
					MyCollectActivity.showFavList(activity, MyCollectActivity.getFavList(activity), false, loadMore);
				}
			} else if ("10002".equals(myCollectBean.getCode())) {
				Toast.makeText(MyCollectActivity.getContext(activity), myCollectBean.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MyCollectActivity.getContext(activity), R.string.my_collect_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
