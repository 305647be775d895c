/*
 * Error callback for the topic list request. It toasts net_server_error through the activity's
 * context, logs the Volley message under the Special2Activity tag, then calls finishRefresh.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.Special2Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed topic list request shows the server-error toast and ends the refresh.
 */
public class SubjectRecListErrorListener implements Response.ErrorListener {

    final Special2Activity activity;

    public SubjectRecListErrorListener(Special2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(Special2Activity.getContext(activity),
                activity.getResources().getString(R.string.net_server_error),
                Toast.LENGTH_LONG).show();
        SystemLog.debug("Special2Activity", "errorListener", error.getMessage());
        // Runs for every error, after the toast and the log.
        Special2Activity.finishRefresh(activity);
    }
}
