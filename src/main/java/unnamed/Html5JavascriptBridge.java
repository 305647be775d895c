/*
 * Exposes openVideoInClient to page scripts; each call is handed to the activity's handler as a
 * VideoOpenRunnable rather than acted on at once.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;

public class Html5JavascriptBridge {

    final Html5DetailActivity activity;

    public Html5JavascriptBridge(Html5DetailActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void openVideoInClient(final String type, final String videoId, final String topicId) {
        // The runnable takes videoId before type, unlike this method's parameter order.
        Html5DetailActivity.getHandler(activity).post(new VideoOpenRunnable(this,videoId,type,topicId));
    }
}
