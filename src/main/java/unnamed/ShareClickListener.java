/*
 * Answers a tap on the share button by building a PopChooseShareView with the activity, the tapped
 * view, the app_name string, an empty string and AppGlobal.sharePath, then storing that view on
 * DemoShare.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.share.PopChooseShareView;
import cn.cymevan.app.android.chinalms.ui.activity.DemoShare;

/**
 * 分享演示页的分享按钮：弹出分享面板，分享应用的分享页面
 */
public class ShareClickListener implements View.OnClickListener {

    final DemoShare activity;

    public ShareClickListener(DemoShare activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The panel shows itself; it is kept so that Back can close it.
        DemoShare.setShareMenu(activity, new PopChooseShareView(activity, activity, view,
                activity.getString(R.string.app_name), "", AppGlobal.sharePath));
    }
}
