/*
 * Runnable that, when run, calls the activity's static clearOldPlayRecords helper for the held
 * activity and keeps no other state.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class DelayedInitRunnable implements Runnable {
    final VideoOnDemandActivity activity;

    public DelayedInitRunnable(VideoOnDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoOnDemandActivity.clearOldPlayRecords(activity);
    }
}
