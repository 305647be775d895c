/*
 * A WebViewClient bound to the event screen that keeps the default URL handling: its override only
 * returns what the base class decides.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cymevan.app.android.chinalms.ui.activity.EventActivity;

public class EventWebViewClient extends WebViewClient {

    final EventActivity activity;

    public EventWebViewClient(EventActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
