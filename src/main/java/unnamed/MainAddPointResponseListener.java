/*
 * Tells the user about points gained. A reply parsed into an AddPointBean, with the success code
 * and a myPoint other than "0", becomes a long toast; any other reply is silent.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.AddPointBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.android.volley.Response;

public class MainAddPointResponseListener implements Response.Listener<String> {
	
	final MainActivity activity;

	public MainAddPointResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleAddPointResult(response);
	}

	public void handleAddPointResult(String data) {
		CommonJsonParser parser = new CommonJsonParser();
		AddPointBean addPointBean = (AddPointBean) parser.parse(data, AddPointBean.class);
		if (addPointBean != null) {
			// myPoint is compared as text, so only the exact string "0" is skipped.
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(addPointBean.getCode()) && !"0".equals(addPointBean.getMyPoint())) {
				// The message joins add_point1, the point value and add_point2; for example,
				// myPoint "5" gives add_point1 + "5" + add_point2.
				String notice = MainActivity.getContext(activity).getString(R.string.add_point1) + addPointBean.getMyPoint() + MainActivity.getContext(activity).getString(R.string.add_point2);
				Toast.makeText(MainActivity.getContext(activity), notice, Toast.LENGTH_LONG).show();
			}
		}
	}
}
