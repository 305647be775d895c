package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Dialog cancelled: sends what 102. OK sends 100 and the other button sends 101.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final Handler handler;

    DialogCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Message msg = handler.obtainMessage();
        msg.what = 102;
        handler.sendMessage(msg);
    }
}
