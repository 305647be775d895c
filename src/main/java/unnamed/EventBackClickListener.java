/*
 * Closes the event screen when the view with id R.id.ll_back is clicked; clicks from views with
 * any other id are ignored.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.EventActivity;

/**
 * 活动页面返回按钮事件.
 */
public class EventBackClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor and finished on back.
     */
    final EventActivity activity;

    /**
     * 含一个参数构造函数.
     * 
     * @param activity
     *            EventActivity
     */
    public EventBackClickListener(EventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_back == v.getId()) {
            activity.finish();
        }
    }
}
