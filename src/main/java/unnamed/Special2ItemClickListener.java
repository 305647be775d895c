/*
 * Turns a tap on the topic list into an Intent. The tapped RecContentItemBean's type picks the
 * target activity and its extras, and the item's id goes into the extra that the target reads.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cymevan.app.android.chinalms.net.bean.RecContentItemBean;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.Special2Activity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;

/**
 * Opens the tapped topic row by its content type: 1 video, 2 topic, 3 exclusive (the on-demand
 * page with page_type 1/2/3), 4 column, 5 live and 6 live replay (the live page).
 */
public class Special2ItemClickListener implements AdapterView.OnItemClickListener {

    final Special2Activity activity;

    public Special2ItemClickListener(Special2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's header rows come before the items.
        RecContentItemBean item = (RecContentItemBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // An unknown type returns in the default branch before startActivity, so the tap opens
        // nothing; for example, type 7 does nothing.
        switch (item.getType()) {
            case 1:// 点播
                intent.setClass(activity, VideoOnDemandActivity.class);
                // page_type tells VideoOnDemandActivity what the id means: with 1 it is sent as
                // videoId, and with 2 and 3 as topicId.
                intent.putExtra("page_type", 1);
                intent.putExtra("videoId", item.getId());
                break;
            case 2:// 专题
                intent.setClass(activity, VideoOnDemandActivity.class);
                intent.putExtra("page_type", 2);
                intent.putExtra("topicId", item.getId());
                break;
            case 3:// 名师答疑
                intent.setClass(activity, VideoOnDemandActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("topicId", item.getId());
                break;
            case 4:// 专栏
                intent.setClass(activity, ColumnDetailActivity.class);
                intent.putExtra("columnId", item.getId());
                break;
            // Types 5 and 6 share one branch, so a live item and its replay open the same page
            // with the same videoId extra.
            case 5:// 直播
            case 6:// 直播回看
                intent.setClass(activity, VideoLiveActivity.class);
                intent.putExtra("videoId", item.getId());
                break;
            default:
                return;
        }
        // The topic page is not finished, so Back returns to it.
        activity.startActivity(intent);
    }
}
