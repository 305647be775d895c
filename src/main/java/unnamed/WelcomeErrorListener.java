package unnamed;

import cn.cymevan.app.android.chinalms.ui.activity.WelcomeActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request errors are ignored here: nothing is shown, logged or retried.
 */
public class WelcomeErrorListener implements Response.ErrorListener {
    final WelcomeActivity activity;

    public WelcomeErrorListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
