/*
 * Handles a media player error by resetting the player and sending 200 to the counter handler. It
 * then marks play time as paused and posts a runnable to the UI thread that shows the retry view.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final VideoOnDemandActivity activity;

    public PlayErrorListener(VideoOnDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.mMediaPlayer.reset();
        activity.counterHandler.sendEmptyMessage(200);
        VideoOnDemandActivity.setPlayTimePaused(activity, true);
        activity.uiHandler.post(new PlayErrorRunnable(this));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
