/*
 * Resumes playback when a seek finishes, logging the completion and then starting the activity's
 * media player.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final AbstractBaseVideoActivity activity;

    public SeekCompleteListener(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        SystemLog.debug("AbstractBaseVideoActivity", "seekCompleteListener",
                "seek to complete");
        // The player started is the activity's field, not the mp argument.
        activity.mMediaPlayer.start();
    }
}
