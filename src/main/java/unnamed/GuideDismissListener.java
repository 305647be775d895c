package unnamed;

import android.widget.PopupWindow;

import cn.cymevan.app.android.chinalms.sys.GuideWindow;

/**
 * When the guide popup closes, its handler (if any) gets a message whose what is the window's
 * offset.
 */
public class GuideDismissListener implements PopupWindow.OnDismissListener {
    final GuideWindow window;

    public GuideDismissListener(GuideWindow window) {
        this.window = window;
    }

    @Override
    public void onDismiss() {
        if (GuideWindow.getHandler(window) != null) {
            GuideWindow.getHandler(window).sendEmptyMessage(GuideWindow.getOffset(window));
        }
    }
}
