/*
 * Handles clicks on the subscription screen: the back row closes the activity, and a tap on the
 * common root view reloads the data through refreshData.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.MySubscribeActivity;

public class MySubscribeClickListener implements View.OnClickListener {
	final MySubscribeActivity activity;

	public MySubscribeClickListener(MySubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ll_back == id) {
			activity.finish();
		} else if (R.id.rl_coommon_rootview == id) {
			MySubscribeActivity.refreshData(activity);
		}
	}
}
