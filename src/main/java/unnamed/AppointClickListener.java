/*
 * Turns a tap on a row's booking button in a day's live list into a booking request. One instance
 * serves every row, because the row index comes from the button's tag.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentLiveList;

/**
 * 一天的直播列表中预约按钮的点击事件；按钮的tag是行号
 */
public class AppointClickListener implements View.OnClickListener {
    
    final FragmentLiveList list;
    
    public AppointClickListener(FragmentLiveList list) {
        this.list = list;
    }
    
    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a missing tag fails when it is unboxed.
        int position = (Integer) view.getTag();
        LiveInfoBean item = (LiveInfoBean) FragmentLiveList.liveListOf(list).get(position);
        // Only a show not yet started can be booked or cancelled.
        if (item.getLiveStatus() == LiveInfoBean.LIVE_STATUS_READY) {
            // The show's current booking status is passed along.
            FragmentLiveList.sendAppoint(list, item.getId(), position, item.getLiveAppointStatus());
        }
    }
}
