/*
 * Opens ColumnDetailActivity for a subscribed column, passing the columnId of the entry at this
 * listener's fixed position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MySubscribeActivity;

public class MySubscribeColumnClickListener implements View.OnClickListener {
	final MySubscribeActivity activity;
	private final int position;

	public MySubscribeColumnClickListener(MySubscribeActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MySubscribeActivity.getContext(activity), ColumnDetailActivity.class);
		// The position is captured when the listener is built, so it reads whatever entry holds
		// that index at click time.
		intent.putExtra("columnId", MySubscribeActivity.getNewVodList(activity).get(position).getColumnId());
		activity.startActivity(intent);
	}
}
