/*
 * Treats any message as a back command: in full screen it calls doFullScreen on the player
 * control, and otherwise it finishes the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class VideoBackHandler extends Handler {

    final AbstractBaseVideoActivity activity;

    public VideoBackHandler(AbstractBaseVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The message's what and data are never read.
        if (activity.isFullScreen) {
            activity.getIMediaPlayerControl().doFullScreen();
        } else {
            activity.finish();
        }
    }

}
