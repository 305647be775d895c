/*
 * Opens VideoOnDemandActivity for the first entry of a two-entry row in the collection list,
 * passing that entry's id as videoId.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.MyCollectActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class MyCollectItemClickListener implements View.OnClickListener {
	final MyCollectActivity activity;
	private final int position;

	public MyCollectItemClickListener(MyCollectActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyCollectActivity.getContext(activity), VideoOnDemandActivity.class);
		// Each row holds two list entries, so row position maps to index position*2; for example,
		// row 3 opens favList index 6.
		intent.putExtra("videoId", MyCollectActivity.getFavList(activity).get(position * 2).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
