/*
 * Failure handler for share requests. Whatever the VolleyError, a long toast shows the
 * net_server_error string from the share view's context. The error is neither logged nor
 * inspected.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ShareErrorListener implements Response.ErrorListener {
    final PopChooseShareView shareView;

    public ShareErrorListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Toast.makeText(PopChooseShareView.getContext(shareView),
                PopChooseShareView.getContext(shareView).getResources().getString(R.string.net_server_error), Toast.LENGTH_LONG).show();
    }
}
