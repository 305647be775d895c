/*
 * Message handler for the viewing-history screen. A message carrying SysDialog's OK-click code
 * calls the activity's clearPlayRecord, and every other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

public class PlayRecordHandler extends Handler {

	final PlayRecordActivity activity;
	
	public PlayRecordHandler(PlayRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK://确认清空观看记录
			activity.clearPlayRecord();
			break;
		}
	}
}
