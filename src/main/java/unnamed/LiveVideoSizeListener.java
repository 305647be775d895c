/*
 * Receives video size reports from the live MediaPlayer and logs them. It then posts a
 * LiveVideoSizeUpdater to the UI handler carrying the reported width and height.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

/**
 * 视频大小监听器
 */
public class LiveVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final VideoLiveActivity activity;
	
	public LiveVideoSizeListener (VideoLiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onVideoSizeChanged (MediaPlayer mp, int width, int height)
	{
		SystemLog.debug("VideoLiveActivity", "OnVideoSizeChangedListener", "width = " + width + "; height = " + height);
		activity.uiHandler.post(new LiveVideoSizeUpdater(this, width, height));	//在UI线程中更新界面
	}
}
