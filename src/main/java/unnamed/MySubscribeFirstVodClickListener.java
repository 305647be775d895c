/*
 * Opens VideoOnDemandActivity for the first video of a subscribed column's entry, chosen by the
 * row position captured at construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.MySubscribeActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class MySubscribeFirstVodClickListener implements View.OnClickListener {
	final MySubscribeActivity activity;
	private final int position;

	public MySubscribeFirstVodClickListener(MySubscribeActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only the id is checked: when the first video's id is null the click does nothing. The
		// same lookup is repeated below to fill videoId.
		if (MySubscribeActivity.getNewVodList(activity).get(position).getVodList().get(0).getId() != null) {
			Intent intent = new Intent(MySubscribeActivity.getContext(activity), VideoOnDemandActivity.class);
			intent.putExtra("videoId", MySubscribeActivity.getNewVodList(activity).get(position).getVodList().get(0).getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}
}
