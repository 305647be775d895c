/*
 * Handles the server's reply to a push-tag request. The JSON string is parsed into a CommonBean
 * and its code is compared with the success code; no UI or activity state is changed.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

import com.android.volley.Response;

// 反馈回调监听
public class PushTagResponseListener implements Response.Listener {
	
	final SettingsActivity activity;	

	public PushTagResponseListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// Volley hands the body over as Object, and the cast assumes the request delivers a
		// String.
		handleResponse((String) response);
	}

	public void handleResponse(String jsonStr) {
		CommonJsonParser jsonParser = new CommonJsonParser();
		CommonBean commonBean = (CommonBean) jsonParser.parse(jsonStr, CommonBean.class);
		// A null bean ends handling with nothing shown.
		if(commonBean != null){
			if(!NetConstValue.ERROR_CODE_SUCCESS.equals(commonBean.getCode())){				
				"10002".equals(commonBean.getCode());
			}
		}
	}
	

}
