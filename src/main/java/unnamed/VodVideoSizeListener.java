/*
 * Receives video size reports from the on-demand MediaPlayer and logs them. It then posts a
 * VideoSizeRunnable to the UI handler carrying the reported width and height.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class VodVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final VideoOnDemandActivity activity;
	
	public VodVideoSizeListener (VideoOnDemandActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onVideoSizeChanged (MediaPlayer mp, int width, int height)
	{
		SystemLog.debug("VideoOnDemandActivity", "OnVideoSizeChangedListener", "width = " + width + "; height = " + height);
		activity.uiHandler.post(new VideoSizeRunnable(this, width, height));    //在UI线程中更新界面
	}
}
