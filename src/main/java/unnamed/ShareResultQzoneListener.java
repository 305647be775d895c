/*
 * Maps the share status code handed to onComplete onto the PopChooseShareView held at
 * construction. A successful post may award points, and the two failure codes below each show a
 * short toast through that view's context.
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
 * Result listener handling 200, -101 and the QQ-specific 40002. Any other code gets no feedback.
 */
public class ShareResultQzoneListener implements SocializeListeners.SnsPostListener {
    final PopChooseShareView shareView;

    public ShareResultQzoneListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        // Points are added on success only while MainActivity reports a login.
        if (eCode == 200) {
            // The login flag is checked when the result comes back, not when the share started.
            if (MainActivity.boolLogin) {
                shareView.addPoint();
            }


        } else if (eCode == -101) {
            String showText = PopChooseShareView.getContext(shareView).getString(R.string.share_no);
            Toast.makeText(PopChooseShareView.getContext(shareView), showText, Toast.LENGTH_SHORT)
                    .show();
        } else if (eCode == 40002) {
            // The toast is built as for -101 but with the share_no_qq string: eCode 40002 shows
            // share_no_qq, while 40001 matches no branch.
            String showText = PopChooseShareView.getContext(shareView).getString(R.string.share_no_qq);
            Toast.makeText(PopChooseShareView.getContext(shareView), showText, Toast.LENGTH_SHORT)
                    .show();

        }
    }
}
