/*
 * Turns push on or off from the settings switch. It records the state "1" or "0" on the activity
 * and starts an async task that adds or removes the push tag through the activity's push agent. It
 * then writes the matching flags through the activity's shared editor and commits once at the end.
 */
package unnamed;

import android.widget.CompoundButton;

import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.push.tag.AddTagTask;
import cn.cymevan.app.android.chinalms.push.tag.DeleteTagTask;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

// 推送开关回调
public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingsActivity activity;

	public PushSwitchListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			SettingsActivity.setPushState(activity, "1");	
			AddTagTask addTagTask = new AddTagTask(SettingsActivity.getPushAgent(activity));
			addTagTask.execute(new String[]{AppConstValue.PUSH_TAG});
			// is_add_tag is only written as true here; switching push off leaves its stored value
			// as it was.
			SettingsActivity.getEditor(activity).putBoolean("is_push", true);
			SettingsActivity.getEditor(activity).putBoolean("is_add_tag", true);
		}else{
			SettingsActivity.setPushState(activity, "0");
			DeleteTagTask deleteTagTask = new DeleteTagTask(SettingsActivity.getPushAgent(activity));
			deleteTagTask.execute(new String[]{AppConstValue.PUSH_TAG});
			SettingsActivity.getEditor(activity).putBoolean("is_push", false);
		}
		// A single commit covers the puts from either branch; without it the flags stay pending in
		// the editor.
		SettingsActivity.getEditor(activity).commit();
	}

}
