/*
 * Handles the server's reply to booking or cancelling one row of the live list. The reply is
 * parsed into an AppointBean. On the success code, the toast is chosen from the row's current
 * status, and FragmentNewLive then toggles that row. On code "10012", the live_out_date toast is
 * shown and the list is fetched again. Any other code, or a null bean, shows nothing. The progress
 * is closed on every path.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.AppointBean;
import cn.cymevan.app.android.chinalms.net.bean.NewLiveInfoBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

import com.android.volley.Response;

/**
 * 直播列表预约/取消预约的请求回调；position是点击的行
 */
public class NewLiveAppointResponseListener implements Response.Listener<String> {
    
    final FragmentNewLive fragment;
    
    private final String liveId;
    /**
     * The index of the clicked row. It is read against getLiveList when the reply arrives, so that
     * index must still hold the same row then.
     */
    private final int position;
    
    public NewLiveAppointResponseListener(FragmentNewLive fragmentNewLive, String liveId, int position) {
        this.fragment = fragmentNewLive;
        this.liveId = liveId;
        this.position = position;
    }
    
    @Override
    public void onResponse(String response) {
        handleAppointResponse(response);
    }
    
    public void handleAppointResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        AppointBean appointBean = (AppointBean) parser.parse(response, AppointBean.class);
        if (appointBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(appointBean.getCode())) { // 返回成功
            // The toast follows the status before the toggle: 0 was a booking, 1 a cancel.
            NewLiveInfoBean item = (NewLiveInfoBean) FragmentNewLive.getLiveList(fragment).get(position);
            if (item.getLiveAppointStatus() == NewLiveInfoBean.LIVE_APPOINT_STATUS_UNAPPOINT) {
                SysToast.showToast(fragment.mContext, R.string.live_appoint_success);
            } else {
                SysToast.showToast(fragment.mContext, R.string.live_appoint_cancel_success);
            }
            // Flips the status, the push tag "livea" plus the live id and the button text.
            FragmentNewLive.toggleAppoint(fragment, liveId, position);
        } else if (appointBean != null && "10012".equals(appointBean.getCode())) {
            SysToast.showToast(fragment.mContext, R.string.live_out_date);
            // This refetches the list, so the rows can show fresh data after the out-of-date
            // reply.
            FragmentNewLive.triggerFetch(fragment);
        }
        // This runs after every branch, so the progress opened for the request is always closed,
        // even when no toast is shown.
        SysProgress.close();
    }
}
