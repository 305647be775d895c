/*
 * Success callback for loading viewing history, either as a fresh page or appended to the current
 * one, as chosen at construction. The reply is parsed into a PlayRecordBean. On the success code
 * the total count is stored, the list is replaced or extended, and showPlayRecords draws it. Code
 * 10002 shows the server's message, other codes show a failure toast, and a reply that cannot be
 * parsed does nothing.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.PlayRecordBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.PlayRecordActivity;

import com.android.volley.Response;

public class PlayRecordLoadListener implements Response.Listener<String>{

	final PlayRecordActivity activity;
	
	/**
	 * True adds the new records to the existing list; false discards the old records first.
	 */
	private final boolean append;
	
	public PlayRecordLoadListener(PlayRecordActivity activity,boolean append) {
		this.activity = activity;
		this.append=append;
	}

	@Override
	public void onResponse(String response) {

		/** 处理加载成功响应 **/
		handleLoadResponse(response);
	}
	
	public void handleLoadResponse(String resultStr){
		
		PlayRecordBean analysisBean = (PlayRecordBean) new CommonJsonParser().parse(resultStr,PlayRecordBean.class);//解析json数据
		if (analysisBean != null) {		
			if(NetConstValue.ERROR_CODE_SUCCESS.equals(analysisBean.getCode())){//观看历史记录获取成功							
				//设置总条数
				PlayRecordActivity.setTotalCount(activity, Integer.parseInt(analysisBean.getTotalCount()));
				
				if (append){
					PlayRecordActivity.getRecordList(activity).addAll(analysisBean.getNewvodList());
				}else{	
					//刷新播放记录列表
					if (PlayRecordActivity.getRecordList(activity)!=null){
						// The old list is cleared before its reference is replaced by the new
						// page's list.
						PlayRecordActivity.getRecordList(activity).clear();
					}
					
					PlayRecordActivity.setRecordList(activity, analysisBean.getNewvodList());
				}
				
				//显示播放记录
				if (PlayRecordActivity.getRecordList(activity)!=null){				
					PlayRecordActivity.showPlayRecords(activity, PlayRecordActivity.getRecordList(activity), false, append);	
				}			
			}else if("10002".equals(analysisBean.getCode())){
				Toast.makeText(PlayRecordActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
			}else {//获取观看历史失败
				Toast.makeText(PlayRecordActivity.getContext(activity), R.string.play_record_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
