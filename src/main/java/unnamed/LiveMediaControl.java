package unnamed;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

/**
 * Links the controller UI to the activity's MediaPlayer. Playback commands are posted as play
 * orders instead of being called directly.
 */
public class LiveMediaControl implements MyMediaController.IMediaPlayerControl
{
	final VideoLiveActivity activity;

	public LiveMediaControl (VideoLiveActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 开始播放
	 */
	@Override
	public void start ()
	{
		if (activity.mMediaPlayer != null)
		{
			// Only pause() sets this flag. A paused player resumes through startOrder; otherwise
			// the stream is prepared again from videoUrl.
			if (activity.isControllerPause)
			{
				activity.isControllerPause = false;
				activity.postPlayOrder(activity.startOrder);
				// Message 100 is scheduled one second out in both branches. pause, completion and
				// error remove it.
				activity.counterHandler.sendEmptyMessageDelayed(100, 1000);
			}
			else
			{
				activity.postPlayOrder(VideoLiveActivity.getPrepareRunnable(activity));
				activity.counterHandler.sendEmptyMessageDelayed(100, 1000);
			}
		}
	}

	/**
	 * 暂停播放
	 */
	@Override
	public void pause ()
	{
		if (activity.mMediaPlayer != null)
		{
			// Set before posting, so a later start() resumes instead of preparing again.
			activity.isControllerPause = true;
			activity.counterHandler.removeMessages(100);
			activity.postPlayOrder(activity.pauseOrder);
		}
	}

	@Override
	public int getDuration ()
	{
		// Returns 0 when there is no player or the call throws.
		int ret = 0;
		try
		{
			if (activity.mMediaPlayer != null)
			{
				ret = activity.mMediaPlayer.getDuration();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ret = 0;
		}
		return ret;
	}

	@Override
	public int getCurrentPosition ()
	{
		// Same fallback to 0 as getDuration.
		int ret = 0;
		try
		{
			if (activity.mMediaPlayer != null)
			{
				ret = activity.mMediaPlayer.getCurrentPosition();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ret = 0;
		}
		return ret;
	}

	@Override
	public void seekTo (int pos)
	{
		if (activity.mMediaPlayer != null)
		{
			activity.postPlayOrder(activity.new SeekOrder(pos));
		}
	}

	@Override
	public boolean isPlaying ()
	{
		boolean ret = false;
		if (activity.mMediaPlayer != null)
		{
			ret = activity.mMediaPlayer.isPlaying();
		}
		return ret;
	}

	@Override
	public int getBufferPercentage ()
	{
		return 0;
	}

	@Override
	public boolean canPause ()
	{
		return true;
	}

	@Override
	public boolean canSeekBackward ()
	{
		// Seeking is reported as unsupported in both directions, though seekTo still posts a
		// SeekOrder.
		return false;
	}

	@Override
	public boolean canSeekForward ()
	{
		return false;
	}

	@Override
	public boolean canFullScreen ()
	{
		// Full screen is offered only after a positive size has been reported, because
		// doFullScreen scales from originalWidth and originalHeight.
		return (activity.mMediaPlayer != null && activity.isVideoSizeChange);
	}

	@Override
	public void doFullScreen ()
	{
		if (activity.isFullScreen)
		{
			//非全屏
			activity.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);      //显示状态栏

			//重新设置视频宽高
			int[] size = activity.computeVideoSize(activity.originalWidth, activity.originalHeight, activity.screenWidth, 0);
			ViewGroup.LayoutParams layoutParams = VideoLiveActivity.mSurfaceView.getLayoutParams();
			layoutParams.width = size[0];
			layoutParams.height = size[1];
			VideoLiveActivity.mSurfaceView.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams flParams = activity.flVideo.getLayoutParams();
			flParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			activity.flVideo.setLayoutParams(flParams);
			activity.isFullScreen = false;

			activity.mMediaController.hideSpeaker(0);
			
			VideoLiveActivity.setOtherVisibility(activity, true);
		}
		else
		{
			//全屏
			activity.tmpVideoWidth = VideoLiveActivity.mSurfaceView.getWidth();
			activity.tmpVideoHeight = VideoLiveActivity.mSurfaceView.getHeight();
			activity.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);      //隐藏状态栏

			//重新设置视频宽高
			int[] size = activity.computeVideoSize(activity.originalWidth, activity.originalHeight, activity.screenHeight, activity.screenWidth);
			ViewGroup.LayoutParams layoutParams = VideoLiveActivity.mSurfaceView.getLayoutParams();
			layoutParams.width = size[0];
			layoutParams.height = size[1];
			VideoLiveActivity.mSurfaceView.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams flParams = activity.flVideo.getLayoutParams();
			flParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			activity.flVideo.setLayoutParams(flParams);
			activity.isFullScreen = true;

			activity.mMediaController.hideSpeaker(1);
			
			VideoLiveActivity.setOtherVisibility(activity, false);
		}
		// Runs after either branch, so the mask takes the container's new height: MATCH_PARENT in
		// full screen, WRAP_CONTENT otherwise.
		activity.rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, activity.flVideo.getLayoutParams().height));
	}

	@Override
	public boolean isFullScreen ()
	{
		return activity.isFullScreen;
	}

	@Override
	public int getMaxVolume ()
	{
		return activity.maxVolume;
	}

	@Override
	public int getCurrentVolume ()
	{
		return activity.getCurrentVol();
	}

	@Override
	public void setVolume (int vol)
	{
		// Flags 0 means no system volume UI is shown.
		activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
	}

	@Override
	public void showProgress ()
	{
	}

	/**
	 * 高清标清切换的接口
	 */
	@Override
	public void changeDefinition ()
	{
		// Any value other than 0 or 1 leaves videoUrl unchanged, but the stream is still prepared
		// again below.
		switch (activity.mCurrentDefinition)
		{
			case 0: //标清
			{
				//切换到高清
				activity.mCurrentDefinition = 1;
				activity.videoUrl = VideoLiveActivity.getLiveDetail(activity).getHdUrl();
			}
				break;

			case 1: //高清
			{
				//切换到标清
				activity.mCurrentDefinition = 0;
				activity.videoUrl = VideoLiveActivity.getLiveDetail(activity).getSdUrl();
			}
				break;

			default:
				break;
		}

		// Prepares again from the updated videoUrl, then the button shows the new definition.
		activity.postPlayOrder(VideoLiveActivity.getPrepareRunnable(activity));

		activity.mMediaController.setDefinitionBtn(activity.mCurrentDefinition);
	}

	@Override
	public void showLockScreen ()
	{
		activity.mLockScreen.show();
	}

	@Override
	public void showLockToast (int resId)
	{
		activity.showLargeToast(activity.mContext.getResources().getString(resId));
	}

	@Override
	public void onControllerTouchOver ()
	{
		activity.tvProgressShow.setVisibility(View.GONE);
	}
}
