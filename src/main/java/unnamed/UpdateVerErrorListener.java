/*
 * Error callback for UpdateVerFlow's version check. It logs the error and closes the progress
 * dialog for a check started from settings. It then shows new_version_check_fail and, if the flow
 * has a callback handler, sends it UPDVER_NEWEST.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed version check is reported like an unreadable reply: the fail toast, then message 101,
 * so the caller goes on.
 */
public class UpdateVerErrorListener implements Response.ErrorListener {
    final UpdateVerFlow flow;

    public UpdateVerErrorListener(UpdateVerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        SystemLog.error("UpdateVerFlow", "errorListener", volleyError.getMessage());
        // Only the settings call type closes SysProgress here.
        if (UpdateVerFlow.getCallType(flow) == UpdateVerFlow.CALL_TYPE_SETTING) {// 关闭进度对话框
            SysProgress.close();
        }
        Toast.makeText(UpdateVerFlow.getContext(flow), R.string.new_version_check_fail, Toast.LENGTH_LONG).show();
        // A null handler skips the message. WelcomeUpdateHandler, for example, treats
        // UPDVER_NEWEST like UPDVER_NO_UPDATE and goes home.
        if (UpdateVerFlow.getCallbackHandler(flow) != null) {
            UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NEWEST);
        }
    }
}
