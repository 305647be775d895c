/*
 * Ignores errors of the request it is attached to for WelcomeActivity: nothing is shown, logged or
 * retried here.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.ui.activity.WelcomeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PushRegErrorListener implements Response.ErrorListener {
    final WelcomeActivity activity;

    public PushRegErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
