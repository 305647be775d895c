/*
 * Replaces the shared progress dialog kept in SysProgress with a new LoadingDialog that shows the
 * given message. It holds SysProgress's dialog lock for the whole swap, dismissing any current
 * dialog before it creates, sets up and shows the new one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.cymevan.app.android.chinalms.sys.SysProgress;

/**
 * 呈现对话框工序.
 */
public class ProgressDialogShower implements Runnable {

    private final Context context;

    private final String message;

    private final boolean cancelable;

    private final Handler handler;

    public ProgressDialogShower(Context context, String message,
            boolean cancelable, Handler handler) {

        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            SysProgress.getDialogLock().acquire();

            // dismiss the current progress dialog if exists
            if (SysProgress.getCurrentDialog() != null) {
                SysProgress.getCurrentDialog().dismiss();
            }

            // create a new progress dialog
            SysProgress.setCurrentDialog(new SysProgress.LoadingDialog(
                    this.context, this.message));

            SysProgress.getCurrentDialog().setTitle(null);
            SysProgress.getCurrentDialog().setCancelable(this.cancelable);

            // The cancel listener is attached only when the dialog is cancelable, so a
            // non-cancelable dialog never messages the handler, which may then be null.
            if (this.cancelable) {
                SysProgress.getCurrentDialog().setOnCancelListener(
                        new ProgressCancelListener(this.handler));
            }

            // show the progress dialog
            SysProgress.getCurrentDialog().show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally, so an exception while building or showing the dialog still
            // frees the lock for the next caller.
            SysProgress.getDialogLock().release();
        }
    }

}
