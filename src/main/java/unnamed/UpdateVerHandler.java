package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;

public class UpdateVerHandler extends Handler
{
	final UpdateVerFlow flow;
	
	public UpdateVerHandler (UpdateVerFlow flow)
	{
		this.flow = flow;
	}

	@Override
	public void handleMessage (Message msg)
	{
		// Read for every message, so the check bean must be set before any message arrives.
		String isoptional = UpdateVerFlow.getCheckVersionBean(flow).getIsoptional();
		switch (msg.what)
		{
			case 100://yes更新
				UpdateVerFlow.callDownloadApk(flow);
				break;
			
			case 101:
				// For 101, isoptional "1" sends 102 to the callback handler; any other value,
				// including null, sends 100.
				if ("1".equals(isoptional))
				{
					UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(102);
				}
				else
				{
					UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(100);
				}	
				break;
			default:
				break;
		}
	}
}
