/*
 * Handles the reply that carries the device's serial number. The response is parsed into a
 * SerialNoBean. On the success code, the serial is stored under "serial_no" through
 * WelcomeActivity's preferences editor and committed. Any other code shows the push_reg_fail
 * toast. When parsing gives null, nothing is stored or shown.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.SerialNoBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.WelcomeActivity;

import com.android.volley.Response;

/**
 * push 注册监听器
 */
public class PushRegResponseListener implements Response.Listener {
    final WelcomeActivity activity;
    private final Context context;

    public PushRegResponseListener(WelcomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is declared raw, so the response arrives as an Object and is cast to the
        // String body here.
        handleSerialNo((String) response);
    }

    public void handleSerialNo(String responseStr) {
        CommonJsonParser jsonParser = new CommonJsonParser();
        SerialNoBean serialNoBean = (SerialNoBean) jsonParser.parse(responseStr, SerialNoBean.class);
        if (serialNoBean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(serialNoBean.getCode())) {
                WelcomeActivity.getPrefsEditor(activity).putString("serial_no", serialNoBean.getSerialNo());
                WelcomeActivity.getPrefsEditor(activity).commit();
            } else {
                Toast.makeText(context, R.string.push_reg_fail, Toast.LENGTH_LONG).show();
            }
        }
    }
}
