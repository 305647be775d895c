/*
 * Toggles the appointment of the live item held in the clicked view's tag. An unbooked item sends
 * an appoint request and a booked item sends a cancel request, both through
 * FragmentHomePage.requestAppoint with the clicked Button. Any other status does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

public class LiveAppointClickListener implements View.OnClickListener {
    
    final FragmentHomePage homePage;
    
    public LiveAppointClickListener(FragmentHomePage homePage) {
        this.homePage = homePage;
    }
    
    @Override
    public void onClick(View view) {
        // The clicked view must be a Button whose tag is a LiveInfoBean, or the casts throw.
        LiveInfoBean item = (LiveInfoBean) view.getTag();
        switch (item.getLiveAppointStatus()) {
            case LiveInfoBean.LIVE_APPOINT_STATUS_UNAPPOINT: // 未预约， 发起预约请求
                FragmentHomePage.requestAppoint(homePage, (Button) view, item.getId(), AppConstValue.LIVE_APPOINT_TYPE_APPOINT, true);
                break;
            case LiveInfoBean.LIVE_APPOINT_STATUS_APPOINTED: // 已预约，发起取消预约请求
                FragmentHomePage.requestAppoint(homePage, (Button) view, item.getId(), AppConstValue.LIVE_APPOINT_TYPE_CANCEL, true);
                break;
            default:
                break;
        }
    }
    
}
