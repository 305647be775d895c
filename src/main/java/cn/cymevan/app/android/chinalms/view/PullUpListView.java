/*
 * A list that only loads more on pull-up. Its listener setter turns pull-down refresh off and
 * adapts a one-method load-more callback to the parent's two-method listener.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上拉加载更多的列表(下拉刷新由外层的NLPullRefreshView负责).
 */
public class PullUpListView extends PullUpDownListView {

	public PullUpListView(Context context) {
		super(context);
	}

	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListViewListener(final IListViewListener l) {
		setPullRefreshEnable(false);
		super.setListViewListener(new PullUpDownListView.IListViewListener() {
			// Left empty because pull refresh is switched off just before this listener is
			// installed.
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				l.onLoadMore();
			}
		});
	}

	/**
	 * 上拉加载更多的回调
	 */
	public interface IListViewListener {
		public void onLoadMore();
	}
}
