package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.flow.UpdateVerFlow;
import cn.cymevan.app.android.chinalms.ui.activity.WelcomeActivity;

/**
 * Messages 100 and 101 both go home and 102 finishes the welcome screen. 103 shows a long toast
 * that the version check failed, and any other code is ignored.
 */
public class WelcomeUpdateHandler extends Handler {
    final WelcomeActivity activity;

    public WelcomeUpdateHandler(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateVerFlow.UPDVER_NO_UPDATE:
            case UpdateVerFlow.UPDVER_NEWEST:
                WelcomeActivity.goToHome(activity);
                break;
            case UpdateVerFlow.UPDVER_EXIT:
                activity.finish();
                break;
            case UpdateVerFlow.UPDVER_ERROR:
                Toast.makeText(WelcomeActivity.getContextRef(activity),
                        R.string.new_version_check_fail, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
