/*
 * Turns the update-version flow's result messages into UI. An exit result brings MainActivity to
 * the top and closes settings. The newest result and the error result each show a toast, and other
 * codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

//有关更新自己的Handler
public class SettingsUpdateHandler extends Handler {

	final SettingsActivity activity;
	
	public SettingsUpdateHandler(SettingsActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UpdateVerFlow.UPDVER_EXIT:
			Intent intent = new Intent(SettingsActivity.getContext(activity), MainActivity.class);
			// CLEAR_TOP finishes activities above an existing MainActivity so it comes to the
			// front instead of a second copy being stacked; the extra carries true under
			// from_ver_upd.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from_ver_upd", true);
			activity.startActivity(intent);
			// Finishing after starting MainActivity keeps settings off the back stack.
			activity.finish();
			break;
		case UpdateVerFlow.UPDVER_NEWEST:
			Toast.makeText(SettingsActivity.getContext(activity), R.string.update_ver_newest, Toast.LENGTH_LONG).show();
			break;
		case UpdateVerFlow.UPDVER_ERROR:
			Toast.makeText(SettingsActivity.getContext(activity), R.string.new_version_check_fail, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}

	}

}
