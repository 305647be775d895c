package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 只有上拉加载更多的列表(下拉刷新由外层的NLPullRefreshView负责).
 */
public class PullUpListView extends ListView implements AbsListView.OnScrollListener {

	private final static int SCROLL_DURATION = 400;
	private final static int PULL_LOAD_THRESHOLD = 50; // 底部上拉超过50px时松开加载更多
	private final static float OFFSET_RATIO = 1.8f;

	private Scroller scroller;
	private OnScrollListener scrollListener;
	private IListViewListener listener;

	private ListViewFooter footerView;

	private boolean pullLoadEnabled;
	private boolean loadingMore;
	private boolean footerAdded = false;

	private float lastY = -1;
	private int totalItemCount;

	public PullUpListView(Context context) {
		super(context);
		init(context);
	}

	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		footerView = new ListViewFooter(context);
		footerView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 保证底部是最后一个footer, 且只添加一次
		if (footerAdded == false) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (pullLoadEnabled) {
			loadingMore = false;
			footerView.show();
			footerView.setState(0);
		} else {
			footerView.hide();
		}
	}

	public void setNoMoreEnable(boolean enable) {
		if (enable) {
			footerView.showNoMore();
		} else {
			footerView.hideNoMore();
		}
	}

	/**
	 * 加载更多结束, 恢复底部
	 */
	public void stopLoadMore() {
		if (loadingMore == true) {
			loadingMore = false;
			footerView.setState(0);
		}
	}

	private void updateFooter(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		footerView.setBottomMargin(height);
		if (pullLoadEnabled && !loadingMore) {
			if (height > PULL_LOAD_THRESHOLD) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
	}

	private void resetFooter() {
		int height = footerView.getBottomMargin();
		if (height > 0) {
			scroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		loadingMore = true;
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullLoadEnabled && getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// 最后一项已显示, 上拉
				updateFooter(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			lastY = -1;
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (pullLoadEnabled && !loadingMore && footerView.getBottomMargin() > PULL_LOAD_THRESHOLD) {
					startLoadMore();
				}
				resetFooter();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			footerView.setBottomMargin(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 滑动到底部停止后加载更多
			if (pullLoadEnabled && !loadingMore && view.getLastVisiblePosition() == view.getCount() - 1) {
				startLoadMore();
			}
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setListViewListener(IListViewListener l) {
		listener = l;
	}

	/**
	 * 上拉加载更多的回调
	 */
	public interface IListViewListener {
		public void onLoadMore();
	}
}
