package unnamed;

import android.view.View;
import android.widget.Button;

import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

public class LiveAppointClickListener implements View.OnClickListener {
    
    final FragmentHomePage homePage;
    
    public LiveAppointClickListener(FragmentHomePage homePage) {
        this.homePage = homePage;
    }
    
    @Override
    public void onClick(View view) {
        LiveInfoBean item = (LiveInfoBean) view.getTag();
        switch (item.getLiveAppointStatus()) {
            case 0: // 未预约， 发起预约请求
                FragmentHomePage.requestAppoint(homePage, (Button) view, item.getId(), 1, true);
                break;
            case 1: // 已预约，发起取消预约请求
                FragmentHomePage.requestAppoint(homePage, (Button) view, item.getId(), 2, true);
                break;
            // Any other status is ignored.
            default:
                break;
        }
    }
    
}
