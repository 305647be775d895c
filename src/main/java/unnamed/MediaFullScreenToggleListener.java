/*
 * Full-screen button handler. It hides the controller, then switches to full screen only when the
 * player's canFullScreen returns true.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaFullScreenToggleListener implements View.OnClickListener {
    final MyMediaController mediaController;

    public MediaFullScreenToggleListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        mediaController.hide();
        if (MyMediaController.getMediaPlayer(mediaController).canFullScreen()) {
            MyMediaController.getMediaPlayer(mediaController).doFullScreen();
        } else {
            // Otherwise a short toast shows a fixed, hard-coded message, using the controller's
            // owner context.
            Toast.makeText(MyMediaController.getOwnerContext(mediaController), "请在视频播放时使用全屏功能", Toast.LENGTH_SHORT).show();
        }
    }
}
