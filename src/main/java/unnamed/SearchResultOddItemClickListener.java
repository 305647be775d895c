/*
 * Opens the video for the right cell of a two-item row in the result list. Row position p maps to
 * index 2p+1 of the top list, and that item's id is passed as videoId to VideoOnDemandActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.net.bean.SearchResultBean;
import cn.cymevan.app.android.chinalms.ui.activity.SearchResultActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

// Item条目点击事件监听回调
public class SearchResultOddItemClickListener implements View.OnClickListener {
	
	final SearchResultActivity activity;
	private final int position;

	public SearchResultOddItemClickListener(SearchResultActivity activity,
			int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(SearchResultActivity.getContext(activity), VideoOnDemandActivity.class);
		// Row 3 reads item 7. With five items the rows are 0 to 2, and row 2 has no index 5, so
		// the list must hold 2p+1 when the cell is tapped.
		intent.putExtra("videoId", ((SearchResultBean.TopListBean) SearchResultActivity.getTopList(activity).get(position*2+1)).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

}
