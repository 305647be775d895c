/*
 * Runs after the clear-cache confirm dialog reports back. An OK click deletes the cache
 * directory's files, shows a success toast and refreshes the cache-size label; any other message
 * is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;
import cn.cymevan.app.android.utils.CommonUtil;

import java.io.File;

//有关清除缓存后的Handler
public class SettingsClearCacheHandler extends Handler {

	final SettingsActivity activity;
	
	public SettingsClearCacheHandler(SettingsActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK:
			CommonUtil.delAllFile(new File(SettingsActivity.getCachePath(activity)));
			Toast.makeText(SettingsActivity.getContext(activity), R.string.clear_success, Toast.LENGTH_LONG).show();
			// The size is recomputed from disk after deletion rather than set to zero, so any
			// files left behind still show in the label.
			File dir = new File(SettingsActivity.getCachePath(activity));
			if (dir.exists() && dir.isDirectory()) {
				try {
					SettingsActivity.getCacheSizeView(activity).setText(CommonUtil.formatFileSize(CommonUtil.getFileSize(dir)));
				} catch (Exception e) {
					// If measuring or formatting fails, the stack trace is printed and the label
					// keeps its old text.
					e.printStackTrace();
				}
			} else {			
				// A missing path, or one that is not a directory, is shown as 0M without
				// measuring.
				SettingsActivity.getCacheSizeView(activity).setText("0M");
			}
			break;
		default:
			break;
		}

	}

}
