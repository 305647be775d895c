/*
 * Logs each MediaPlayer buffering report for the video activity as a debug line; it changes no
 * player or view state.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    final AbstractBaseVideoActivity activity;

    public BufferingUpdateListener(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percent is logged as received, e.g. a report of 45 gives the text "percent = 45".
        SystemLog.debug("AbstractBaseVideoActivity", "bufferingUpdateListener",
                "percent = " + percent);
    }

}
