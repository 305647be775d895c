/*
 * Success callback for the clear-history request. The reply is parsed into a CommonBean. On the
 * success code the activity leaves edit mode, shows the edit button, hides finish and clear,
 * empties the shared record list and redraws the adapter. Code 10008 shows the server's own
 * message, and any other code, or a reply that cannot be parsed, shows a generic failure toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

import com.android.volley.Response;

/**
 * 清空请求后台事件监听器类
 */
public class PlayRecordClearListener implements Response.Listener<String>{

	final PlayRecordActivity activity;
	
	public PlayRecordClearListener(PlayRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) {
		/** 处理加载成功响应 **/
		handleClearResponse(response);
	}
	
	public void handleClearResponse(String resultStr){
		
		CommonBean analysisBean = (CommonBean) new CommonJsonParser().parse(resultStr,CommonBean.class);//解析json数据
		// A null bean means the reply could not be parsed, and it falls through to the final else.
		if(analysisBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(analysisBean.getCode())){//清空观看历史成功
			Toast.makeText(PlayRecordActivity.getContext(activity), R.string.play_record_clear_success, Toast.LENGTH_LONG).show();
			/**退出编辑模式*/
			PlayRecordActivity.setEditMode(activity, false);
			PlayRecordActivity.getEditButton(activity).setVisibility(View.VISIBLE);
			PlayRecordActivity.getFinishButton(activity).setVisibility(View.GONE);		
			PlayRecordActivity.getClearButton(activity).setVisibility(View.GONE);
			
			// The list is emptied in place rather than replaced, and then notifyDataSetChanged
			// redraws the rows.
			PlayRecordActivity.getRecordList(activity).clear();
			PlayRecordActivity.getAdapter(activity).notifyDataSetChanged();
		}else if(analysisBean != null && "10008".equals(analysisBean.getCode())){
			Toast.makeText(PlayRecordActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
		}else {//清空观看历史失败
			Toast.makeText(PlayRecordActivity.getContext(activity), R.string.play_record_clear_fail, Toast.LENGTH_LONG).show();
		}
	}
}
