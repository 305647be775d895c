/*
 * Parses the topic header reply into a Special2DetailBean with CommonJsonParser. A successful bean
 * goes to Special2Activity.applyDetail, and the activity's finishRefresh covers every other
 * outcome.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.Special2DetailBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.Special2Activity;

import com.android.volley.Response;

/**
 * Topic header reply: code 10000 fills the header, anything else only ends the refresh.
 */
public class SubjectDetailListener implements Response.Listener<String> {

    final Special2Activity activity;

    public SubjectDetailListener(Special2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Special2DetailBean detailBean = (Special2DetailBean) new CommonJsonParser()
                .parse(response, Special2DetailBean.class);
        // The null test comes first, so an unparsable reply takes the else branch instead of
        // failing on getCode().
        if (null != detailBean && NetConstValue.ERROR_CODE_SUCCESS.equals(detailBean.getCode())) {
            // On success only applyDetail is called here, with no finishRefresh.
            Special2Activity.applyDetail(activity, detailBean);
        } else {
            Special2Activity.finishRefresh(activity);
        }
    }
}
