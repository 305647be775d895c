package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.WelcomeActivity;

public class WelcomeDelayHandler extends Handler {
    final WelcomeActivity activity;

    public WelcomeDelayHandler(WelcomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent mainIntent = new Intent();
        // Any message leads here, whatever its code. CLEAR_TOP removes activities above an
        // existing instance of the target, and finish() below stops Back from returning to the
        // welcome screen.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (WelcomeActivity.getFirstOpen(activity)) {
            mainIntent.setClass(WelcomeActivity.getContextRef(activity), GuideActivity.class);
        } else {
            mainIntent.setClass(WelcomeActivity.getContextRef(activity), MainActivity.class);
        }
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
