/*
 * Maps the status code that the Umeng SDK reports after a share onto the PopChooseShareView held
 * at construction. The result is a point award for a logged-in user or a share_no toast shown
 * through that view's context.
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
 * Start-silent result listener. Only codes 200 and -101 are acted on.
 */
public class ShareResultYixinListener implements SocializeListeners.SnsPostListener {
    final PopChooseShareView shareView;

    public ShareResultYixinListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        // On 200, points are added only when logged in. On -101, share_no is shown. Anything else
        // is ignored.
        if (eCode == 200) {
            if (MainActivity.boolLogin) {
                shareView.addPoint();

            }
        } else if (eCode == -101) {
            // Unlike the QQ and Qzone listeners, there is no 40002 case, so that code also falls
            // through with no message.
            String showText = PopChooseShareView.getContext(shareView).getString(R.string.share_no);
            Toast.makeText(PopChooseShareView.getContext(shareView), showText, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
