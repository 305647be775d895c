/*
 * Push registration callback. Once registration completes, the application broadcasts an Intent
 * with the action callback_receiver_action and no extras, so the registration id itself is not
 * passed on.
 */
package unnamed;

import android.content.Intent;

import cn.cymevan.app.android.chinalms.MCApplication;

import com.umeng.message.IUmengRegisterCallback;

public class PushRegisterCallback implements IUmengRegisterCallback {
    final MCApplication application;

    public PushRegisterCallback(MCApplication application) {
        this.application = application;
    }

    @Override
    public void onRegistered(String registrationId) {
        Intent intent = new Intent("callback_receiver_action");
        application.sendBroadcast(intent);
    }
}
