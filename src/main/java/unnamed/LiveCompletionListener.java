/*
 * Ends live playback by stopping the player and removing pending counter messages with what 100.
 * It then posts LivePlayerMaskRunnable to the UI handler to show the mask.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

/**
 * 播放结束的监听器
 */
public class LiveCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoLiveActivity activity;

	public LiveCompletionListener (VideoLiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion (MediaPlayer mp)
	{
		activity.mMediaPlayer.stop();
		activity.counterHandler.removeMessages(100);
		activity.uiHandler.post(new LivePlayerMaskRunnable(this));
	}
}
