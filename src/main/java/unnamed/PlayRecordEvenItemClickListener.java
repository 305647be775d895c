/*
 * Item click handler that opens VideoOnDemandActivity for the record at index position*2 of the
 * activity's list. It passes that record's id as the "videoId" extra, so position 2 selects entry
 * 4.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.net.bean.PlayRecordBean;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

/**
 * 偶数点击事件监听器
 *
 */
public class PlayRecordEvenItemClickListener implements View.OnClickListener{
	
	final PlayRecordActivity activity;
	
	/** 位置索引 **/
	private final int position;
	
	public PlayRecordEvenItemClickListener(PlayRecordActivity activity,int position){
		this.activity = activity;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(PlayRecordActivity.getContext(activity), VideoOnDemandActivity.class);
		// The entry is cast to PlayRecordBean.NewVodListBean, so the list must hold that type at
		// this index.
		intent.putExtra("videoId", ((PlayRecordBean.NewVodListBean) PlayRecordActivity.getRecordList(activity).get(position*2)).getId());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
