/*
 * Opens VideoOnDemandActivity for a clicked video item and passes the item's view tag as the
 * "videoId" string extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

/**
 * 栏目详情单条视频点击监听.
 */
public class ColumnVideoClickListener implements View.OnClickListener {

    final ColumnDetailActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            ColumnDetailActivity
     */
    public ColumnVideoClickListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // String.valueOf turns a missing tag into the text "null" rather than throwing, so the
        // video screen would receive that text as the id.
        String videoId = String.valueOf(v.getTag());

        Intent intent = new Intent(
                ColumnDetailActivity.getActivityContext(activity),
                VideoOnDemandActivity.class);
        // The extra is always a String, even when the tag holds a number.
        intent.putExtra("videoId", videoId);
        // startActivity, activity ==>flag == FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

}
