/*
 * Dispatches taps on the settings screen by view id. Back closes the screen, and several rows open
 * other activities. Clear shows a confirm dialog whose answer goes to the activity's clear
 * handler. Check-version starts an update flow that reports to the activity's update handler. Ids
 * not listed do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.FeedBackActivity;
import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;
import cn.cymevan.app.android.chinalms.ui.activity.PlayModelActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

// 设置的页面点击回调监听
public class SettingsClickListener implements View.OnClickListener {
	
	final SettingsActivity activity;

	public SettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(R.id.ll_back == v.getId()){
			activity.finish();
		}else if(R.id.ll_play_choose == v.getId()){
			Intent intent = new Intent(SettingsActivity.getContext(activity), PlayModelActivity.class);
			activity.startActivity(intent);
		}else if(R.id.ll_clear ==v.getId()){
			String title = SettingsActivity.getContext(activity).getResources().getString(R.string.clear_prompt);
			String msg = SettingsActivity.getContext(activity).getResources().getString(R.string.clear_msg);
			String okBtn = SettingsActivity.getContext(activity).getResources().getString(R.string.btn_ok);
			String noBtn = SettingsActivity.getContext(activity).getResources().getString(R.string.btn_cancel);
			// The title, message and both button labels come from string resources. The dialog's
			// answer is posted to the clear handler, which deletes the cache only on OK.
			SysDialog.show(SettingsActivity.getContext(activity), title, msg, okBtn, noBtn, false, SettingsActivity.getClearHandler(activity));
		}else if(R.id.ll_check_version == v.getId()){
			// The flow reports its outcome as messages to the update handler, which shows a toast
			// or returns to MainActivity.
			UpdateVerFlow verFlow = new UpdateVerFlow(SettingsActivity.getContext(activity), UpdateVerFlow.CALL_TYPE_SETTING, SettingsActivity.getUpdateHandler(activity));
			verFlow.startFlow();
		}else if(R.id.ll_feedback == v.getId()){
			Intent intent = new Intent(SettingsActivity.getContext(activity), FeedBackActivity.class);
			activity.startActivity(intent);
		}else if(R.id.ll_version == v.getId()){
			Intent intent = new Intent(SettingsActivity.getContext(activity), GuideActivity.class);
			activity.startActivity(intent);
		}
	}

}
