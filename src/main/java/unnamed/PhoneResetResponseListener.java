/*
 * Turns the reply to a phone password reset into feedback on the recovery screen. The reply is
 * parsed into a CommonBean; the success code toasts get_new_password_success and finishes the
 * activity, codes 10006, 10002 and 10008 toast the server's message, and any other code toasts
 * get_new_password_fail.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.ForgetPasswordActivity;

import com.android.volley.Response;

public class PhoneResetResponseListener implements Response.Listener {

    final ForgetPasswordActivity activity;

    public PhoneResetResponseListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String s) {
        CommonJsonParser parser = new CommonJsonParser();
        CommonBean bean = (CommonBean) parser.parse(s, CommonBean.class);
        // A reply that does not parse gives no toast and the screen stays open, so the change
        // button can be pressed again.
        if (bean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity),
                        R.string.get_new_password_success, Toast.LENGTH_LONG).show();
                // Finishing only on success keeps the entered number, code and passwords in place
                // after each failure branch for another try.
                activity.finish();
            } else if ("10006".equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), bean.getMessage(),
                        Toast.LENGTH_LONG).show();
            } else if ("10002".equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), bean.getMessage(),
                        Toast.LENGTH_LONG).show();
            } else if ("10008".equals(bean.getCode())) {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), bean.getMessage(),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ForgetPasswordActivity.getContext(activity), R.string.get_new_password_fail,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
