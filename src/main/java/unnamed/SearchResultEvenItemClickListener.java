/*
 * Opens the video for the left cell of a two-item row in the result list. Row position p maps to
 * index 2p of the activity's top list, and that item's id goes to VideoOnDemandActivity as
 * videoId.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.net.bean.SearchResultBean;
import cn.cymevan.app.android.chinalms.ui.activity.SearchResultActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

// 反馈ListView的点击事件回调监听
public class SearchResultEvenItemClickListener implements View.OnClickListener {
	
	final SearchResultActivity activity;
	private final int position;

	public SearchResultEvenItemClickListener(SearchResultActivity activity,
			int position) {
		this.activity = activity;
		// The row index is fixed at construction. For example, row 3 reads item 6, so the list
		// must hold index 2p when the cell is tapped.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(SearchResultActivity.getContext(activity), VideoOnDemandActivity.class);
		intent.putExtra("videoId", ((SearchResultBean.TopListBean) SearchResultActivity.getTopList(activity).get(position*2)).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
