/*
 * Handles the subscribe button: a logged-in user starts a subscription request through
 * ColumnDetailActivity.subscribeColumn, and anyone else is sent to LoginActivity for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;

/**
 * 订阅按钮单击监听事件.
 */
public class ColumnSubClickListener implements View.OnClickListener {

    final ColumnDetailActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            ColumnDetailActivity
     */
    public ColumnSubClickListener(ColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (ColumnDetailActivity.isActivityUserLoggedIn(this.activity)) {
            // The action is 2 when the activity reports the column as subscribed and 1 otherwise,
            // the same values ColumnSubResponseListener switches on.
            ColumnDetailActivity.subscribeColumn(activity,
                    ColumnDetailActivity.getColumnId(activity),
                    ColumnDetailActivity.isSubscribed(activity) ? 2 : 1, true);
        } else {

            Intent intent = new Intent(
                    ColumnDetailActivity.getActivityContext(activity),
                    LoginActivity.class);

            // The login result comes back to this activity with request code 1010.
            activity.startActivityForResult(intent, 1010);
        }
    }
}
