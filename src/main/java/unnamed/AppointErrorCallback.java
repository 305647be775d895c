/*
 * Handles a failed booking request from a day's live list. It closes the progress indicator, shows
 * the generic server-error toast and logs the Volley message as an error under the fragment's
 * name.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentLiveList;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 一天的直播列表预约的请求错误回调
 */
public class AppointErrorCallback implements Response.ErrorListener {
    
    final FragmentLiveList list;
    
    public AppointErrorCallback(FragmentLiveList list) {
        this.list = list;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // Closed first, so the indicator does not stay up after a failure.
        SysProgress.close();
        SysToast.showToast(FragmentLiveList.contextOf(list), R.string.net_server_error);
        SystemLog.error("FragmentLiveList", "appointErrorListener", error.getMessage());
    }
}
