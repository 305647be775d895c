/*
 * Runs on the UI handler after a live playback error. It sets the activity's bPlayError flag and
 * shows the retry panel.
 */
package unnamed;

import android.view.View;

class LivePlayErrorRunnable implements Runnable
{
	final LivePlayErrorListener listener;
	
	LivePlayErrorRunnable (LivePlayErrorListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run ()
	{
		listener.activity.bPlayError = true;
		listener.activity.llRefreshRetry.setVisibility(View.VISIBLE);
	}
}
