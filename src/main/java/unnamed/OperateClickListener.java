/*
 * Handles a tap on a row's action button in the live list according to the show's state. A show
 * not yet started sends a booking or a cancel request, chosen by its booking status. A live or
 * replay show opens VideoLiveActivity with its id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.net.bean.NewLiveInfoBean;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

/**
 * 直播列表中预约/直播/回看按钮的点击事件；按钮的tag是行号
 */
public class OperateClickListener implements View.OnClickListener {
    
    final FragmentNewLive fragment;
    
    public OperateClickListener(FragmentNewLive fragmentNewLive) {
        this.fragment = fragmentNewLive;
    }
    
    @Override
    public void onClick(View view) {
        // The row comes from the tag, so one listener serves all rows; the tag must be an Integer.
        int position = (Integer) view.getTag();
        NewLiveInfoBean item = (NewLiveInfoBean) FragmentNewLive.getLiveList(fragment).get(position);
        switch (item.getLiveStatus()) {
            case NewLiveInfoBean.LIVE_STATUS_READY: // 未开始：预约或取消预约
                switch (item.getLiveAppointStatus()) {
                    case NewLiveInfoBean.LIVE_APPOINT_STATUS_UNAPPOINT: // 未预约， 发起预约请求
                        FragmentNewLive.requestAppoint(fragment, item.getId(), position, AppConstValue.LIVE_APPOINT_TYPE_APPOINT);
                        break;
                    case NewLiveInfoBean.LIVE_APPOINT_STATUS_APPOINTED: // 已预约，发起取消预约请求
                        FragmentNewLive.requestAppoint(fragment, item.getId(), position, AppConstValue.LIVE_APPOINT_TYPE_CANCEL);
                        break;
                    // Any other booking status sends nothing.
                    default:
                        break;
                }
                break;
            case NewLiveInfoBean.LIVE_STATUS_LIVE: // 正在直播
            case NewLiveInfoBean.LIVE_STATUS_REPLAY: // 回看
                Intent intent = new Intent(fragment.mContext, VideoLiveActivity.class);
                // The show id goes under videoId, the same key the push click handler fills.
                intent.putExtra("videoId", item.getId());
                fragment.startActivity(intent);
                break;
            // Any other live status does nothing.
            default:
                break;
        }
    }
}
