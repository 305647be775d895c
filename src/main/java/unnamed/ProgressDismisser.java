/*
 * Dismisses the current SysProgress dialog if one exists and clears the reference, so a second run
 * does nothing.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.sys.SysProgress;

/**
 * 关闭对话框工序.
 */
public class ProgressDismisser implements Runnable {

    @Override
    public void run() {
        if (SysProgress.getCurrentDialog() != null) {
            SysProgress.getCurrentDialog().dismiss();
            SysProgress.setCurrentDialog(null);
        }
    }

}
