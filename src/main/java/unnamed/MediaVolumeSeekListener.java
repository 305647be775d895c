/*
 * Volume slider listener. Only changes made by the user matter, and each one passes the bar's
 * current progress to the player as the volume. The start of a drag is only logged, and release
 * does nothing.
 */
package unnamed;

import android.widget.SeekBar;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MyMediaController mediaController;

    public MediaVolumeSeekListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void onStartTrackingTouch(SeekBar bar) {
        SystemLog.debug("MyMediaController", "mAudioSeekListener", "------");
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        // The stored mediaController is used only to reach the player whose volume is set.
        int tempprogress = bar.getProgress();
        MyMediaController.getMediaPlayer(mediaController).setVolume(tempprogress);

    }

    public void onStopTrackingTouch(SeekBar bar) {
    }
}
