/*
 * Opens the in-app video player for a call made from the detail page's script. It logs the video
 * id, builds an explicit Intent for VideoOnDemandActivity according to the numeric type, and
 * starts it from the bridge's activity.
 */
package unnamed;

import android.content.Intent;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

class VideoOpenRunnable implements Runnable {

    final Html5JavascriptBridge bridge;

    private final String videoId;

    private final String type;

    private final String topicId;

    VideoOpenRunnable(Html5JavascriptBridge bridge, String videoId, String type, String topicId) {
        this.bridge = bridge;
        this.videoId = videoId;
        this.type = type;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        SystemLog.debug("Html5DetailActivity", "openVideoInClicnt", "videoid = " + videoId);
        Intent intent = new Intent();
        // The type arrives as text and is parsed with Integer.parseInt, so text that is not a
        // whole number throws NumberFormatException here before any screen opens.
        switch (Integer.parseInt(type)) {
            case 1:
                intent.setClass(Html5DetailActivity.getContext(bridge.activity),
                        VideoOnDemandActivity.class);
                // Type 1 passes the video id; types 2 and 3 pass the topic id instead, each with
                // page_type set to the type itself.
                intent.putExtra("page_type", 1);
                // Concatenating with "" sends a String extra, and a null id becomes the text
                // "null".
                intent.putExtra("videoId", "" + videoId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 2:
                intent.setClass(Html5DetailActivity.getContext(bridge.activity),
                        VideoOnDemandActivity.class);
                intent.putExtra("page_type", 2);
                intent.putExtra("topicId", "" + topicId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 3:
                intent.setClass(Html5DetailActivity.getContext(bridge.activity),
                        VideoOnDemandActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("topicId", "" + topicId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            default:
                // Any other type has no screen to open.
                return;
        }
        bridge.activity.startActivity(intent);
    }
}
