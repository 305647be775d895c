/*
 * Application subclass that, when the process starts, keeps itself in a static field, sets up the
 * Volley helper, and connects the push agent's notification-click handler and registration
 * callback. It also holds a PlayTimeHandler that other code sets and reads, and it compares a
 * timestamp with the current time.
 */
package cn.cymevan.app.android.chinalms;

import android.app.Application;
import android.content.Context;

import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import unnamed.NotificationClickHandler;
import unnamed.PushRegisterCallback;

public class MCApplication extends Application {

    /**
     * 回调通知
     */
    public final static String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";

    /**
     * Assigned only in onCreate, so getMCApplication returns null before the application has been
     * created.
     */
    private static MCApplication instance;

    private PushAgent pushAgent;

    /**
     * Public and static, and replaced with a new PushRegisterCallback on each onCreate.
     */
    public static IUmengRegisterCallback mRegisterCallback;
    
    private PlayTimeHandler playTimeHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        pushAgent = PushAgent.getInstance(this);
        instance = this;
        // 初始化Volley
        initVolley();
        NotificationClickHandler nHandler = new NotificationClickHandler(this);
        pushAgent.setNotificationClickHandler(nHandler);
        mRegisterCallback = new PushRegisterCallback(this);
        pushAgent.setRegisterCallback(mRegisterCallback);

    }

    /**
     * Static form of the time comparison. The result is negative if time is earlier than now,
     * zero if it is the same millisecond, and positive if it is later. A null time throws
     * NullPointerException.
     */
    public static int compareWithCurrentTime(MCApplication mcApplication, Long time) {
        return mcApplication.compareWithCurrentTime(time);
    }

    private int compareWithCurrentTime(Long tarTime) {
        Long currentTime = System.currentTimeMillis();
        // Long.compareTo gives -1, 0 or 1, so a target 5000 ms after now gives 1, not 5000.
        return tarTime.compareTo(currentTime);
    }

    public static MCApplication getMCApplication() {
        return MCApplication.instance;
    }

    public Context getAppContext() {
        // Reads the static instance rather than this; it is the same object once onCreate has run.
        return MCApplication.instance.getApplicationContext();
    }

    private void initVolley() {
        VolleyHelper.init(this);
    }
    
    public void setPlayTimeHandler(PlayTimeHandler playTime){
        this.playTimeHandler = playTime;
    }
    public PlayTimeHandler getPlayTimeHandler(){
        return playTimeHandler;
    }
    
}
