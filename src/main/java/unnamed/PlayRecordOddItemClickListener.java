/*
 * Item click handler that opens VideoOnDemandActivity for the record at index position*2+1 of the
 * activity's list. It passes that record's id as the "videoId" extra, so position 2 selects entry
 * 5.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.net.bean.PlayRecordBean;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

/**
 * 奇数点击事件监听器
 *
 */
public class PlayRecordOddItemClickListener implements View.OnClickListener{
	
	final PlayRecordActivity activity;
	
	/** 位置索引 **/
	private final int position;
	
	public PlayRecordOddItemClickListener(PlayRecordActivity activity,int position){
		this.activity = activity;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(PlayRecordActivity.getContext(activity), VideoOnDemandActivity.class);
		// Together with the even handler, one position covers two neighbouring entries, 2p and
		// 2p+1.
		intent.putExtra("videoId", ((PlayRecordBean.NewVodListBean) PlayRecordActivity.getRecordList(activity).get(position*2+1)).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
