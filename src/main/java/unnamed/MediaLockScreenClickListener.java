/*
 * Lock button handler. It hides the controller, shows the player's lock screen and then a lock
 * toast built from the screen_lock string resource, in that order.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaLockScreenClickListener implements View.OnClickListener {
    final MyMediaController mediaController;

    public MediaLockScreenClickListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        mediaController.hide();
        MyMediaController.getMediaPlayer(mediaController).showLockScreen();
        MyMediaController.getMediaPlayer(mediaController).showLockToast(R.string.screen_lock);
    }
}
