package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

import com.android.volley.Response;

/**
 * Handles the server reply to deleting one record. position indexes the record list directly, not
 * a row.
 */
public class PlayRecordDeleteListener implements Response.Listener<String>{

	final PlayRecordActivity activity;
	
	/** 位置索引 **/
	private final int position;
	
	public PlayRecordDeleteListener(PlayRecordActivity activity,int position) {
		this.activity = activity;
		this.position=position;
	}

	@Override
	public void onResponse(String response) {

		/** 处理加载成功响应 **/
		handleDeleteResponse(response);
	}
	
	public void handleDeleteResponse(String resultStr){
		
		CommonBean analysisBean = (CommonBean) new CommonJsonParser().parse(resultStr,CommonBean.class);//解析json数据
		// On 10000 the record is removed locally and the list redrawn. position is an int, so
		// remove treats it as an index. Other codes, or an unreadable reply, leave the list as it is.
		if(analysisBean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(analysisBean.getCode())){//删除观看历史成功						
			Toast.makeText(PlayRecordActivity.getContext(activity), R.string.play_record_delete_success, Toast.LENGTH_LONG).show();
			
			//刷新播放记录列表
			PlayRecordActivity.getRecordList(activity).remove(position);

			PlayRecordActivity.getAdapter(activity).notifyDataSetChanged();
		}else if(analysisBean != null && "10008".equals(analysisBean.getCode())){
			Toast.makeText(PlayRecordActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
		}else {//删除观看历史失败
			Toast.makeText(PlayRecordActivity.getContext(activity), R.string.play_record_delete_fail, Toast.LENGTH_LONG).show();
		}
	}
}
