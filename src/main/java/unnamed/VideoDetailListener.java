/*
 * Volley success callback for a video's details: the response is parsed into a VideoDetailBean and
 * stored on the activity, and the progress indicator is closed. With a success code it does one of
 * two things. On network types 101 to 103 it asks the user to confirm playback through the
 * activity's continue-play listener. On any other type it shows the details at once. A non-success
 * code shows a no-data toast.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.bean.VideoDetailBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

import com.android.volley.Response;

public class VideoDetailListener implements Response.Listener {
    final VideoOnDemandActivity activity;

    public VideoDetailListener(VideoOnDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleVideoDetail((String) response);
    }

    public void handleVideoDetail(String responseStr) {
        CommonJsonParser jsonParser = new CommonJsonParser();
        // The parsed bean is stored even when it is null or unsuccessful, replacing whatever
        // detail the activity held before.
        VideoOnDemandActivity.setVideoDetail(activity, (VideoDetailBean) jsonParser.parse(responseStr, VideoDetailBean.class));
        // The progress indicator closes before any checks, so it is dismissed on every outcome,
        // including a null parse.
        SysProgress.close();
        if (VideoOnDemandActivity.getVideoDetail(activity) != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(VideoOnDemandActivity.getVideoDetail(activity).getCode())) {
                // On types 101, 102 and 103 nothing is shown or played here; that waits for the
                // dialog's listener.
                switch (NetState.getNetWorkType(activity.mContext)) {
                    case 101:
                    case 102:
                    case 103:
                        //非wifi情况下提醒
                        SysDialog.show(activity.mContext, null, activity.getResources().getString(R.string.net_notification),
                                activity.getResources().getString(R.string.btn_continue_play),
                                activity.getResources().getString(R.string.btn_cancel),
                                false, VideoOnDemandActivity.getContinuePlayListener(activity));
                        break;
                    default:
                        VideoOnDemandActivity.showVideoDetail(activity, VideoOnDemandActivity.getVideoDetail(activity));
                        break;
                }

            } else {
                Toast.makeText(activity.mContext, activity.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
