/*
 * Error callback for a FragmentMine request. It shows net_server_error through SysToast with the
 * fragment's mContext and logs the Volley message under the FragmentMine tag.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UnloginInfoErrorListener implements Response.ErrorListener {
    
    final FragmentMine mineFragment;

    public UnloginInfoErrorListener(FragmentMine mineFragment) {
        this.mineFragment = mineFragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is retried or reset here.
        SysToast.showToast(mineFragment.mContext, R.string.net_server_error);
        SystemLog.debug("FragmentMine", "errorListener", error.getMessage());
    }
}
