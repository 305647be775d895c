/*
 * Builds or reuses the live activity's MediaPlayer and prepares it to play videoUrl. A new player
 * is attached to the shared surface and wired to the activity's size, buffering, error, completion
 * and seek listeners; a reused player keeps those listeners. Any failure is routed to the error
 * listener.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

public class LivePlayerPreparer implements Runnable
{
	final VideoLiveActivity activity;
	
	public LivePlayerPreparer (VideoLiveActivity activity)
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
				// The result is ignored; the call only probes the player. An exception means the
				// old instance is unusable, so it is dropped and rebuilt below.
				activity.mMediaPlayer.isPlaying();
			}
		}
		catch (Exception e)
		{
			SystemLog.error("VideoLiveActivity", "prepareR 1", e.toString());
			e.printStackTrace();
			activity.mMediaPlayer = null;
		}

		try
		{
			if (activity.mMediaPlayer == null)
			{
				activity.mMediaPlayer = new MediaPlayer();
				activity.mMediaPlayer.setDisplay(VideoLiveActivity.mSurfaceView.getHolder());
				activity.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				activity.mMediaPlayer.setScreenOnWhilePlaying(true);
				activity.mMediaPlayer.setOnVideoSizeChangedListener(VideoLiveActivity.getVideoSizeListener(activity));
				activity.mMediaPlayer.setOnBufferingUpdateListener(activity.bufferingUpdateListener);
				activity.mMediaPlayer.setOnErrorListener(VideoLiveActivity.getErrorListener(activity));
				activity.mMediaPlayer.setOnCompletionListener(VideoLiveActivity.getCompletionListener(activity));
				activity.mMediaPlayer.setOnSeekCompleteListener(activity.seekCompleteListener);
			}
			else
			{
				// A reused player must be reset to the idle state before setDataSource is allowed.
				activity.mMediaPlayer.reset();
			}
			// The prepared listener is replaced on every run, including reuse.
			activity.mMediaPlayer.setOnPreparedListener(activity.new PreparedListener(0));
			activity.mMediaPlayer.setDataSource(activity.videoUrl);

			// prepare() is synchronous and blocks the calling thread until the stream is ready or
			// fails.
			activity.mMediaPlayer.prepare();
		}
		catch (Exception e)
		{
			// A failure is logged and handed to the error listener, which shows the retry panel.
			SystemLog.error("VideoLiveActivity", "prepareR", e.toString());
			e.printStackTrace();
			VideoLiveActivity.getErrorListener(activity).onError(activity.mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}
}
