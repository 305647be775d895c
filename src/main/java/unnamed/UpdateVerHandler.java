/*
 * Handles the update dialog's button messages for UpdateVerFlow. OK starts the APK download.
 * Cancel tells the flow's callback handler either to exit or to continue without updating.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.sys.SysDialog;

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
		// Read before the switch, so the version bean must be set for every message. On cancel,
		// "1" sends UPDVER_EXIT; any other value, including null, sends UPDVER_NO_UPDATE.
		String isoptional = UpdateVerFlow.getCheckVersionBean(flow).getIsoptional();
		switch (msg.what)
		{
			case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK://yes更新
				UpdateVerFlow.callDownloadApk(flow);
				break;
			
			case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_CANCELCLICK:
				if ("1".equals(isoptional))
				{
					UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_EXIT);
				}
				else
				{
					UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NO_UPDATE);
				}	
				break;
			default:
				break;
		}
	}
}
