/*
 * Share listener that also reports the start. onStart shows a short share_start toast. On
 * completion, a code of 200 calls shareView.addPoint while MainActivity.boolLogin is true, and
 * code -101 shows a short share_no toast. Other codes do nothing.
 */
package unnamed;

import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareStartToastListener implements SocializeListeners.SnsPostListener {
    final PopChooseShareView shareView;

    public ShareStartToastListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onStart() {
        // Passing the string resource id lets Toast resolve the text itself from the share view's
        // context.
        Toast.makeText(PopChooseShareView.getContext(shareView), R.string.share_start,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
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
