/*
 * Click handler for a home page column view that opens the column detail screen, passing the
 * clicked view's tag as the "columnId" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

/**
 * 首页热门专栏click listener
 */
public class HomeColumnClickListener implements View.OnClickListener {
    final FragmentHomePage fragment;

    public HomeColumnClickListener(FragmentHomePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.mContext,
                ColumnDetailActivity.class);

        // String.valueOf turns a missing tag into the text "null" rather than throwing.
        intent.putExtra("columnId", String.valueOf(view.getTag()));
        fragment.startActivity(intent);
    }
}
