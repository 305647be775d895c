/*
 * Parses the detail reply into an Html5DetailBean with CommonJsonParser and, when its code equals
 * the success constant, hands the bean to the activity's static bindDetail.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.Html5DetailBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;

import com.android.volley.Response;

public class Html5DetailResponseListener implements Response.Listener {

    final Html5DetailActivity activity;

    public Html5DetailResponseListener(Html5DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String s) {

        CommonJsonParser parser = new CommonJsonParser();
        Html5DetailBean bean = (Html5DetailBean) parser.parse(s, Html5DetailBean.class);
        // A reply that does not parse, or any other code, is dropped with no toast or log, and
        // nothing is bound.
        if (bean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode())) {
                Html5DetailActivity.bindDetail(activity, bean);
            }
        }
    }
}
