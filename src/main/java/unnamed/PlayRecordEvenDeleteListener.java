/*
 * Delete click handler that doubles its stored position before calling the activity's
 * deletePlayRecord, so position 3 requests index 6.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

/**
 * 偶数删除事件监听器
 *
 */
public class PlayRecordEvenDeleteListener implements View.OnClickListener{
	
	final PlayRecordActivity activity;
	
	/** 位置索引 **/
	private final int position;
	
	public PlayRecordEvenDeleteListener(PlayRecordActivity activity,int position){
		this.activity = activity;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		activity.deletePlayRecord(position*2);
	}
}
