/*
 * Handles a live playback error by resetting the player and removing counter message 100. It then
 * posts LivePlayErrorRunnable to the UI handler. Returning true marks the error as handled.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

/**
 * 播放异常监听器
 */
public class LivePlayErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoLiveActivity activity;

	public LivePlayErrorListener (VideoLiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onError (MediaPlayer mp, int what, int extra)
	{
		activity.mMediaPlayer.reset();
		activity.counterHandler.removeMessages(100);
		activity.uiHandler.post(new LivePlayErrorRunnable(this));
		return true;
	}
}
