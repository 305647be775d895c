/*
 * Error side of FragmentNewLive's live-list request. It toasts and logs first, then lets the
 * fragment recover its display.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 直播列表的请求错误回调
 */
public class LiveListErrorListener implements Response.ErrorListener {
    
    final FragmentNewLive fragment;
    
    public LiveListErrorListener(FragmentNewLive fragmentNewLive) {
        this.fragment = fragmentNewLive;
    }
    
    /**
     * Falls back to the cached list, or the no-network view, through dealWithoutNet, then ends the
     * refresh.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        SysToast.showToast(fragment.mContext, R.string.net_server_error);
        SystemLog.error("FragmentNewLive", "errorListener", error.getMessage());
        fragment.dealWithoutNet();
        // Called last, so the refresh stops even after the fallback has run.
        FragmentNewLive.finishRefreshing(fragment);
    }
}
