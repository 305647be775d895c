/*
 * Negative-button handler. It posts DIALOG_CALLBACK_HANDLER_WHAT_CANCELCLICK to the dialog's
 * callback handler, then dismisses whatever dialog SysDialog.getCurrentDialog() holds, which
 * ShowDialogTask sets.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import cn.cymevan.app.android.chinalms.sys.SysDialog;

public class DialogNegativeClickListener implements View.OnClickListener {
    final SysDialog.MessageDialog dialog;

    public DialogNegativeClickListener(SysDialog.MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The message is obtained from the same handler it is sent to, so its target is that
        // handler.
        Message msg = SysDialog.MessageDialog.getCallbackHandler(dialog).obtainMessage();
        msg.what = SysDialog.DIALOG_CALLBACK_HANDLER_WHAT_CANCELCLICK;
        SysDialog.MessageDialog.getCallbackHandler(dialog).sendMessage(msg);
        SysDialog.getCurrentDialog().dismiss();
    }
}
