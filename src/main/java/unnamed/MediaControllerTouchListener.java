/*
 * Touch handler for the controller view. Every event goes to the gesture detector first, and
 * returning true makes the view consume the whole gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaControllerTouchListener implements View.OnTouchListener {
    final MyMediaController mediaController;

    public MediaControllerTouchListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyMediaController.getGestureDetector(mediaController).onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Removing pending what 1 messages cancels any scheduled auto-hide while the finger is
            // down.
            MyMediaController.getMessageHandler(mediaController).removeMessages(1);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (MyMediaController.isControllerShown(mediaController)) {
                mediaController.hide();
            }
            // On release the controller is hidden if it was shown, and the player is told the
            // touch ended either way.
            MyMediaController.getMediaPlayer(mediaController).onControllerTouchOver();
        }
        return true;
    }
}
