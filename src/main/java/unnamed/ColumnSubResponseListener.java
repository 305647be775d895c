/*
 * Applies the server's answer to a subscription request. After closing the progress dialog it
 * parses the reply into a ColumnSubBean and continues only on the success code. The action given
 * at construction picks the handling: 1 and 2 show a toast and set the subscribed flag to true or
 * false, while 3 takes the flag from the bean's status with no toast. Each of these cases also
 * relabels the subscribe button to match the new flag.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.ColumnSubBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.sys.SysProgress;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;

import com.android.volley.Response;

/**
 * 用户栏目订阅/取消订阅监听.
 */
public class ColumnSubResponseListener implements Response.Listener<String> {

    final ColumnDetailActivity activity;

    /**
     * Set by the caller to 1, 2 or 3 as handled below; any other value makes even a successful
     * reply change nothing.
     */
    private final int action;

    /**
     * 带两个参数的构造函数.
     * 
     * @param activity
     *            ColumnDetailActivity
     * @param action
     *            int
     */
    public ColumnSubResponseListener(ColumnDetailActivity activity, int action) {
        this.activity = activity;

        this.action = action;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    /**
     * 解析响应内容.
     * 
     * @param response
     *            String
     */
    public void parseResponse(String response) {

        // The dialog is closed before parsing, so it also goes away when the reply is unreadable
        // or reports a failure.
        SysProgress.close();

        ColumnSubBean bean = (ColumnSubBean) new CommonJsonParser().parse(
                response, ColumnSubBean.class);

        // A null bean or a code other than success is ignored with no message to the user, whereas
        // the error listener does show one.
        if (null != bean
                && NetConstValue.ERROR_CODE_SUCCESS.equals(bean
                        .getCode())) {
            switch (action) {
            case 1:
                Toast.makeText(
                        ColumnDetailActivity.getActivityContext(activity),
                        activity.getResources().getString(
                                R.string.column_sub_success), Toast.LENGTH_SHORT)
                        .show();
                ColumnDetailActivity.setSubscribed(activity, true);
                // The button may be missing, so its label is changed only when the activity
                // returns one; the subscribed flag has already been set either way.
                if (ColumnDetailActivity.getSubButton(activity) != null) {
                    ColumnDetailActivity.getSubButton(activity).setText(
                            activity.getResources().getString(R.string.unsub));
                }

                break;
            case 2:
                Toast.makeText(
                        ColumnDetailActivity.getActivityContext(activity),
                        activity.getResources().getString(
                                R.string.column_unsub_success),
                        Toast.LENGTH_SHORT).show();
                ColumnDetailActivity.setSubscribed(activity, false);
                if (ColumnDetailActivity.getSubButton(activity) != null) {
                    ColumnDetailActivity.getSubButton(activity).setText(
                            activity.getResources().getString(R.string.sub));
                }

                break;
            case 3:
                // Only status 1 counts as subscribed; any other value, 0 for example, is treated
                // as not subscribed.
                if (1 == bean.getStatus()) {
                    ColumnDetailActivity.setSubscribed(activity, true);
                    if (ColumnDetailActivity.getSubButton(activity) != null) {
                        ColumnDetailActivity.getSubButton(activity)
                                .setText(
                                        activity.getResources().getString(
                                                R.string.unsub));
                    }
                } else {
                    ColumnDetailActivity.setSubscribed(activity, false);
                    if (ColumnDetailActivity.getSubButton(activity) != null) {
                        ColumnDetailActivity.getSubButton(activity).setText(
                                activity.getResources().getString(R.string.sub));
                    }
                }
                break;
            default:
                break;
            }
        }
    }

}
