/*
 * Message loop for the media controller. A message with what 1 hides the controller, and what 2
 * refreshes the progress display and reschedules itself 500 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaControllerHandler extends Handler {
    final MyMediaController mediaController;

    public MediaControllerHandler(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                mediaController.hide();
                break;
            case 2:

                MyMediaController.refreshProgress(mediaController);
                // The refresh loop stops as soon as the user is dragging the seek bar, the
                // controller is hidden or the player is not playing. MediaSeekBarListener restarts
                // it by sending what 2 on release.
                if (!MyMediaController.isUserSeeking(mediaController) && MyMediaController.isControllerShown(mediaController)
                        && MyMediaController.getMediaPlayer(mediaController).isPlaying()) {
                    sendMessageDelayed(obtainMessage(2), 500L);
                }
                break;
        }
    }
}
