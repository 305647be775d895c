/*
 * Any Volley failure of the request it listens to shows a long toast with the net_server_error
 * string, looked up through the ForgetPasswordActivity's context. The error itself is neither
 * shown nor logged, and the screen stays open.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.ForgetPasswordActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PhoneResetErrorListener implements Response.ErrorListener {

    final ForgetPasswordActivity activity;

    public PhoneResetErrorListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(ForgetPasswordActivity.getContext(activity), ForgetPasswordActivity.getContext(activity)
                .getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
    }
}
