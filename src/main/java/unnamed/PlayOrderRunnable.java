/*
 * Starts or resumes the activity's media player when run; any exception, for example from a null
 * or unprepared player, is logged and swallowed.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class PlayOrderRunnable implements Runnable {

    final AbstractBaseVideoActivity activity;

    public PlayOrderRunnable(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.mMediaPlayer.start();
        } catch (Exception e) {
            SystemLog.error("AbstractBaseVideoActivity", "startOrder", e.toString());
            e.printStackTrace();
        }

    }
}
