/*
 * Handles a tap on a push notification by starting MainActivity with four extras copied from the
 * message's extra map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * Push notification click. It opens MainActivity in a new task with the message's extras, which
 * MainActivity.handleIntentType routes by type.
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {
    final MCApplication application;

    public NotificationClickHandler(MCApplication application) {
        this.application = application;
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets the start work when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A key absent from the map yields a null extra, which MainActivity has to tolerate.
        intent.putExtra("type", msg.extra.get("type"));
        intent.putExtra("videoId", msg.extra.get("videoId"));
        intent.putExtra("topicId", msg.extra.get("topicId"));
        intent.putExtra("html5Id", msg.extra.get("html5Id"));
        context.startActivity(intent);
    }
}
