/*
 * Handles clicks on the collection screen: the back row closes the activity, and a tap on the
 * common root view reloads the list through refreshData.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.MyCollectActivity;

public class MyCollectClickListener implements View.OnClickListener {
	final MyCollectActivity activity;

	public MyCollectClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ll_back == id) {
			activity.finish();
		} else if (R.id.rl_coommon_rootview == id) {
			MyCollectActivity.refreshData(activity);
		}
	}
}
