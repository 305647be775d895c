/*
 * Dispatches clicks on the column detail screen by view id: the root view reloads the content, the
 * back view finishes the activity, and the search button opens SearchActivity. Ids not listed fall
 * to default and do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SearchActivity;

/**
 * 栏目详情单击监听.
 */
public class ColumnDetailClickListener implements View.OnClickListener {

    final ColumnDetailActivity activity;

    /**
     * 带一个参数的构造函数.
     * 
     * @param activity
     *            ColumnDetailActivity
     */
    public ColumnDetailClickListener(ColumnDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_coommon_rootview:
            // 刷新
            ColumnDetailActivity.reloadContent(this.activity);
            break;
        case R.id.ll_back:
            activity.finish();
            break;
        // The Intent names SearchActivity explicitly and carries no extras, so no column data is
        // passed to the search screen.
        case R.id.btn_search:
            // start search activity
            Intent intent = new Intent(
                    ColumnDetailActivity.getActivityContext(activity),
                    SearchActivity.class);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }

}
