/*
 * Handles the server's reply to a play-time upload: it parses the reply into a CommonBean and,
 * only on the success code, passes the uploaded params to MainActivity.clearSentPlayTime.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.android.volley.Response;

import java.util.Map;

public class PlayTimeResponseListener implements Response.Listener<String> {
	
	final MainActivity activity;
	/**
	 * The raw request parameters, kept so the success path can hand exactly what was sent to
	 * clearSentPlayTime.
	 */
	private final Map params;

	public PlayTimeResponseListener(MainActivity activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onResponse(String response) {
		handlePlayTimeResult(response);
	}

	public void handlePlayTimeResult(String response) {
		CommonJsonParser parser = new CommonJsonParser();
		CommonBean commonBean = (CommonBean) parser.parse(response, CommonBean.class);
		if (commonBean != null) {
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(commonBean.getCode())) {
				// Any other code, or a null parse result, leaves clearSentPlayTime uncalled.
				MainActivity.clearSentPlayTime(activity, params);
			}
		}
	}

}
