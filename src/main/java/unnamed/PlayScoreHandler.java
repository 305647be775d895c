/*
 * Handler that counts one-second ticks for the activity's score. Message 100 raises the tick count
 * and schedules itself again after 1000 ms until the count reaches 10. At that point it sends
 * WHAT_ADD_POINT with the videoId to the application's PlayTimeHandler. Message 200 cancels
 * pending ticks. VideoSizeRunnable sends the first tick when it gets the first valid video size.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

public class PlayScoreHandler extends Handler {
    final VideoOnDemandActivity activity;

    public PlayScoreHandler(VideoOnDemandActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message msg) {
        SystemLog.debug("VideoOnDemandActivity", "playTimeForSoreHandler",
                "what = " + msg.what + ";" + "score = " + VideoOnDemandActivity.getTimeTickCount(activity));
        switch (msg.what) {
            case 100:
                VideoOnDemandActivity.setTimeTickCount(activity, VideoOnDemandActivity.getTimeTickCount(activity) + 1);
                // Example: starting from 0, ten 100 messages one second apart raise the count to
                // 10 and trigger a single report; a count above 10 neither reports nor schedules
                // again.
                if (VideoOnDemandActivity.getTimeTickCount(activity) == 10) {
                    //计满10次后上报播放时间
                    VideoOnDemandActivity.getScoreHandler(activity).removeMessages(100);
                    PlayTimeHandler timeHandler = activity.mApplication.getPlayTimeHandler();
                    Message message = timeHandler.obtainMessage();
                    message.what = PlayTimeHandler.WHAT_ADD_POINT;
                    Bundle data = new Bundle();
                    data.putString("videoId", activity.videoId);
                    message.setData(data);
                    timeHandler.sendMessage(message);

                } else if (VideoOnDemandActivity.getTimeTickCount(activity) < 10) {
                    VideoOnDemandActivity.getScoreHandler(activity).sendEmptyMessageDelayed(100, 1000);
                }
                break;
            case 200:
                VideoOnDemandActivity.getScoreHandler(activity).removeMessages(100);
                break;
        }
    }
}
