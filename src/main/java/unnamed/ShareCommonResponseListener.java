/*
 * Parses a share-related server reply into a CommonBean. onResponse casts the raw response to
 * String, so a response of any other type throws ClassCastException. A null parse result returns
 * early, and a non-null result leads to no further action.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.android.volley.Response;

public class ShareCommonResponseListener implements Response.Listener {
    final PopChooseShareView shareView;

    public ShareCommonResponseListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onResponse(Object response) {
        parseCommonResponse((String) response);

    }

    public void parseCommonResponse(String responseString) {
        CommonJsonParser parser = new CommonJsonParser();
        CommonBean response = (CommonBean) parser.parse(responseString, CommonBean.class);
        if (response == null) {

            return;
        }


    }
}
