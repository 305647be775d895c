/*
 * Click handler for the play-mode screen. The back item only closes the activity. The smooth and
 * high-definition items store "0" or "1" under the preference key "model", commit that value, and
 * then close the activity.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.PlayModelActivity;

public class PlayModelClickListener implements View.OnClickListener{
	
	final PlayModelActivity activity;

	public PlayModelClickListener(PlayModelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// Views with any other id fall through every branch and are ignored.
		if (R.id.ll_back==view.getId()){//回退按钮			
			activity.finish();	
		}else if (R.id.ll_play_flow==view.getId()){//流畅播放
			PlayModelActivity.getEditor(activity).putString("model","0");
			PlayModelActivity.getEditor(activity).commit();
			activity.finish();
		}else if (R.id.ll_play_high==view.getId()){//高清播放			
			PlayModelActivity.getEditor(activity).putString("model","1");
			PlayModelActivity.getEditor(activity).commit();
			activity.finish();
		}
	}
}
