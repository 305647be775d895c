package unnamed;

import cn.cymevan.app.android.chinalms.ui.activity.WelcomeActivity;

import com.umeng.message.UmengRegistrar;

/**
 * Reads the Umeng registration id and stores it as device_token, committed at once. Whatever value
 * the registrar returns is written as is.
 */
public class WelcomeCallbackRunnable implements Runnable {
    final WelcomeActivity.CallbackReceiver holder;

    public WelcomeCallbackRunnable(WelcomeActivity.CallbackReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        String device_token = UmengRegistrar.getRegistrationId(WelcomeActivity.getContextRef(holder.owner()));
        WelcomeActivity.getPrefsEditor(holder.owner()).putString("device_token", device_token);
        WelcomeActivity.getPrefsEditor(holder.owner()).commit();
    }
}
