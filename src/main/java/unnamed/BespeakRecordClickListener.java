/*
 * Routes clicks on the bespeak record screen by view id: the back view finishes the activity, the
 * root view asks BespeakRecordActivity to load its data again, and any other id does nothing.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.BespeakRecordActivity;

public class BespeakRecordClickListener implements View.OnClickListener {

    final BespeakRecordActivity activity;

    public BespeakRecordClickListener(BespeakRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_back == v.getId()) {
            activity.finish();
        } else if (R.id.rl_coommon_rootview == v.getId()) {
            BespeakRecordActivity.reloadData(activity);
        }
    }
}
