/*
 * Handles callbacks from the Frontia push service: bind and unbind results, pass-through messages,
 * notification clicks and tag results. onBind saves appid, userId and channelId to the user
 * SharedPreferences. When a serial_no is stored and the isSendPush preference is false, it also
 * reports them to the app server through reportPushRegistration. onMessage parses the JSON message
 * into the pushType, pushLive and pushMsg fields, which prepareNotification and showNotification
 * then read to post a system notification. Each callback appends a timestamped line to the shared
 * Utils.logStringCache through appendLog.
 */
package cn.cymevan.app.android.chinalms.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppConstValue;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.utils.CommonUtil;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushRegSuccessCallback;
import unnamed.PushRegErrorCallback;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
    /** TAG to Log */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    // 通知id计数器，到1000后归零
    private static  int notifyId = 0;

    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private Intent notifyIntent = null;
    private CharSequence notifyTitle = null;
    private CharSequence notifyContent = null;
    /**
     * Assigned in onBind. reportPushRegistration reads it, so it depends on onBind having run on
     * the same instance first.
     */
    private SharedPreferences userPrefs;
    /**
     * Created in onBind and handed out through getPrefsEditor; it is null until then.
     */
    private SharedPreferences.Editor prefsEditor;

    private boolean isPushSent = false;
    
    /**
     * These three are written by onMessage and read by prepareNotification and showNotification. A
     * message that fails part-way through parsing leaves the earlier ones overwritten and the
     * later ones holding the previous message's values.
     */
    private String pushType;
    private String pushLive;
    private String pushMsg;

    /**
     * Static accessor that takes the receiver as an argument; the registration callbacks are built
     * with this receiver. It returns null if onBind has not run on that receiver.
     */
    public static SharedPreferences.Editor getPrefsEditor(MyPushMessageReceiver receiver) {
        return receiver.prefsEditor;
    }

    /**
     * 绑定请求的结果通过onBind返回。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        
        // 保存百度云推送信息
        userPrefs = context.getSharedPreferences(AppConstValue.SHARED_PREFERENCES_USER_INFO, Context.MODE_PRIVATE);
        // The ids are written before errorCode is checked, so a failed bind also overwrites the
        // stored values; commit writes them synchronously.
        prefsEditor = userPrefs.edit();
        prefsEditor.putString("appid", appid);
        prefsEditor.putString("userId", userId);
        prefsEditor.putString("channelId", channelId);
        prefsEditor.commit();

        // Registration is reported only when both ids are non-null and non-empty and a serial_no
        // is already stored; otherwise the ids are only saved.
        if (userId != null && channelId != null && !userPrefs.getString("serial_no", "").equals("")) {
            if (!userId.equals("") && !channelId.equals("")) {
                // The report is made only while the isSendPush preference is false; this class
                // never sets that preference.
                isPushSent = CommonUtil.getPreferenceBoolean(context, "isSendPush", false);
                if (!isPushSent) {
                    reportPushRegistration(context, appid, userId, channelId);
                }
            }
        }

        // The bind flag depends on errorCode 0, unlike the saving and reporting above, which run
        // for any errorCode.
        if (errorCode == 0) {
            Utils.setBind(context, true);
        }

        appendLog(context, responseString);
    }

    /**
     * 注册push信息到应用服务器
     * @param context
     * @param appid
     * @param userId
     * @param channelId
     */
    private void reportPushRegistration(final Context context, String appid, String userId, String channelId) {
        SystemLog.debug("MyPushMessageReceiver.push");
        Map<String, String> map = new HashMap<String, String>();
        map.put(NetConstValue.PUSH_LOGINOS, "1");
        // The key parameter is built from userId and channelId by CommonUtil.writeKeyJson.
        map.put(NetConstValue.KEY, CommonUtil.writeKeyJson(userId, channelId));
        // When called from onBind, serial_no is non-empty, so the stored serial is sent as UID; an
        // empty string is sent otherwise.
        if (userPrefs.getString("serial_no", "").equals("")) {
            map.put(NetConstValue.UID, "");
        } else {
            map.put(NetConstValue.UID, userPrefs.getString("serial_no", ""));
        }

        // Both callbacks get this receiver, and the success callback also gets the context; the
        // server's answer is handled there, not here.
        new NetWorkApi().doReqHttpGet(NetConstValue.PUSH_REG, map,
                new PushRegSuccessCallback(this, context ), new PushRegErrorCallback(this));
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        SystemLog.debug(TAG, "onMessage", "message = " + message);
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        
        // Expects {"message":{"type":..,"live":..,"msg":..}} and all three keys are required. A
        // message that does not parse shows no notification.
        JSONObject messageObject = null;
        try {
            messageObject = new JSONObject(message);
            JSONObject messageData = messageObject.getJSONObject("message");
            pushType = messageData.getString("type");
            pushLive = messageData.getString("live");
            pushMsg = messageData.getString("msg");
        } catch (JSONException e) {
            // On a parse failure the raw message is still logged, but no notification is posted.
            e.printStackTrace();
            appendLog(context, messageString);
            return;
        }

        // Reached only after all three fields parsed.
        prepareNotification(context);
        
        appendLog(context, messageString);
    }

    private void prepareNotification(Context context) {
        
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        notifyTitle = context.getString(R.string.app_name);
        notifyContent = pushMsg;
        
        // The counter runs 1, 2, … 1000, then 0, then 1 again, and it advances on every message
        // whatever the type. The id passed on is the parsed live value for type "1" (parseInt
        // throws NumberFormatException if it is not a number), the counter for type "2", and 0 for
        // any other type. Later messages of other types therefore replace one another, and a type
        // "1" message replaces the earlier notification for the same live id.
        if (notifyId == 1000) {
            notifyId = 0;
        } else {
            notifyId ++;
        }
        
        // 类型1使用直播id作为通知id，类型2使用计数器
        showNotification(
                pushType.equals("1")?
                Integer.parseInt(pushLive):
                        pushType.equals("2")?
                        notifyId: 0, context);
    }

    /**
     * 显示通知
     */
    private void showNotification(int notifyId, Context context) {
        // The parameter shadows the static counter. It holds the id chosen by prepareNotification,
        // which serves both as the notification id and as the PendingIntent request code.
        SystemLog.debug(TAG, "showNotification", "type = " + pushType + "id =" + notifyId + "live =" + pushLive);

        notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.setPackage(context.getPackageName());
        notifyIntent.setAction(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
        // context rather than from an Activity.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 使用时间戳作为Uri，使每次的Intent互不相同
        notifyIntent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        // MainActivity can read the push type from this extra.
        notifyIntent.putExtra("type", pushType);
        
        // FLAG_UPDATE_CURRENT would replace the extras of a matching PendingIntent. The
        // timestamped data URI makes each Intent distinct, so earlier notifications keep their own
        // type extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                notifyId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Icon, ticker, time, flags and defaults are then set directly on the built Notification's
        // fields rather than through the builder.
        notification = new Notification.Builder(context).setContentTitle(notifyTitle)
                .setContentText(notifyContent).setContentIntent(pendingIntent).build();
        notification.icon = R.drawable.logo;
        notification.tickerText = notifyTitle;
        // 设置事件的时间为当前时间
        notification.when = System.currentTimeMillis();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // 设置默认提示音、震动及灯光
        notification.defaults = Notification.DEFAULT_ALL;
        try {
            // 发出通知
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            notificationManager.notify(notifyId, notification);
            SystemLog.debug("PushNotifyService", "showNotification", e.toString());
        }
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        // The click is logged before the custom content is parsed, so malformed JSON still leaves
        // a log entry; a parse failure only prints the stack trace.
        appendLog(context, notifyString);

        // 读取自定义内容中的mykey
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                String myvalue = null;
                if (!customJson.isNull("mykey")) {
                    myvalue = customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tag results are only logged; no state changes.
     */
    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        appendLog(context, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        appendLog(context, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        appendLog(context, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // The bind flag is cleared only when the unbind succeeded.
        if (errorCode == 0) {
            Utils.setBind(context, false);
        }
        appendLog(context, responseString);
    }

    private void appendLog(Context context, String text) {
        String logText = "";

        // An empty cache gets no leading newline; any earlier text is kept and followed by a
        // newline before the new entry.
        if (("" + Utils.logStringCache).equals("")) {
            logText += Utils.logStringCache;
        } else {
            logText += Utils.logStringCache + "\n";
        }

        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
        String dateStr = sDateFormat.format(new Date());
        // Each entry starts with the time as hour, minute and second joined by hyphens, as in
        // "14-05-09: onUnbind errorCode=0 requestId = …".
        logText += dateStr + ": ";
        logText += text;

        // The cache only grows; nothing here trims old entries.
        Utils.logStringCache = logText;
    }
}
