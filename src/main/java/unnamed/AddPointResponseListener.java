/*
 * Handles the server's reply to a points request. onResponse casts the raw response to String and
 * hands it to handleAddPointResponse, which parses it into an AddPointBean and shows a long toast
 * with the points when the reply counts as a success.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.AddPointBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.android.volley.Response;

public class AddPointResponseListener implements Response.Listener {
    final PopChooseShareView shareView;

    public AddPointResponseListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onResponse(Object response) {
        handleAddPointResponse((String) response);

    }

    public void handleAddPointResponse(String responseString) {
        AddPointBean bean = (AddPointBean) (new CommonJsonParser().parse(responseString, AddPointBean.class));
        // A toast appears only if parsing gave a bean, its code equals ERROR_CODE_SUCCESS and
        // myPoint is not the string "0". A null myPoint still passes that last test.
        if (bean != null && NetConstValue.ERROR_CODE_SUCCESS.equals(bean.getCode()) && !"0".equals(bean.getMyPoint())) {
            // The text is add_point1, then myPoint, then add_point2. A myPoint of "5" sits between
            // the two resource strings.
            String addPoint = new StringBuilder(PopChooseShareView.getContext(shareView).getString(R.string.add_point1)).append(bean.getMyPoint()).append(PopChooseShareView.getContext(shareView).getString(R.string.add_point2)).toString();
            Toast.makeText(PopChooseShareView.getContext(shareView), addPoint, Toast.LENGTH_LONG).show();
        } else {
            return;
        }

    }

}
