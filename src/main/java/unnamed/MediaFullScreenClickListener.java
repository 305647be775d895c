/*
 * Full-screen button handler. It hides the controller first, then calls doFullScreen
 * unconditionally, unlike MediaFullScreenToggleListener, which checks canFullScreen before doing
 * so.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaFullScreenClickListener implements View.OnClickListener {
    final MyMediaController mediaController;

    public MediaFullScreenClickListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        mediaController.hide();
        MyMediaController.getMediaPlayer(mediaController).doFullScreen();
    }
}
