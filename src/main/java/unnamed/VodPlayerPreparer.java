/*
 * Builds or reuses the on-demand activity's MediaPlayer and prepares it to play videoUrl. A new
 * player is attached to the shared surface and wired to the activity's listeners, while a reused
 * one keeps them. The prepared listener carries the play record for the current videoId, and any
 * failure goes to the error listener.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class VodPlayerPreparer implements Runnable
{
	final VideoOnDemandActivity activity;
	
	public VodPlayerPreparer (VideoOnDemandActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run ()
	{
		try
		{
			if (activity.mMediaPlayer != null)
			{
				// Only probes the player. An exception marks the instance as unusable, so it is
				// dropped and rebuilt.
				activity.mMediaPlayer.isPlaying();
			}
		}
		catch (Exception e)
		{
			SystemLog.error("VideoOnDemandActivity", "prepareR 1", e.toString());
			e.printStackTrace();
			activity.mMediaPlayer = null;
		}

		try
		{
			if (activity.mMediaPlayer == null)
			{
				activity.mMediaPlayer = new MediaPlayer();
				activity.mMediaPlayer.setDisplay(VideoOnDemandActivity.mSurfaceView.getHolder());
				activity.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				activity.mMediaPlayer.setScreenOnWhilePlaying(true);
				activity.mMediaPlayer.setOnVideoSizeChangedListener(VideoOnDemandActivity.getVideoSizeListener(activity));
				activity.mMediaPlayer.setOnBufferingUpdateListener(activity.bufferingUpdateListener);
				activity.mMediaPlayer.setOnErrorListener(VideoOnDemandActivity.getErrorListener(activity));
				activity.mMediaPlayer.setOnCompletionListener(VideoOnDemandActivity.getCompletionListener(activity));
				activity.mMediaPlayer.setOnSeekCompleteListener(activity.seekCompleteListener);
			}
			else
			{
				// Reset to idle so that setDataSource is allowed on the reused player.
				activity.mMediaPlayer.reset();
			}
			// The record is looked up on every run, so the listener always holds the record for
			// the videoId current at this moment.
			activity.mMediaPlayer.setOnPreparedListener(activity.new PlaybackPreparedListener(VideoOnDemandActivity.getPlayRecord(activity, activity.videoId)));
			activity.mMediaPlayer.setDataSource(activity.videoUrl);

			// Synchronous; it blocks the calling thread until the stream is ready or an exception
			// is thrown.
			activity.mMediaPlayer.prepare();
		}
		catch (Exception e)
		{
			// A failure is logged and handed to the error listener, which shows the retry view.
			SystemLog.error("VideoOnDemandActivity", "prepareR", e.toString());
			e.printStackTrace();
			VideoOnDemandActivity.getErrorListener(activity).onError(activity.mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}
}
