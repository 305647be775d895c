/*
 * Definition button handler. It forwards the click to the player's changeDefinition and leaves the
 * controller's visibility as it is.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaDefinitionClickListener implements View.OnClickListener {
    final MyMediaController mediaController;

    public MediaDefinitionClickListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        MyMediaController.getMediaPlayer(mediaController).changeDefinition();
    }
}
