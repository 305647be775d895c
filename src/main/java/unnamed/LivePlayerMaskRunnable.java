/*
 * Shows the player mask after live playback completes. First it sizes the mask to the video area:
 * the frame's height in full screen, otherwise the surface view's height.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

class LivePlayerMaskRunnable implements Runnable
{
	final LiveCompletionListener listener;
	
	LivePlayerMaskRunnable (LiveCompletionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run ()
	{
		if (listener.activity.isFullScreen)
		{
			listener.activity.rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, listener.activity.flVideo.getLayoutParams().height));
		}
		else
		{
			listener.activity.rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, VideoLiveActivity.mSurfaceView.getLayoutParams().height));
		}
		listener.activity.rlPlayerMask.setVisibility(View.VISIBLE);
	}
}
