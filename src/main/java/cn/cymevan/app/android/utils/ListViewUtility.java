/*
 * Sizes a ListView so that every adapter row shows at once, by adding up each row's measured
 * height.
 */
package cn.cymevan.app.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtility {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int adapterCount = listAdapter.getCount();
		for (int i = 0; i < adapterCount; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of zero means UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers go only between rows. For example, three 40px rows with 2px dividers give 120 +
		// 2*2 = 124.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, adapterCount - 1));
		listView.setLayoutParams(params);
	}
}
