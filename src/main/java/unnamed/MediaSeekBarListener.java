/*
 * Drives seeking from the progress bar. Touching the bar keeps the controller on screen and stops
 * the 500 ms refresh loop. Dragging seeks the player live. Release records the seek target,
 * refreshes the progress and icon, and restarts the loop. MediaControllerHandler checks the
 * userSeeking flag set here before it reschedules.
 */
package unnamed;

import android.widget.SeekBar;

import cn.cymevan.app.android.chinalms.sys.MyMediaController;

public class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MyMediaController mediaController;

    public MediaSeekBarListener(MyMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // The show timeout of 3600000, against the usual 3000, keeps the controller up during a
        // drag. Removing what 2 stops the refresh loop until release.
        mediaController.show(3600000);

        MyMediaController.setUserSeeking(mediaController, true);
        MyMediaController.getMessageHandler(mediaController).removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (!fromuser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        long duration = MyMediaController.getMediaPlayer(mediaController).getDuration();
        // Progress counts in thousandths of the duration and is computed as a long before the int
        // cast. A duration of 120000 and progress of 250 give 30000.
        long newposition = (duration * progress) / 1000L;
        MyMediaController.getMediaPlayer(mediaController).seekTo((int) newposition);
        if (MyMediaController.getCurrentTimeView(mediaController) != null)
            MyMediaController.getCurrentTimeView(mediaController).setText(MyMediaController.formatTime(mediaController, (int) newposition));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        MyMediaController.setUserSeeking(mediaController, false);
        MyMediaController.setPendingSeek(mediaController, true);
        MyMediaController.setSeekTarget(mediaController, bar.getProgress());
        MyMediaController.refreshProgress(mediaController);
        MyMediaController.refreshPlayPauseIcon(mediaController);
        mediaController.show(3000);

        // Sending what 2 restarts the refresh loop that onStartTrackingTouch stopped.
        MyMediaController.getMessageHandler(mediaController).sendEmptyMessage(2);
        MyMediaController.getMediaPlayer(mediaController).showProgress();
    }
}
