package unnamed;

import cn.cymevan.app.android.chinalms.push.MyPushMessageReceiver;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request errors are ignored here: nothing is shown, logged or retried; the next bind reports
 * again.
 */
public class PushRegErrorCallback implements Response.ErrorListener {
    final MyPushMessageReceiver receiver;

    public PushRegErrorCallback(MyPushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
