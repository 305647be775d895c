package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.Special2Activity;

/**
 * Back button and no-network view of the topic page, dispatched by view id.
 */
public class Special2ClickListener implements View.OnClickListener {

    final Special2Activity activity;

    public Special2ClickListener(Special2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            activity.finish();
        } else if (R.id.rl_coommon_rootview == v.getId()) {
            // 刷新
            Special2Activity.refreshIfOnline(activity);
        }
    }
}
