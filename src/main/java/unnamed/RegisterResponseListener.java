/*
 * Reacts to the phone-registration reply by parsing the JSON body into a CommonBean and letting
 * its code choose the outcome. Success records an analytics event, shows a success toast and
 * closes the screen. Codes 10006, 10011 and 10002 show the server's own message, and any other
 * code shows a fixed failure string.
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

//注册反馈接口
public class RegisterResponseListener implements Response.Listener {
	
	final RegisterActivity activity;

	public RegisterResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {		
		handleResponse((String)response);		
	}

	public void handleResponse(String jsonStr) {
		CommonJsonParser jsonParser = new CommonJsonParser();
		// If parsing yields null, no toast appears and the screen stays open.
		CommonBean bean = (CommonBean) jsonParser.parse(jsonStr, CommonBean.class);
		if(bean != null){
			if(NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode())){
				
				//友盟统计 手机注册
				MobclickAgent.onEvent(RegisterActivity.getContext(activity), RegisterActivity.getPhoneRegisterTag(activity));
				Toast.makeText(RegisterActivity.getContext(activity), R.string.register_phone_success,Toast.LENGTH_LONG).show();
				// Only success closes the screen, so after any error code the user stays on the
				// form and can try again.
				activity.finish();				
			}else if("10006".equals(bean.getCode())){		
				Toast.makeText(RegisterActivity.getContext(activity), bean.getMessage(),Toast.LENGTH_LONG).show();
			}else if("10011".equals(bean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), bean.getMessage(),Toast.LENGTH_LONG).show();
			}else if("10002".equals(bean.getCode())){
				Toast.makeText(RegisterActivity.getContext(activity), bean.getMessage(),Toast.LENGTH_LONG).show();
			}else{
				// Any code not matched above, such as 10003, lands here and gets a local string
				// instead of bean.getMessage().
				Toast.makeText(RegisterActivity.getContext(activity), R.string.register_mail_fail,Toast.LENGTH_LONG).show();
			}
		}
	}

}
