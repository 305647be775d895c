/*
 * Polls the player every 500 ms to tell buffering from playback. Message 100 compares the current
 * position with the previous sample, updates the progress view and the activity's callbacks,
 * stores the sample and reposts itself; 200 sets counterFlag to stop the loop, and 250 clears it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class VideoCounterHandler extends Handler {

    final AbstractBaseVideoActivity activity;

    public VideoCounterHandler(AbstractBaseVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            try {
                if (!activity.counterFlag) {// 是否终止定时器
                    if (activity.mMediaPlayer != null) {
                        int pos = activity.mMediaPlayer.getCurrentPosition();
                        // Equal samples, e.g. 12000 and then 12000 ms, mean the position did not
                        // move, which is treated as buffering.
                        if (pos == activity.count) {
                            activity.llProgress.setVisibility(View.VISIBLE);
                            activity.onVideoBuffering();
                        } else {
                            activity.llProgress.setVisibility(View.INVISIBLE);
                            activity.onVideoPlay();
                        }
                        activity.count = pos;
                        // No repost happens once the flag is set or the player is null, and 250
                        // clears the flag without restarting the loop.
                        activity.counterHandler.sendEmptyMessageDelayed(100, 500L);
                    }
                }
            } catch (Exception e) {
                // 忽略刷新进度时的异常
            }
            break;
        case 200:
            // 终止定时器
            activity.counterFlag = true;
            break;
        case 250:
            activity.counterFlag = false;
            break;

        default:
            break;
        }
    }
}
