/*
 * Key handler for the share popup. The back and menu keys both make the popup non-focusable and
 * dismiss it. Returning false in every case leaves the key event unconsumed, so other handlers
 * still receive it.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import cn.cymevan.app.android.chinalms.share.PopChooseShareView;

public class ShareDialogKeyListener implements View.OnKeyListener {
    final PopChooseShareView shareView;

    public ShareDialogKeyListener(PopChooseShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PopChooseShareView.getPopupWindow(shareView).setFocusable(false);
            PopChooseShareView.getPopupWindow(shareView).dismiss();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            PopChooseShareView.getPopupWindow(shareView).setFocusable(false);
            PopChooseShareView.getPopupWindow(shareView).dismiss();
        }


        return false;
    }
}
