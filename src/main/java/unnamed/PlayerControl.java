package unnamed;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

/**
 * PlayerController
 */
public class PlayerControl implements MyMediaController.IMediaPlayerControl {
    /**
     * Bridges the media controller to the activity. Play, pause, seek and definition changes are
     * sent as orders through postPlayOrder, and every call that needs the player does nothing when
     * mMediaPlayer is null.
     */
    final VideoOnDemandActivity activity;

    public PlayerControl(VideoOnDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        if (activity.mMediaPlayer != null) {
            // In this class isControllerPause is set true only by pause(). That lets a resume
            // after pause use the start order, while any other start prepares again.
            if (activity.isControllerPause) {
                // 暂停按钮按下
                activity.isControllerPause = false;
                activity.postPlayOrder(activity.startOrder);
            } else {
                // 重新准备播放
                activity.postPlayOrder(activity.prepareOrder);
            }

            // Every start sends 250 at once and 100 one second later to counterHandler; pause()
            // sends 200 to the same handler.
            activity.counterHandler.sendEmptyMessage(250);
            activity.counterHandler.sendEmptyMessageDelayed(100, 1000);
            VideoOnDemandActivity.setPlayTimePaused(activity, false);
        }
    }

    @Override
    public void pause() {
        if (activity.mMediaPlayer != null) {
            activity.isControllerPause = true;
            activity.counterHandler.sendEmptyMessage(200);
            activity.postPlayOrder(activity.pauseOrder);
            VideoOnDemandActivity.setPlayTimePaused(activity, true);
        }
    }

    @Override
    public int getDuration() {
        int videoDuration = 0;
        // Any exception is printed and 0 returned. A missing player and a failed query, such as
        // one in a state MediaPlayer rejects, therefore both read as 0.
        try {
            if (activity.mMediaPlayer != null) {
                videoDuration = activity.mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoDuration;
    }

    @Override
    public int getCurrentPosition() {
        int currentPosition = 0;
        try {
            if (activity.mMediaPlayer != null) {
                currentPosition = activity.mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentPosition;
    }

    @Override
    public void seekTo(int i) {
        if (activity.mMediaPlayer != null) {
            activity.postPlayOrder(activity.new SeekOrder(i));//不用重新load 数据源，直接seek
        }
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (activity.mMediaPlayer != null) {
            isPlaying = activity.mMediaPlayer.isPlaying();
        }
        return isPlaying;
    }

    @Override
    public int getBufferPercentage() {
        // Fixed answers: buffering is always reported as 0, pause is always allowed, and both seek
        // buttons are reported unavailable.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public boolean canFullScreen() {
        // Full screen is offered only after a real video size has arrived, since doFullScreen
        // sizes the surface from originalWidth and originalHeight.
        boolean ret = activity.mMediaPlayer != null && activity.isVideoSizeChange;
        return ret;
    }

    /**
     * Toggles full screen. The orientation and window flag come first, then the surface is resized
     * from the stored video size, then flVideo is resized, and last the mask copies flVideo's
     * height.
     */
    @Override
    public void doFullScreen() {
        if (activity.isFullScreen) {
            //结束全屏
            activity.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The portrait bound is screenWidth alone with 0 for height, the same as the
            // non-full-screen branch of VideoSizeRunnable.
            int[] videoTerminalWidthHeight = activity.computeVideoSize(activity.originalWidth, activity.originalHeight, activity.screenWidth, 0);

            ViewGroup.LayoutParams params = VideoOnDemandActivity.mSurfaceView.getLayoutParams();
            params.width = videoTerminalWidthHeight[0];
            params.height = videoTerminalWidthHeight[1];
            VideoOnDemandActivity.mSurfaceView.setLayoutParams(params);

            android.view.ViewGroup.LayoutParams param = activity.flVideo.getLayoutParams();
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.flVideo.setLayoutParams(param);

            activity.isFullScreen = false;
            activity.mMediaController.hideSpeaker(0);
            VideoOnDemandActivity.setOtherVisible(activity, true);
        } else {
            //全屏

            activity.tmpVideoWidth = VideoOnDemandActivity.mSurfaceView.getWidth();
            activity.tmpVideoHeight = VideoOnDemandActivity.mSurfaceView.getHeight();
            activity.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The landscape bound swaps the screen values. For example, a 1080x1920 portrait
            // screen gives a 1920 wide, 1080 high box.
            int[] videoTerminalWidthHeight = activity.computeVideoSize(activity.originalWidth, activity.originalHeight, activity.screenHeight, activity.screenWidth);

            ViewGroup.LayoutParams params = VideoOnDemandActivity.mSurfaceView.getLayoutParams();
            params.width = videoTerminalWidthHeight[0];
            params.height = videoTerminalWidthHeight[1];
            VideoOnDemandActivity.mSurfaceView.setLayoutParams(params);

            android.view.ViewGroup.LayoutParams param = activity.flVideo.getLayoutParams();
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.flVideo.setLayoutParams(param);

            activity.isFullScreen = true;
            activity.mMediaController.hideSpeaker(1);
            VideoOnDemandActivity.setOtherVisible(activity, false);
        }
        // flVideo's height is WRAP_CONTENT or MATCH_PARENT here, not pixels, so the mask gets the
        // same layout rule rather than a fixed size.
        activity.rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                activity.flVideo.getLayoutParams().height));
    }

    @Override
    public boolean isFullScreen() {
        return activity.isFullScreen;
    }


    @Override
    public int getMaxVolume() {
        return activity.maxVolume;
    }

    @Override
    public int getCurrentVolume() {
        return activity.getCurrentVol();
    }

    @Override
    public void setVolume(int volume) {
        // Flags 0 sets the music stream volume without showing the system volume panel.
        activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public void showProgress() {

    }

    /**
     * 切换高标清
     */
    @Override
    public void changeDefinition() {
        // Definition 0 switches to the HD URL and 1 to the SD URL. Any other value keeps videoUrl
        // unchanged, but the prepare order below is still posted.
        switch (activity.mCurrentDefinition) {
            case 0:
                activity.mCurrentDefinition = 1;
                activity.videoUrl = VideoOnDemandActivity.getVideoDetail(activity).getHdUrl();
                break;
            case 1:
                activity.mCurrentDefinition = 0;
                activity.videoUrl = VideoOnDemandActivity.getVideoDetail(activity).getSdUrl();
                break;
            default:
                break;
        }
        activity.postPlayOrder(activity.prepareOrder);

        // The button is updated after the prepare order is posted, so it shows the definition just
        // chosen.
        activity.mMediaController.setDefinitionBtn(activity.mCurrentDefinition);
    }


    @Override
    public void showLockScreen() {
        activity.mLockScreen.show();
    }

    @Override
    public void showLockToast(int resId) {
        activity.showLargeToast(activity.mContext.getResources().getString(resId));
    }

    @Override
    public void onControllerTouchOver() {
        activity.tvProgressShow.setVisibility(View.GONE);
    }

}
