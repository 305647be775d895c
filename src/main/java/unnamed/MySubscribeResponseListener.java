/*
 * Parses a subscription response and updates MySubscribeActivity's list of columns with their
 * newest videos. On the success code it stores the total count, then appends or replaces the list
 * depending on loadMore, and shows the list or, if it is null, the empty state. Code 10002 shows
 * the server's message, and other codes show my_subscribe_fail.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.MySubscibeBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.MySubscribeActivity;

import com.android.volley.Response;

public class MySubscribeResponseListener implements Response.Listener<String> {
	final MySubscribeActivity activity;
	private final boolean loadMore;

	public MySubscribeResponseListener(MySubscribeActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onResponse(String response) {
		handleMySubscribeResult(response);
	}

	public void handleMySubscribeResult(String data) {
		CommonJsonParser parser = new CommonJsonParser();
		MySubscibeBean mySubscibeBean = (MySubscibeBean) parser.parse(data, MySubscibeBean.class);
		// A null parse result ends the method without any feedback.
		if (mySubscibeBean != null) {
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(mySubscibeBean.getCode())) {
				// The total arrives as a string, and a non-numeric value throws
				// NumberFormatException before the list changes.
				MySubscribeActivity.setTotalCount(activity, Integer.parseInt(mySubscibeBean.getTotalCount()));

				// A load-more response extends the existing list, so showNewVodList receives all
				// pages loaded so far.
				if (loadMore) {
					MySubscribeActivity.getNewVodList(activity).addAll(mySubscibeBean.getNewvodList());// 将展示列表的数据，增加更多
				} else {
					// The old list object is emptied before the new one is set, so anything still
					// holding it sees no entries.
					if (MySubscribeActivity.getNewVodList(activity) != null) {
						MySubscribeActivity.getNewVodList(activity).clear();
					}
					MySubscribeActivity.setNewVodList(activity, mySubscibeBean.getNewvodList());
				}

				if (MySubscribeActivity.getNewVodList(activity) != null) {
					MySubscribeActivity.showNewVodList(activity, MySubscribeActivity.getNewVodList(activity), false, loadMore);
				} else {
					// Unlike the collection screen, a null list here switches the activity to its
					// empty view.
					MySubscribeActivity.showEmpty(activity);
				}
			} else if ("10002".equals(mySubscibeBean.getCode())) {
				Toast.makeText(MySubscribeActivity.getContext(activity), mySubscibeBean.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(MySubscribeActivity.getContext(activity), R.string.my_subscribe_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
