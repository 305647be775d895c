/*
 * Handles the reply to a column subscription request on the on-demand screen. It closes the
 * progress indicator and parses a ColumnSubBean. On a success code it updates the subscribed flag
 * and the sub/unsub button text, and shows a toast for types 1 and 2.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.ColumnSubBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

import com.android.volley.Response;

/**
 * 订阅的回调
 */
public class VodColumnSubResponseListener implements Response.Listener<String>
{
	final VideoOnDemandActivity activity;
	/**
	 * 1 subscribes, 2 unsubscribes, and 3 only reads the current state. Any other value changes
	 * nothing.
	 */
	private final int requestType;

	public VodColumnSubResponseListener (VideoOnDemandActivity activity, int requestType)
	{
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onResponse (String response)
	{
		handleResponse(response);
	}

	public void handleResponse (String response)
	{
		// Closed first, so a failed or unparseable reply still dismisses the indicator. Those
		// replies then change nothing further.
		SysProgress.close();
		ColumnSubBean bean = (ColumnSubBean) new CommonJsonParser().parse(response, ColumnSubBean.class);
		if (bean != null)
		{
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode()))
			{
				switch (requestType)
				{
					case 1:
						Toast.makeText(activity.mContext, activity.getResources().getString(R.string.column_sub_success), Toast.LENGTH_SHORT).show();
						VideoOnDemandActivity.setSubscribed(activity, true);
						// The button then offers the opposite action, so after subscribing it
						// reads unsub.
						VideoOnDemandActivity.getSubUnsubButton(activity).setText(activity.getResources().getString(R.string.unsub));
						break;

					case 2:
						Toast.makeText(activity.mContext, activity.getResources().getString(R.string.column_unsub_success), Toast.LENGTH_SHORT).show();
						VideoOnDemandActivity.setSubscribed(activity, false);
						VideoOnDemandActivity.getSubUnsubButton(activity).setText(activity.getResources().getString(R.string.sub));
						break;

					case 3:
						// Only status 1 updates the screen, and no toast is shown. Other statuses
						// keep the current state.
						if (1 == bean.getStatus())
						{
							//已经订阅
							VideoOnDemandActivity.setSubscribed(activity, true);
							VideoOnDemandActivity.getSubUnsubButton(activity).setText(activity.getResources().getString(R.string.unsub));
						}
						break;

					default:
						break;
				}

			}
		}
	}
}
