/*
 * Handles the server reply to an appointment request for one live item on FragmentHomePage. The
 * reply is parsed into an AppointBean. On success, the action given at construction picks one of
 * three paths: book, cancel, or resync with the status the server returned. Each path can update
 * the stored appointment status for liveId and swap the button's drawable, and book and cancel
 * also start a push tag task for that live. The progress indicator is closed after the reply is
 * handled.
 */
package unnamed;

import android.widget.Button;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.AppointBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.push.tag.DeleteTagTask;
import cn.cymevan.app.android.chinalms.push.tag.ListTagTask;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.sys.SysToast;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

import com.android.volley.Response;

public class AppointResponseListener implements Response.Listener<String> {
    
    final FragmentHomePage homePage;
    
    /**
     * action is matched against AppConstValue.LIVE_APPOINT_TYPE_APPOINT, LIVE_APPOINT_TYPE_CANCEL
     * and 3. With any other value, a successful reply only closes the progress.
     */
    private final int action;
    private final String liveId;
    private final Button button;
    
    public AppointResponseListener(FragmentHomePage fragmentHomePage, int action, String liveId, Button button) {
        this.homePage = fragmentHomePage;
        this.action = action;
        this.liveId = liveId;
        this.button = button;
    }
    
    @Override
    public void onResponse(String response) {
        handleAppointResponse(response);
    }
    
    public void handleAppointResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        // A null bean skips both branches below and only closes the progress.
        AppointBean appointBean = (AppointBean) parser.parse(response, AppointBean.class);
        if (appointBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(appointBean.getCode())) { // 返回成功
            switch (action) {
                case AppConstValue.LIVE_APPOINT_TYPE_APPOINT:// 预约请求返回，更新预约信息
                    SysToast.showToast(homePage.mContext, R.string.live_appoint_success);
                    // Status 1 marks the live as booked in the fragment's data, matching the
                    // order_yet_icon drawable set next.
                    FragmentHomePage.updateAppointStatus(homePage, liveId, 1);
                    button.setBackgroundResource(R.drawable.order_yet_icon);
                    // Booking runs a ListTagTask on the fragment's push agent with the tag
                    // PUSH_LIVE_TAG followed by liveId, for example PUSH_LIVE_TAG + "42" when
                    // liveId is "42". Cancelling runs a DeleteTagTask with the same tag.
                    ListTagTask listTagTaskA = new ListTagTask(FragmentHomePage.getPushAgent(homePage));
                    listTagTaskA.execute(AppConstValue.PUSH_LIVE_TAG + liveId);
                    break;
                case AppConstValue.LIVE_APPOINT_TYPE_CANCEL:// 取消预约请求返回，更新预约信息
                    SysToast.showToast(homePage.mContext, R.string.live_appoint_cancel_success);
                    FragmentHomePage.updateAppointStatus(homePage, liveId, 0);
                    button.setBackgroundResource(R.drawable.order_icon);
                    DeleteTagTask deleteTagTaskA = new DeleteTagTask(FragmentHomePage.getPushAgent(homePage));
                    deleteTagTaskA.execute(AppConstValue.PUSH_LIVE_TAG + liveId);
                    break;
                case 3:// 按返回的状态修正预约状态
                    // Action 3 shows no toast. Returned status 0 or 1 sets both the stored status
                    // and the drawable; any other status leaves both unchanged.
                    switch (appointBean.getStatus()) {
                        case 0:// 未预约
                            FragmentHomePage.updateAppointStatus(homePage, liveId, 0);
                            button.setBackgroundResource(R.drawable.order_icon);
                            break;
                        case 1:// 已预约
                            FragmentHomePage.updateAppointStatus(homePage, liveId, 1);
                            button.setBackgroundResource(R.drawable.order_yet_icon);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else if (appointBean != null && "10012".equals(appointBean.getCode())) {
            SysToast.showToast(homePage.mContext, R.string.live_out_date);
            FragmentHomePage.getRefreshLayout(homePage).startRefresh();
        }
        // Reached on success, on code 10012, on any other code and on a null bean.
        SysProgress.close();
    }
}
