/*
 * Bridges list-row taps to the adapter's child click listener. The tapped row's video id is stored
 * as the view's tag, and the adapter's child click listener then handles the view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.cymevan.app.android.chinalms.adapter.ExpandableListAdapter;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;

import java.util.ArrayList;

// 点击事件监听回调
public class ExpandableItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * The adapter whose child click listener finally handles each tap.
	 */
	final ExpandableListAdapter adapter;
	private final ArrayList items;

	public ExpandableItemClickListener(ExpandableListAdapter adapter,
			ArrayList items) {
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes every element of items is a NewVideoInfoBean and that position indexes
		// items directly. The tag carries the id on to the listener called next.
		view.setTag(((MainListBean.NewVideoInfoBean)items.get(position)).getId());
		ExpandableListAdapter.getChildClickListener(adapter).onClick(view);
	}

}
