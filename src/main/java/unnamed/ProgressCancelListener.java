/*
 * Turns a cancelled dialog into an empty message sent to the given handler, so the handler's owner
 * can react to the cancel; with a null handler, cancelling sends nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final Handler handler;

    ProgressCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.handler != null) {
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }
    }
}
