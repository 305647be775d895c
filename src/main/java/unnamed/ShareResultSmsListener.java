/*
 * Receives the outcome of a share in onComplete. Using the PopChooseShareView it was built with,
 * it either asks that view to add points or shows the share_no toast through the view's context.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Quiet-start result listener. It reacts only to codes 200 and -101.
 */
public class ShareResultSmsListener implements SocializeListeners.SnsPostListener {
    final PopChooseShareView shareView;

    public ShareResultSmsListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        // Success adds points only for a logged-in user. Other codes apart from -101 are dropped.
        if (eCode == 200) {
            if (MainActivity.boolLogin) {
                shareView.addPoint();


            }
        } else if (eCode == -101) {
            // The context is fetched from the share view twice, once for the string and once for
            // the toast. There is no 40002 branch here, so that code gets no message.
            String showText = PopChooseShareView.getContext(shareView).getString(R.string.share_no);
            Toast.makeText(PopChooseShareView.getContext(shareView), showText, Toast.LENGTH_SHORT)
                    .show();

        }
    }
}
