/*
 * Handles the app server's reply to a push registration sent from MyPushMessageReceiver. The
 * string is parsed into a CommonBean, and its code chooses between saving a boolean through the
 * receiver's preferences editor and showing a failure toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.CommonBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.push.MyPushMessageReceiver;

import com.android.volley.Response;

/**
 * 百度推送信息注册到应用服务器的回调
 */
public class PushRegSuccessCallback implements Response.Listener<String> {
    /**
     * Only code "10000" stores isSendPush, so onBind reports no more; other codes show a toast on
     * the given context, and a failed parse does nothing.
     */
    final MyPushMessageReceiver receiver;
    /**
     * Used only to show the failure toast, and may differ from the receiver.
     */
    private final Context context;

    public PushRegSuccessCallback(MyPushMessageReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        CommonJsonParser jsonParser = new CommonJsonParser();
        CommonBean commonBean = (CommonBean) jsonParser.parse(response, CommonBean.class);
        // The null test comes first, so an unparsable reply never reaches getCode(); for example,
        // a bean with code 10001 shows the toast, while a null bean shows nothing.
        if (commonBean != null) {
            if (NetConstValue.ERROR_CODE_SUCCESS.equals(commonBean.getCode())) {
                MyPushMessageReceiver.getPrefsEditor(receiver).putBoolean("isSendPush", true);
                MyPushMessageReceiver.getPrefsEditor(receiver).commit();
            } else {
                Toast.makeText(context, R.string.push_reg_fail, Toast.LENGTH_LONG).show();
            }
        }
    }
}
