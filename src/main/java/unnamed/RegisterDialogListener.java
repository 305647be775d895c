/*
 * Dialog button listener whose onClick body is empty, so a click on a button it is attached to
 * runs no code of its own.
 */
package unnamed;

import android.content.DialogInterface;

import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;

/**
 * 对话框按钮监听器，点击时不做处理
 *
 */
public class RegisterDialogListener implements DialogInterface.OnClickListener{
	
	final RegisterActivity activity;
	
	public RegisterDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
			
	}
}
