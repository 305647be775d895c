/*
 * Success callback for mail registration. The reply is parsed into a CommonBean. On the success
 * code it records an analytics event tagged with the activity's mail-register tag, shows a success
 * toast and closes the registration screen. Codes 10011 and 10002 show the server's own message,
 * other codes show a generic failure toast, and a reply that cannot be parsed shows nothing.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;

import com.android.volley.Response;
import com.umeng.analytics.MobclickAgent;

public class RegisterMailListener implements Response.Listener<String>{

	final RegisterActivity activity;
	
	public RegisterMailListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		/** 处理加载成功响应 **/
		handleRegisterResponse(response);
	}
	
	public void handleRegisterResponse(String resultStr){
		
		CommonBean analysisBean = (CommonBean) new CommonJsonParser().parse(resultStr,CommonBean.class);//解析json数据
		if (analysisBean != null) {		
			if(NetConstValue.ERROR_CODE_SUCCESS.equals(analysisBean.getCode())){//注册成功
				//统计注册成功事件
				MobclickAgent.onEvent(RegisterActivity.getContext(activity), RegisterActivity.getMailRegisterTag(activity));			
				Toast.makeText(RegisterActivity.getContext(activity), R.string.register_mail_success, Toast.LENGTH_LONG).show();
				// Only the success branch closes the screen; on every other code the user stays on
				// the form and can try again.
				activity.finish();
			}else if("10011".equals(analysisBean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
			}else if("10002".equals(analysisBean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), analysisBean.getMessage(), Toast.LENGTH_LONG).show();
			}else {//注册失败		
				Toast.makeText(RegisterActivity.getContext(activity), R.string.register_mail_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
