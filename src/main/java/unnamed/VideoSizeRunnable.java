/*
 * Takes a video size from its VodVideoSizeListener owner and acts only when both sides are
 * positive; a zero or negative size does nothing. On the first valid size it starts play timing
 * and the score ticks. It then clears the play-time pause and stores the original size. Finally it
 * resizes the surface for the current screen mode and hides the retry layout if it is showing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

class VideoSizeRunnable implements Runnable {
    final VodVideoSizeListener owner;
    private final int videoWidth;
    private final int videoHeight;

    VideoSizeRunnable(VodVideoSizeListener owner, int videoWidth, int videoHeight) {
        this.owner = owner;

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void run() {
        if (videoWidth > 0 && videoHeight > 0) {
            SystemLog.debug(
                    "VideoOnDemandActivity",
                    "OnVideoSizeChangedListener",
                    "startPlayTime = " + owner.activity.startPlayTime
                            + "; startPlayVideoTime = "
                            + owner.activity.startPlayVideoTime);
            // A startPlayVideoTime of 0 marks that timing has not started yet. Both start times
            // then get the same current time, and the first score tick is scheduled 1000 ms later.
            if (owner.activity.startPlayVideoTime == 0) {
                long current = System.currentTimeMillis();
                SystemLog.debug("VideoOnDemandActivity", "OnVideoSizeChangedListener",
                        "current =" + current);
                owner.activity.startPlayTime = current;
                owner.activity.startPlayVideoTime = current;
                // 首次得到画面尺寸时开始计时
                VideoOnDemandActivity.getScoreHandler(owner.activity).sendEmptyMessageDelayed(100, 1000);
            }
            if (owner.activity.isPlayTimePause) {
                VideoOnDemandActivity.setPlayTimePaused(owner.activity, false);
            }

            // Setting isVideoSizeChange enables canFullScreen, and the stored original size is
            // what doFullScreen later sizes from.
            owner.activity.isVideoSizeChange = true;
            owner.activity.originalWidth = videoWidth;
            owner.activity.originalHeight = videoHeight;
            int[] videoTerminalWidthHeight = null;
            // In full screen the bounds are screenHeight and screenWidth, otherwise screenWidth
            // and 0, the same pairs doFullScreen uses.
            if (owner.activity.isFullScreen) {
                videoTerminalWidthHeight = owner.activity.computeVideoSize(videoWidth, videoHeight,
                        owner.activity.screenHeight, owner.activity.screenWidth);
            } else {
                videoTerminalWidthHeight = owner.activity.computeVideoSize(videoWidth, videoHeight,
                        owner.activity.screenWidth, 0);
            }
            ViewGroup.LayoutParams params = VideoOnDemandActivity.mSurfaceView.getLayoutParams();
            params.width = videoTerminalWidthHeight[0];
            params.height = videoTerminalWidthHeight[1];

            VideoOnDemandActivity.mSurfaceView.setLayoutParams(params);

            if(owner.activity.llRefreshRetry.isShown()) {
                owner.activity.llRefreshRetry.setVisibility(View.INVISIBLE);
            }
        }
    }
}
