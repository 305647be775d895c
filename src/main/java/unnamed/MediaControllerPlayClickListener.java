/*
 * Play/pause button handler. It toggles playback through doPauseResume, then calls show(3000) and
 * at once hide(), in that order.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaControllerPlayClickListener implements View.OnClickListener {
    final MyMediaController mediaController;

    public MediaControllerPlayClickListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        MyMediaController.doPauseResume(mediaController);
        mediaController.show(3000);
        mediaController.hide();
    }
}
