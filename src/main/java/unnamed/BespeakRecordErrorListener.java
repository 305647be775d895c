/*
 * Reports a failed Volley request on the bespeak record screen by showing the net_server_error
 * string as a long toast, then logging the error's message under the activity's name; it does not
 * retry or change any screen state.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.BespeakRecordActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 预约记录请求错误监听器.
 */
public class BespeakRecordErrorListener implements Response.ErrorListener {

    final BespeakRecordActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            BespeakRecordActivity
     */
    public BespeakRecordErrorListener(BespeakRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both the toast and the string lookup need a Context, and both take it from
        // BespeakRecordActivity.getActivityContext for the held activity.
        Toast.makeText(BespeakRecordActivity.getActivityContext(activity),
                BespeakRecordActivity.getActivityContext(activity)
                        .getResources().getString(R.string.net_server_error),
                Toast.LENGTH_LONG).show();

        SystemLog.debug("BespeakRecordActivity", "errorListener",
                error.getMessage());
    }

}
