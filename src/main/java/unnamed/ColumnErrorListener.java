/*
 * Volley error callback for the column list request: it toasts a server error, logs the error
 * message, and runs the fragment's no-network handling before stopping the refresh indicator.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentColumn;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 专栏error listener
 */
public class ColumnErrorListener implements Response.ErrorListener {
    final FragmentColumn fragment;

    public ColumnErrorListener(FragmentColumn column) {
        this.fragment = column;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        SysToast.showToast(fragment.mContext, R.string.net_server_error);
        SystemLog.error("FragmentColumn", "errorListener",
                volleyError.getMessage());
        // A server error goes through the same handling as a missing network.
        fragment.dealWithoutNet();

        FragmentColumn.stopRefreshing(fragment);
    }
}
