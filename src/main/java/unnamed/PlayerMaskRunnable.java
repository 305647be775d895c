/*
 * Posted by CompletionListener to the UI thread after playback ends; it sizes the player mask to
 * the visible video area and then shows it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

class PlayerMaskRunnable implements Runnable {
    final CompletionListener owner;

    PlayerMaskRunnable(CompletionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // In full screen the video frame's height is used, otherwise the surface view's height,
        // matching the sizes doFullScreen sets for each mode.
        if (owner.activity.isFullScreen) {
            owner.activity.rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    owner.activity.flVideo.getLayoutParams().height));
        } else {
            owner.activity.rlPlayerMask.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    VideoOnDemandActivity.mSurfaceView.getLayoutParams().height));
        }
        owner.activity.rlPlayerMask.setVisibility(View.VISIBLE);
    }
}
