/*
 * Turns the reply to a feedback submission into a result for the user. The reply is parsed into a
 * CommonBean; the success code shows commit_success and closes the screen, "10002" shows the
 * server's own message, and any other code shows commit_fail.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.FeedBackActivity;

import com.android.volley.Response;

public class FeedBackResponseListener implements Response.Listener<String> {

    final FeedBackActivity activity;

    /**
     * 提交反馈结果监听.
     * 
     * @param activity
     *            FeedBackActivity
     */
    public FeedBackResponseListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    /**
     * 解析响应包.
     * 
     * @param response
     *            String
     */
    public void parseResponse(String response) {
        CommonBean bean = (CommonBean) new CommonJsonParser().parse(response,
                CommonBean.class);

        // An unreadable reply gives a null bean, and then nothing happens: the screen stays open
        // and no message is shown.
        if (null != bean) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(bean
                    .getCode())) {

                Toast.makeText(FeedBackActivity.getContext(activity),
                        R.string.commit_success, Toast.LENGTH_LONG).show();

                // Only success closes the screen; on any failure the activity stays, so the
                // entered text is still there to send again.
                activity.finish();
            } else if ("10002"
                    .equals(bean.getCode())) {

                Toast.makeText(FeedBackActivity.getContext(activity),
                        bean.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(FeedBackActivity.getContext(activity),
                        R.string.commit_fail, Toast.LENGTH_LONG).show();
            }
        }
    }

}
