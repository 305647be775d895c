/*
 * Parses the login server's JSON into a LoginBean and acts on its code. On success it writes the
 * login state through the activity's shared editor, sets MainActivity.boolLogin, returns RESULT_OK
 * and closes the login screen. Codes 10004, 10008 and 10002 show the server's own message, and any
 * other code shows the generic login_fail string. When parsing returns null, no toast or state
 * change happens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.LoginBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;

import com.android.volley.Response;

public class LoginResponseListener implements Response.Listener<String> {

	final LoginActivity activity;

	public LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleLoginResult(response);
	}

	public void handleLoginResult(String response) {
		LoginBean loginBean = (LoginBean) new CommonJsonParser().parse(response, LoginBean.class);
		if (loginBean != null) {
			if (NetConstValue.ERROR_CODE_SUCCESS.equals(loginBean.getCode())) {
				Toast.makeText(LoginActivity.getContext(activity), R.string.login_success, Toast.LENGTH_LONG).show();
				// The stored type is "0", the ucode comes from the server, and the account comes
				// from the trimmed input field.
				LoginActivity.getEditor(activity).putString("type", "0");
				LoginActivity.getEditor(activity).putString("ucode", loginBean.getUcode());
				LoginActivity.getEditor(activity).putString("account", LoginActivity.getAccountEdit(activity).getText().toString().trim());
				// Any saved password is removed, and all four edits are applied together by the
				// single commit that follows.
				LoginActivity.getEditor(activity).remove("password");
				LoginActivity.getEditor(activity).commit();
				// This static flag is what MainMessageHandler checks before it sends add-point
				// requests.
				MainActivity.boolLogin = true;
				activity.setResult(Activity.RESULT_OK);
				activity.finish();

				// boolSign works as a one-shot flag: if it was set before login, the sign page
				// opens right after this screen finishes and the flag is cleared.
				if (MainActivity.boolSign) {
					Intent intent = new Intent(LoginActivity.getContext(activity), SignHtml5DetailActivity.class);
					activity.startActivity(intent);
					MainActivity.boolSign = false;
				}

			} else if ("10004".equals(loginBean.getCode())) {
				Toast.makeText(LoginActivity.getContext(activity), loginBean.getMessage(), Toast.LENGTH_LONG).show();
			} else if ("10008".equals(loginBean.getCode())) {
				Toast.makeText(LoginActivity.getContext(activity), loginBean.getMessage(), Toast.LENGTH_LONG).show();
			} else if ("10002".equals(loginBean.getCode())) {
				Toast.makeText(LoginActivity.getContext(activity), loginBean.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				// Covers any non-success code not listed above.
				Toast.makeText(LoginActivity.getContext(activity), R.string.login_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}
