/*
 * Tells the user when a points request fails: whatever the VolleyError, a long toast shows the
 * net_server_error string, using the share view's context for both the text and the toast.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AddPointErrorListener implements Response.ErrorListener {
    /**
     * Share view whose context supplies the toast and the string resources.
     */
    final PopChooseShareView shareView;

    public AddPointErrorListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Toast.makeText(
                PopChooseShareView.getContext(shareView),
                PopChooseShareView.getContext(shareView).getResources()
                        .getString(R.string.net_server_error),
                Toast.LENGTH_LONG).show();
    }
}
