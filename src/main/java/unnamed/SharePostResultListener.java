/*
 * Reacts to the outcome of a social share post. A result code of 200 awards points through
 * shareView.addPoint, and code -101 shows a short toast with the share_no string. Any other code,
 * and onStart, have no effect.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class SharePostResultListener implements SocializeListeners.SnsPostListener {
    final PopChooseShareView shareView;

    public SharePostResultListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        if (eCode == 200) {
            // Points are requested only while the static MainActivity.boolLogin flag is true, read
            // at the moment the share completes.
            if (MainActivity.boolLogin) {
                shareView.addPoint();
            }
        } else if (eCode == -101) {
            String showText = PopChooseShareView.getContext(shareView).getString(R.string.share_no);
            Toast.makeText(PopChooseShareView.getContext(shareView), showText, Toast.LENGTH_SHORT)
                    .show();
        }

    }
}
