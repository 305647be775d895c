/*
 * Handles clicks on the sign page. Only the back button has an action, closing the page; all other
 * ids are ignored.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;

// 签到相关点击事件
public class SignHtml5ClickListener implements View.OnClickListener{
	
	final SignHtml5DetailActivity activity;
	
	public SignHtml5ClickListener(SignHtml5DetailActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back://返回
			activity.finish();
			break;
		default:
			break;
		}
	}
	

}
