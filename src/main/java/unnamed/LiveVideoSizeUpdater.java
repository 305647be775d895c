/*
 * Applies a reported video size to the live surface view. It also records the size and the
 * isVideoSizeChange flag, which later full-screen toggles depend on.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

class LiveVideoSizeUpdater implements Runnable
{
	final LiveVideoSizeListener listener;
	private final int width;
	private final int height;

	LiveVideoSizeUpdater (LiveVideoSizeListener listener, int width, int height)
	{
		this.listener = listener;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run ()
	{
		// MediaPlayer reports 0x0 when the size is unknown. Such reports change nothing and leave
		// full screen unavailable.
		if (width > 0 && height > 0)
		{
			//重新设置视频宽高
			listener.activity.isVideoSizeChange = true;

			listener.activity.originalWidth = width;
			listener.activity.originalHeight = height;

			// Uses the same bounds as doFullScreen: swapped screen height and width in full
			// screen, and screen width with 0 otherwise.
			int[] size;
			if (listener.activity.isFullScreen)
			{
				size = listener.activity.computeVideoSize(width, height, listener.activity.screenHeight, listener.activity.screenWidth);	//全屏
			}
			else
			{
				size = listener.activity.computeVideoSize(width, height, listener.activity.screenWidth, 0);
			}

			ViewGroup.LayoutParams layoutParams = VideoLiveActivity.mSurfaceView.getLayoutParams();
			layoutParams.width = size[0];
			layoutParams.height = size[1];
			VideoLiveActivity.mSurfaceView.setLayoutParams(layoutParams);
			// After a valid size, a visible retry panel is hidden; INVISIBLE keeps its layout
			// space.
			if (listener.activity.llRefreshRetry.isShown())
			{
				listener.activity.llRefreshRetry.setVisibility(View.INVISIBLE);
			}
		}
	}
}
