/*
 * Handles the reply to a booking or cancel request from a day's live list. The text is parsed into
 * an AppointBean. On the success code, a toast is chosen from the row's booking status and the
 * fragment is asked to switch that row. Code 10012 instead shows live_out_date and reloads the
 * list.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.AppointBean;
import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentLiveList;

import com.android.volley.Response;

/**
 * 一天的直播列表预约/取消预约的请求回调；position是点击的行
 */
public class AppointSuccessCallback implements Response.Listener<String> {
    
    final FragmentLiveList list;
    
    private final int position;
    
    public AppointSuccessCallback(FragmentLiveList list, int position) {
        this.list = list;
        this.position = position;
    }
    
    @Override
    public void onResponse(String response) {
        // Closed before parsing, so every reply dismisses it, even one that fails to parse or
        // carries another code.
        SysProgress.close();
        CommonJsonParser parser = new CommonJsonParser();
        AppointBean appointBean = (AppointBean) parser.parse(response, AppointBean.class);
        // A null bean (failed parse), or any code other than the two handled here, leaves the list
        // untouched.
        if (appointBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(appointBean.getCode())) { // 返回成功
            // The toast follows the status before the toggle: 0 was a booking, 1 a cancel.
            LiveInfoBean item = (LiveInfoBean) FragmentLiveList.liveListOf(list).get(position);
            if (item.getLiveAppointStatus() == LiveInfoBean.LIVE_APPOINT_STATUS_UNAPPOINT) {
                SysToast.showToast(FragmentLiveList.contextOf(list), R.string.live_appoint_success);
            } else {
                SysToast.showToast(FragmentLiveList.contextOf(list), R.string.live_appoint_cancel_success);
            }
            // Runs only after the toast has read the row's booking status.
            FragmentLiveList.switchAppoint(list, position);
        } else if (appointBean != null && "10012".equals(appointBean.getCode())) {
            SysToast.showToast(FragmentLiveList.contextOf(list), R.string.live_out_date);
            FragmentLiveList.reload(list);
        }
    }
}
