/*
 * Handles the server reply to a collect request from the on-demand video screen. The progress
 * indicator is closed, the JSON is parsed into a CollectBean, and on a success code the activity's
 * collected flag and collect button background are updated. Actions 1 and 2 also show a toast.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CollectBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

import com.android.volley.Response;

/**
 * 收藏回调
 */
public class CollectResponseListener implements Response.Listener<String>
{
	final VideoOnDemandActivity activity;
	/**
	 * Chooses the branch. 1 marks the video collected, 2 clears that, and 3 only reads the current
	 * state. Any other value changes nothing.
	 */
	private final int action;

	public CollectResponseListener (VideoOnDemandActivity activity, int action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onResponse (String response)
	{
		handleResponse(response);
	}

	public void handleResponse (String response)
	{
		// Closed before parsing, so the indicator goes away even when the reply cannot be parsed
		// or reports a failure.
		SysProgress.close();
		CollectBean collectBean = (CollectBean) new CommonJsonParser().parse(response, CollectBean.class);
		if (collectBean != null)
		{
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(collectBean.getCode()))
			{
				switch (action)
				{
					case 1:
						VideoOnDemandActivity.setCollected(activity, true);
						Toast.makeText(activity.mContext, activity.getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
						activity.btnCollect.setBackgroundResource(R.drawable.btn_collect_bg_hightlight);
						break;

					case 2:
						VideoOnDemandActivity.setCollected(activity, false);
						Toast.makeText(activity.mContext, activity.getString(R.string.collect_cancel_success), Toast.LENGTH_SHORT).show();
						activity.btnCollect.setBackgroundResource(R.drawable.btn_collect_bg_normal);
						break;

					case 3:
						// Status 1 turns the flag and highlight on. Any other status leaves the
						// screen as it is, and this check never shows a toast.
						if (1 == collectBean.getStatus())
						{
							VideoOnDemandActivity.setCollected(activity, true);
							activity.btnCollect.setBackgroundResource(R.drawable.btn_collect_bg_hightlight);
						}
						break;

					default:
						break;
				}
			}
		}
	}
}
