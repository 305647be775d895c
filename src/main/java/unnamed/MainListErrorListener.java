/*
 * Volley error callback for the home-page list request. It shows the server-error toast, logs the
 * error message, lets the fragment run its no-network handling and stops the refreshing state.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainListErrorListener implements Response.ErrorListener {
    
    final FragmentHomePage homePage;
    
    public MainListErrorListener(FragmentHomePage fragmentHomePage) {
        this.homePage = fragmentHomePage;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        SysToast.showToast(homePage.mContext, R.string.net_server_error);
        SystemLog.error("FragmentHomePage", "errorListener", error.getMessage());
        homePage.dealWithoutNet();
        FragmentHomePage.stopRefreshing(homePage);
    }
}
