/*
 * Receives the on-demand screen's dialog button messages. OK shows the video detail already stored
 * on the activity, cancel finishes the activity, and any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class VodHandler extends Handler
{
	final VideoOnDemandActivity activity;
	
	public VodHandler (VideoOnDemandActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage (Message msg)
	{
		switch (msg.what)
		{
			case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK://视频详情加载完毕
				VideoOnDemandActivity.showVideoDetail(activity, VideoOnDemandActivity.getVideoDetail(activity));
				break;
			case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_CANCELCLICK://退出视频点播界面
				activity.finish();
				break;
			default:
				break;
		}
	}
}
