/*
 * Feeds every touch on the video view to the activity's gesture detector, and hides the progress
 * text when the finger lifts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class GestureTouchListener implements View.OnTouchListener {

    final AbstractBaseVideoActivity activity;

    public GestureTouchListener(AbstractBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tvProgressShow.setVisibility(View.GONE);
        }
        // Returning true consumes the event, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }

}
