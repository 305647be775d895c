/*
 * Turns the reply to a mail verification-code request into a long toast on the recovery screen.
 * The reply is parsed into a CommonBean; the success code shows get_mail_random_success, three
 * listed codes show the server's own message, and any other code shows get_random_fail.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.ForgetPasswordActivity;

import com.android.volley.Response;

public class MailRandomResponseListener implements Response.Listener {

    final ForgetPasswordActivity activity;

    public MailRandomResponseListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String s) {
        CommonJsonParser parser = new CommonJsonParser();
        CommonBean bean = (CommonBean) parser.parse(s, CommonBean.class);
        // A reply the parser cannot turn into a bean shows nothing at all.
        if (bean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity),
                        R.string.get_mail_random_success, Toast.LENGTH_LONG).show();
            } else if ("10007".equals(bean.getCode())) {
                // The codes 10007, 10002 and 10008 are handled alike; another code whose server
                // text should be shown needs its own branch here, or it falls through to the
                // generic failure string.
                Toast.makeText(ForgetPasswordActivity.getContext(activity), bean.getMessage(),
                        Toast.LENGTH_LONG).show();
            } else if ("10002".equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), bean.getMessage(),
                        Toast.LENGTH_LONG).show();
            } else if ("10008".equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), bean.getMessage(),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), R.string.get_random_fail,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
