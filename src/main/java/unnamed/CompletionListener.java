/*
 * Runs when playback reaches the end of a video: it records the watched time and stops the player.
 * It then saves a play record at position 0, sends 200 to the counter handler, posts the mask
 * overlay to the UI thread, and resets the score tick count while cancelling pending ticks.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoOnDemandActivity activity;

    public CompletionListener(VideoOnDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        SystemLog.debug("VideoOnDemandActivity", "completionListener",
                "----- completionListener ------");

        //正常播放结束时走这里，处理一下播放状态
        SystemLog.debug("VideoOnDemandActivity", "completionListener",
                "mMediaPlayer.getDuration() = " + activity.mMediaPlayer.getDuration());

        VideoOnDemandActivity.recordTimeLen(activity, activity.videoId);
        activity.mMediaPlayer.stop();
        VideoOnDemandActivity.savePlayRecord(activity, activity.videoId, 0);
        activity.counterHandler.sendEmptyMessage(200);

        activity.uiHandler.post(new PlayerMaskRunnable(this));
        // Resetting the count and removing message 100 stop PlayScoreHandler's ten-tick count, so
        // a later start begins again from zero.
        VideoOnDemandActivity.setTimeTickCount(activity, 0);
        VideoOnDemandActivity.getScoreHandler(activity).removeMessages(100);
    }
}
