/*
 * Routes a SysDialog answer on the live video screen back into VideoLiveActivity, either applying
 * state the activity holds or finishing it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

	public class VideoLiveHandler extends Handler{
	
		final VideoLiveActivity activity;
		public VideoLiveHandler(VideoLiveActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void handleMessage( Message msg) {
			// 100 applies the held live detail, which starts playback. 101 closes the
			// screen. Other codes are ignored.
			switch (msg.what) {
			case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK:
				// The detail is read from the activity when the answer arrives, so it must already
				// be set by the time the dialog is answered.
				VideoLiveActivity.applyLiveDetail(activity, VideoLiveActivity.getLiveDetail(activity));
				break;
			case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_CANCELCLICK:
				activity.finish();
				break;
			default:
				break;
			}
		}						
	}
