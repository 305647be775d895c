/*
 * Click dispatcher for the viewing-history screen. It matches the view id against back, edit,
 * finish, clear and the reload root view, and returns after the first match. Edit and finish
 * toggle the activity's edit mode, swap which buttons are visible and redraw the adapter; both do
 * nothing when the record list is null or empty. Clear asks for confirmation through SysDialog
 * instead of clearing directly.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.sys.SysDialog;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

public class PlayRecordClickListener implements View.OnClickListener {
	
	final PlayRecordActivity activity;
	
	public PlayRecordClickListener(PlayRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		if (R.id.ll_back==view.getId()){//回退按钮		
			activity.finish();
			return;
		}
	
		if (R.id.btn_edit==view.getId()){//编辑按钮
			// A missing or empty list means there is nothing to edit, so the buttons stay as they
			// are.
			if (PlayRecordActivity.getRecordList(activity)==null || PlayRecordActivity.getRecordList(activity).size()==0){
				return;
			}
			
			/** 进入编辑模式 **/
			PlayRecordActivity.setEditMode(activity, true);
			PlayRecordActivity.getEditButton(activity).setVisibility(View.GONE);
			PlayRecordActivity.getFinishButton(activity).setVisibility(View.VISIBLE);		
			PlayRecordActivity.getClearButton(activity).setVisibility(View.VISIBLE);
				
			// The adapter is redrawn after the mode flag is set, so the rows are rebuilt under the
			// new mode.
			PlayRecordActivity.getAdapter(activity).notifyDataSetChanged();
			return;
		}
		
		if (R.id.btn_finish==view.getId()){//完成按钮
			if (PlayRecordActivity.getRecordList(activity)==null || PlayRecordActivity.getRecordList(activity).size()==0){
				return;
			}
			
			/** 退出编辑模式 **/
			PlayRecordActivity.setEditMode(activity, false);
			PlayRecordActivity.getEditButton(activity).setVisibility(View.VISIBLE);
			PlayRecordActivity.getFinishButton(activity).setVisibility(View.GONE);		
			PlayRecordActivity.getClearButton(activity).setVisibility(View.GONE);
			
			PlayRecordActivity.getAdapter(activity).notifyDataSetChanged();
			return;
		}
			
		if (R.id.btn_clear==view.getId()){//清空按钮
			// With no records, only a toast is shown, and no dialog or request is made.
			if (PlayRecordActivity.getRecordList(activity)==null || PlayRecordActivity.getRecordList(activity).size()==0){
				/** 提示无观看记录 **/ 
				Toast.makeText(PlayRecordActivity.getContext(activity), R.string.play_record_null, Toast.LENGTH_LONG).show();
				return;
			}else{
				/** 选择是否清空观看历史记录 **/
				String title=PlayRecordActivity.getContext(activity).getResources().getString(R.string.clear_play_record_prompt);
				String msg=PlayRecordActivity.getContext(activity).getResources().getString(R.string.clear_play_record_msg);
				String btn_ok=PlayRecordActivity.getContext(activity).getResources().getString(R.string.btn_ok);
				String btn_cancel=PlayRecordActivity.getContext(activity).getResources().getString(R.string.btn_cancel);
				// Nothing is cleared here; the activity's handler is handed to the dialog together
				// with the title, message and button labels.
				SysDialog.show(PlayRecordActivity.getContext(activity), title, msg, btn_ok, btn_cancel, false, PlayRecordActivity.getHandler(activity));
				return;
			}
		}
		
		if (R.id.rl_coommon_rootview==view.getId()){//加载按钮
			// Tapping the root view reloads the data.
			PlayRecordActivity.loadData(activity);
			return;
		}
	}	
}
