/*
 * Reports a failed feedback request: any Volley error shows a long toast with the app's
 * net_server_error string, looked up through the activity's context, then writes the error message
 * to the debug log under the activity's name.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.FeedBackActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedBackErrorListener implements Response.ErrorListener {

    final FeedBackActivity activity;

    public FeedBackErrorListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(FeedBackActivity.getContext(activity), FeedBackActivity.getContext(activity)
                .getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
        SystemLog.debug("FeedBackActivity", "errorListener", volleyError.getMessage());
    }
}
