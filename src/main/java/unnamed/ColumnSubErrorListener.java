/*
 * Handles a failed subscribe or unsubscribe request: it first closes the shared progress dialog,
 * then shows net_server_error as a short toast and logs the Volley error message.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ColumnSubErrorListener implements Response.ErrorListener {

    final ColumnDetailActivity activity;

    public ColumnSubErrorListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closing the dialog first keeps the loading indicator from staying on screen after the
        // request has ended, whatever the failure was.
        SysProgress.close();
        Toast.makeText(ColumnDetailActivity.getActivityContext(activity),
                activity.getResources().getString(R.string.net_server_error),
                Toast.LENGTH_SHORT).show();

        SystemLog.debug("ColumnDetailActivity", "errorListener",
                error.getMessage());
    }

}
