/*
 * Success callback for the verification-code request. The reply is parsed into a CommonBean. The
 * success code makes the activity show its prompt dialog, codes 10007, 10002 and 10011 each show
 * the server's message, and other codes show the get_random_fail toast. A reply that cannot be
 * parsed does nothing.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;

import com.android.volley.Response;

/**
 * 获取验证码监听器
 *
 */
public class RegisterRandomListener implements Response.Listener<String>{

	final RegisterActivity activity;
	
	public RegisterRandomListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {

		/** 处理加载成功响应 **/
		handleRandomResponse(response);
	}
	
	public void handleRandomResponse(String resultStr){
		
		CommonBean analysisBean = (CommonBean) new CommonJsonParser().parse(resultStr,CommonBean.class);//解析json数据
		if (analysisBean != null) {			
			if(NetConstValue.ERROR_CODE_SUCCESS.equals(analysisBean.getCode())){//短信验证码获取成功
				// No toast is shown on success; the dialog from showDialog is the only feedback.
				activity.showDialog();//显示提示对话框
			}else if("10007".equals(analysisBean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
			}else if("10002".equals(analysisBean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
			}else if("10011".equals(analysisBean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
			}else {//验证码获取失败
				Toast.makeText(RegisterActivity.getContext(activity), R.string.get_random_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
