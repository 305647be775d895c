/*
 * Restarts playback from the replay control: any touch hides the player mask and calls start on
 * the activity's media player control.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class ReplayTouchListener implements View.OnTouchListener {

    final AbstractBaseVideoActivity activity;

    public ReplayTouchListener(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The mask is hidden before start, so it stays hidden even when start throws and the error
        // is only logged; returning true consumes the touch.
        activity.rlPlayerMask.setVisibility(View.INVISIBLE);
        try {
            activity.getIMediaPlayerControl().start();
        } catch (Exception e) {
            SystemLog.error("AbstractBaseVideoActivity", "btnReplay.onTouch", e.toString());
            e.printStackTrace();
        }
        return true;
    }
}
