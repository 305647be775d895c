/*
 * Delete click handler that maps its stored position to index position*2+1 before calling the
 * activity's deletePlayRecord, so position 3 gives index 7.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

/**
 * 奇数删除事件监听器
 *
 */
public class PlayRecordOddDeleteListener implements View.OnClickListener{
	
	final PlayRecordActivity activity;
	
	/** 位置索引 **/
	private final int position;
	
	public PlayRecordOddDeleteListener(PlayRecordActivity activity,int position){
		this.activity = activity;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		activity.deletePlayRecord(position*2+1);
	}
}
