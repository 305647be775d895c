/*
 * Routes messages received by this PlayTimeHandler to MainActivity's static helpers. WHAT_SAVE
 * passes the message's bundle to handlePlayData, and WHAT_SEND uploads the stored play-time
 * records.
 */
package unnamed;

import android.os.Message;

import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

public class MainMessageHandler extends PlayTimeHandler {
	final MainActivity activity;

	public MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_SAVE:
			MainActivity.handlePlayData(activity, msg.getData());
			break;

		case WHAT_SEND:
			MainActivity.uploadPlayTimeRecords(activity);
			break;

		case WHAT_ADD_POINT:
			// WHAT_ADD_POINT requests points for the bundle's videoId only while boolLogin is set;
			// otherwise the message is dropped.
			if (MainActivity.boolLogin) {
				MainActivity.requestAddPoint(activity, msg.getData().get("videoId").toString());
			}
			break;

		default:
			break;
		}
	}
}
