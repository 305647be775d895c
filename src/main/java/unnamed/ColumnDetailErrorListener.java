/*
 * Handles a failed column detail request by showing net_server_error as a long toast and writing
 * the Volley error message to the debug log; it neither retries nor binds any data.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 栏目请求错误监听器.
 */
public class ColumnDetailErrorListener implements Response.ErrorListener {

    final ColumnDetailActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            ColumnDetailActivity
     */
    public ColumnDetailErrorListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This is a long toast, while the subscription error listener shows the same string as a
        // short one.
        Toast.makeText(ColumnDetailActivity.getActivityContext(activity),
                activity.getResources().getString(R.string.net_server_error),
                Toast.LENGTH_LONG).show();

        SystemLog.debug("ColumnDetailActivity", "errorListener",
                error.getMessage());
    }

}
