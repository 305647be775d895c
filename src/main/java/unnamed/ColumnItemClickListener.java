/*
 * Opens the column detail screen for a tapped list row, passing that row's column id as the
 * "columnId" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cymevan.app.android.chinalms.net.bean.ColumnListBean;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentColumn;

/**
 * 专栏item click listener
 */
public class ColumnItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentColumn fragment;

    public ColumnItemClickListener(FragmentColumn column) {
        this.fragment = column;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(fragment.mContext, ColumnDetailActivity.class);
        // The position indexes the fragment's column list directly, so the adapter must show that
        // same list in the same order or the wrong id is sent.
        intent.putExtra("columnId", ((ColumnListBean.ColumnInfo) FragmentColumn.getColumnList(fragment).get(position)).getId());

        fragment.startActivity(intent);
    }

}
