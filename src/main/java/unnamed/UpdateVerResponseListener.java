/*
 * Handles the version-check reply for UpdateVerFlow. The parsed CheckVersionBean is stored on the
 * flow first, and the progress indicator is closed when the check came from settings. The reply's
 * code then decides the outcome. On success the share path is saved and the remote version code is
 * compared with the app's, which either shows the update dialog or reports no update. Other codes
 * show a toast, send a result to the flow's optional callback handler, or both.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CheckVersionBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.utils.CommonUtil;

import com.android.volley.Response;

public class UpdateVerResponseListener implements Response.Listener<String> {
    final UpdateVerFlow flow;
    
    public UpdateVerResponseListener(UpdateVerFlow flow) {
        this.flow = flow;
    }
    
    @Override
    public void onResponse(String response) {
        handleVersionResponse(response);
    }
    
    public void handleVersionResponse(String response) {
        CommonJsonParser parser = new CommonJsonParser();
        // Stored before any branching, so every later step reads the same bean through
        // getCheckVersionBean.
        UpdateVerFlow.setCheckVersionBean(flow, (CheckVersionBean) parser.parse(response, CheckVersionBean.class));
        // Only a check started from settings closes the progress indicator here.
        if (UpdateVerFlow.getCallType(flow) == UpdateVerFlow.CALL_TYPE_SETTING) {// 关闭进度对话框
            SysProgress.close();
        }
        // A null bean is treated as a failed check: it shows the fail toast and sends
        // UPDVER_NEWEST when a handler is set.
        if (UpdateVerFlow.getCheckVersionBean(flow) == null) {
            Toast.makeText(UpdateVerFlow.getContext(flow), R.string.new_version_check_fail, Toast.LENGTH_LONG).show();
            if (UpdateVerFlow.getCallbackHandler(flow) != null) {
                UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NEWEST);
            }
        } else {
            final String code = UpdateVerFlow.getCheckVersionBean(flow).getCode();
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(code)) { // 返回结果正常
                // sharePath is written both to AppGlobal and to the preferences, with null stored
                // as "", so both copies hold the same value.
                if (UpdateVerFlow.getCheckVersionBean(flow).getSharePath() == null) {
                    AppGlobal.sharePath = "";
                    CommonUtil.setPreference(UpdateVerFlow.getContext(flow), "sharePath", "");
                } else {
                    AppGlobal.sharePath = UpdateVerFlow.getCheckVersionBean(flow).getSharePath();
                    CommonUtil.setPreference(UpdateVerFlow.getContext(flow), "sharePath", UpdateVerFlow.getCheckVersionBean(flow).getSharePath());
                }
                // A null or empty version code counts as no update. It is logged as an error, the
                // newest-version toast is shown and UPDVER_NO_UPDATE is sent.
                if (TextUtils.isEmpty(UpdateVerFlow.getCheckVersionBean(flow).getVersionCode())) {
                    SystemLog.error("UpdateVerFlow", "onResponse", "version code is null");
                    Toast.makeText(UpdateVerFlow.getContext(flow), R.string.update_ver_newest, Toast.LENGTH_LONG).show();
                    if (UpdateVerFlow.getCallbackHandler(flow) != null) {
                        UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NO_UPDATE);
                    }
                } else {
                    // When callIsNewerVersion reports the remote code as newer, the update dialog
                    // shows the remote description and no handler message is sent here.
                    if (UpdateVerFlow.callIsNewerVersion(flow, UpdateVerFlow.getCheckVersionBean(flow).getVersionCode())) { // 远程版本号新，需要更新
                        UpdateVerFlow.callShowUpdateDialog(flow, UpdateVerFlow.getCheckVersionBean(flow).getVersionDesc());
                    } else {// 远程版本号没有新，不需要更新
                        if (UpdateVerFlow.getCallbackHandler(flow) != null) {
                            // With no newer version, a startup check gets UPDVER_NO_UPDATE and a
                            // settings check gets UPDVER_NEWEST; other call types get no message.
                            if (UpdateVerFlow.getCallType(flow) == UpdateVerFlow.CALL_TYPE_SYS_INIT) {
                                UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NO_UPDATE);
                            } else if (UpdateVerFlow.getCallType(flow) == UpdateVerFlow.CALL_TYPE_SETTING) {
                                UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NEWEST);
                            }
                        }
                    }
                }
            } else if("0003".equals(code)) {
                // Code 0003 sends UPDVER_NEWEST with no toast.
                if (UpdateVerFlow.getCallbackHandler(flow) != null) {
                    UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NEWEST);
                }
            } else if("10002".equals(UpdateVerFlow.getCheckVersionBean(flow).getCode())) {
                // Code 10002 shows the server's own message and sends nothing to the handler.
                Toast.makeText(UpdateVerFlow.getContext(flow), UpdateVerFlow.getCheckVersionBean(flow).getMessage(), Toast.LENGTH_LONG).show();
            } else { // 不是正常返回结果
                // Any other code shows the fail toast and reports UPDVER_NEWEST, the same as a
                // null bean.
                Toast.makeText(UpdateVerFlow.getContext(flow), R.string.new_version_check_fail, Toast.LENGTH_LONG).show();
                if (UpdateVerFlow.getCallbackHandler(flow) != null) {
                    UpdateVerFlow.getCallbackHandler(flow).sendEmptyMessage(UpdateVerFlow.UPDVER_NEWEST);
                }
            }
        }
    }
}
