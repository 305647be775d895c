/*
 * Stops and releases the activity's media player, then sets the field to null so later runs and
 * the other commands see no player.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class ReleaseOrderRunnable implements Runnable {

    final AbstractBaseVideoActivity activity;

    public ReleaseOrderRunnable(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // If stop throws, release and the null assignment are skipped, and the error is only
            // logged.
            if (activity.mMediaPlayer != null) {
                activity.mMediaPlayer.stop();
                activity.mMediaPlayer.release();
                activity.mMediaPlayer = null;
            }
        } catch (Exception e) {
            SystemLog.error("AbstractBaseVideoActivity", "releaseOrder", e.toString());
            e.printStackTrace();
        }
    }
}
