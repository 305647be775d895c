package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.sys.SysProgress;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed APK download closes the progress and shows download_apk_fail. A forced update
 * (isoptional "1") then sends 102 to the callback handler, any other goes on with 100.
 */
public class DownloadApkErrorListener implements Response.ErrorListener {
    final UpdateVerFlow flow;

    public DownloadApkErrorListener(UpdateVerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        SystemLog.error("UpdateVerFlow", "downloadApk", volleyError.getMessage());
        SysProgress.close();
        Toast.makeText(UpdateVerFlow.getContext(flow), R.string.download_apk_fail, Toast.LENGTH_LONG).show();
        if ("1".equals(UpdateVerFlow.getCheckVersionBean(flow).getIsoptional())) {
            UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_EXIT);
        } else {
            UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NO_UPDATE);
        }
    }
}
