/*
 * Handles a failed booking request of the live list. It closes the progress indicator, shows the
 * generic server-error toast through the fragment's mContext and logs the Volley message as an
 * error under FragmentNewLive.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 直播预约的请求错误回调
 */
public class AppointErrorListener implements Response.ErrorListener {
    
    final FragmentNewLive fragment;
    
    public AppointErrorListener(FragmentNewLive fragmentNewLive) {
        this.fragment = fragmentNewLive;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        SysProgress.close();
        SysToast.showToast(fragment.mContext, R.string.net_server_error);
        SystemLog.error("FragmentNewLive", "appointErrorListener", error.getMessage());
    }
}
