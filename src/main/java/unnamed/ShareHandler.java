package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.ui.activity.AbstractBaseVideoActivity;

public class ShareHandler extends Handler {

    final AbstractBaseVideoActivity activity;

    public ShareHandler(AbstractBaseVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Message 100 clears isSharing. Because dispatchMessage is overridden, posted Runnables
        // never run on this handler.
        switch (msg.what) {
        case 100:
            activity.isSharing = false;
            break;
        default:
            break;
        }
    }
}
