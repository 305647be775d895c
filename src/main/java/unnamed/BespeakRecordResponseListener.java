package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.BespeakRecordBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.BespeakRecordActivity;

import com.android.volley.Response;

/**
 * 请求预约记录结果.
 */
public class BespeakRecordResponseListener implements Response.Listener<String> {

    final BespeakRecordActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            BespeakRecordActivity
     */
    public BespeakRecordResponseListener(BespeakRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    /**
     * 处理返回结果.
     * 
     * @param response
     *            String
     */
    public void parseResponse(String response) {

        BespeakRecordBean bean = (BespeakRecordBean) new CommonJsonParser()
                .parse(response, BespeakRecordBean.class);

        // Code 10000 hands the bean to the activity. Code 10002 shows the server's own message,
        // and any other code, or an unreadable reply, shows a fixed failure text.
        if (bean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(bean
                .getCode())) {
            // 请求成功
            activity.dealNetData(bean);
        } else if (bean != null && "10002"
                .equals(bean.getCode())) {

            // This text comes verbatim from the server response.
            Toast.makeText(BespeakRecordActivity.getActivityContext(activity),
                    bean.getMessage(), Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(BespeakRecordActivity.getActivityContext(activity),
                    R.string.bespeak_record_fail, Toast.LENGTH_LONG).show();

        }
    }
}
