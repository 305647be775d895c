/*
 * Replaces the app's current message dialog. Under SysDialog's dialog lock it dismisses any dialog
 * already held, builds a MessageDialog wired to the caller's handler, applies the cancelable
 * setting and shows it. Button clicks and cancels then reach that handler as messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import cn.cymevan.app.android.chinalms.sys.SysDialog;

public class ShowDialogTask implements Runnable {
    private final Context context;
    private final Handler handler;
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final boolean cancelable;

    public ShowDialogTask(Context context, String title, String message, String positiveText, String negativeText, Handler handler, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.handler = handler;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        try {
            // The lock is held across dismiss, replace and show. Release sits in finally, so an
            // exception in these steps is printed and the lock is still released.
            SysDialog.getDialogLock().acquire();
            if (SysDialog.getCurrentDialog() != null) {
                SysDialog.getCurrentDialog().dismiss();
            }
            SysDialog.setCurrentDialog(new SysDialog.MessageDialog(context, title, message, positiveText, negativeText, handler));
            SysDialog.getCurrentDialog().setTitle(null);
            SysDialog.getCurrentDialog().setCancelable(cancelable);
            // A cancel listener is attached only when the dialog is cancelable. A dialog that is
            // not reports only through its buttons.
            if (cancelable) {
                SysDialog.getCurrentDialog().setOnCancelListener(new DialogCancelListener(handler));
            }
            SysDialog.getCurrentDialog().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            SysDialog.getDialogLock().release();
        }
    }
}
