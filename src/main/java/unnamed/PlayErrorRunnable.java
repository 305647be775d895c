/*
 * Posted by PlayErrorListener to the UI thread; it flags the play error on the activity and shows
 * the retry layout.
 */
package unnamed;

import android.view.View;

class PlayErrorRunnable implements Runnable {
    final PlayErrorListener owner;

    PlayErrorRunnable(PlayErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.bPlayError = true;
        owner.activity.llRefreshRetry.setVisibility(View.VISIBLE);
    }
}
