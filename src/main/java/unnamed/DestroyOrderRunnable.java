/*
 * Quits the looper of the HandlerThread it runs on, ending that thread's message loop, so it must
 * be posted to a handler bound to such a thread.
 */
package unnamed;

import android.os.HandlerThread;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class DestroyOrderRunnable implements Runnable {

    final AbstractBaseVideoActivity activity;

    public DestroyOrderRunnable(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemLog.debug("AbstractBaseVideoActivity", "destoryOrder", "----- destoryOrder -----");
        // On any other kind of thread the cast throws a ClassCastException, which is caught and
        // logged, and no looper is quit.
        try {
            ((HandlerThread) Thread.currentThread()).getLooper().quit();
        } catch (Exception e) {
            SystemLog.error("AbstractBaseVideoActivity", "destoryOrder", e.toString());
            e.printStackTrace();
        }

    }

}
