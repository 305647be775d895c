/*
 * Turns a cancel of the message dialog into a message whose what is
 * DIALOG_CALLBACK_HANDLER_WHAT_CANCEL, sent to the handler that the dialog's caller supplied.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import cn.cymevan.app.android.chinalms.sys.SysDialog;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final Handler handler;

    DialogCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Message msg = handler.obtainMessage();
        msg.what = SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_CANCEL;
        handler.sendMessage(msg);
    }
}
