/*
 * Handles the live-detail reply. The parsed LiveVideoDetailBean is stored on the activity and the
 * progress indicator is closed. On a success code, the detail is either applied at once or a
 * confirmation dialog is shown first, depending on the network type.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.bean.LiveVideoDetailBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

import com.android.volley.Response;

/**
 * 直播详情的请求回调
 */
public class LiveDetailResponseListener implements Response.Listener<String>
{
	final VideoLiveActivity activity;

	public LiveDetailResponseListener (VideoLiveActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse (String response)
	{
		handleResponse(response);
	}

	public void handleResponse (String response)
	{
		CommonJsonParser<LiveVideoDetailBean> parser = new CommonJsonParser<LiveVideoDetailBean>();
		// Stored before any check, so a failed parse replaces earlier detail with null.
		VideoLiveActivity.setLiveDetail(activity, parser.parse(response, LiveVideoDetailBean.class));
		
		SysProgress.close();
		// A null result ends here without any message to the user.
		if (VideoLiveActivity.getLiveDetail(activity) != null)
		{
			// A non-success code shows the no-data toast instead.
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(VideoLiveActivity.getLiveDetail(activity).getCode()))
			{
				switch (NetState.getNetWorkType(activity.mContext))
				{
					// Network types 101, 102 and 103 ask for confirmation first. The dialog's
					// button result goes to the activity's message handler rather than starting
					// playback here.
					case 101:
					case 102:
					case 103:
						SysDialog.show(activity.mContext, null, activity.getResources().getString(R.string.net_notification), activity.getResources().getString(R.string.btn_continue_play), activity.getResources().getString(R.string.btn_cancel), false, VideoLiveActivity.getMessageHandler(activity));
						break;

					default:
						//Start to play
						VideoLiveActivity.applyLiveDetail(activity, VideoLiveActivity.getLiveDetail(activity));
						break;
				}

			}
			else
			{
				Toast.makeText(activity.mContext, activity.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
