/*
 * Generic adapter that keeps the item list for counting and lookup but hands view creation to a
 * supplied callback. With two columns it reports rows of two items instead of single items, so the
 * callback gets a row index as its position.
 */
package cn.cymevan.app.android.chinalms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class PullRefreshAdapter<T> extends BaseAdapter {

	private ArrayList<T> items;

	private PullRefreshAdapterInterface adapterInterface;

	/**
	 * Stays 0 when the three-argument constructor is used. Only the value 2 changes getCount.
	 */
	private int columns = 0;

	public PullRefreshAdapter(Context context, ArrayList<T> items, PullRefreshAdapterInterface adapterInterface,
			int columns) {
		this.items = items;
		this.adapterInterface = adapterInterface;
		this.columns = columns;
	}

	public PullRefreshAdapter(Context context, ArrayList<T> items, PullRefreshAdapterInterface adapterInterface) {
		this.items = items;
		this.adapterInterface = adapterInterface;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapterInterface.getView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		if (items == null)
			return 0;
		// Two columns round up: 5 items give (5 + 1) / 2 = 3 rows, and 4 items give 2.
		if (columns == 2) {
			if (items.size() % 2 == 0) {
				return items.size() / columns;
			} else {
				return (items.size() + 1) / columns;
			}
		}
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// i is used directly as an item index, even when getCount counts rows.
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public static interface PullRefreshAdapterInterface {
		public View getView(int position, View convertView, ViewGroup parent);
	}

}
