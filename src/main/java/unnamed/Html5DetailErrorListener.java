/*
 * Reports a failed detail request: any Volley error shows a long toast with the net_server_error
 * string, looked up through the activity's context, and writes the error message to the debug log
 * under the detail activity's name.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class Html5DetailErrorListener implements Response.ErrorListener {

    final Html5DetailActivity activity;

    public Html5DetailErrorListener(Html5DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(Html5DetailActivity.getContext(activity), Html5DetailActivity.getContext(activity)
                .getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
        SystemLog.debug("Html5DetailActivity", "errorListener", volleyError.getMessage());
    }
}
