/*
 * Volley error callback for home page requests: it closes the shared progress indicator, toasts a
 * server error and logs the error message at debug level.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 首页error listener
 */
public class HomePageErrorListener implements Response.ErrorListener {
    final FragmentHomePage fragment;

    public HomePageErrorListener(FragmentHomePage page) {
        this.fragment = page;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The progress indicator is closed first so that a failed request does not leave it on
        // screen.
        SysProgress.close();
        SysToast.showToast(fragment.mContext, R.string.net_server_error);
        SystemLog.debug("FragmentHomePage", "errorListener",
                volleyError.getMessage());
    }
}
