package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullUpDownListView extends ListView implements AbsListView.OnScrollListener {

	private final static int SCROLL_DURATION = 400;
	private final static int PULL_LOAD_THRESHOLD = 50; // when pull up > 50px
														// at bottom,
														// trigger load more.
	private final static float OFFSET_RATIO = 1.8f;
	private static final String PREFS_NAME = "pull_list_refresh_time";
	private static final String LAST_REFRESH_KEY_PREFIX = "last_refresh_time_";
	
	private final static int HEADER_MODE = 0;
	private final static int FOOTER_MODE = 1;

	private Scroller scroller;
	private OnScrollListener scrollListener;
	private IListViewListener listener;

	// header view content, use to adjust the edge.
	private ListViewHeader headerView;
	private RelativeLayout headerContent;
	private TextView headerTimeView;
	private int headerContentHeight;

	private ListViewFooter footerView;

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;

	private float lastY = -1; // save event y
	private int totalItemCount; // save the total item count
	private boolean refreshing = false;
	private boolean loadingMore; // is loading more?
	private boolean footerAdded = false;

	private int scrollTarget; // 0: the view will scroll to header, 1 to footer
	private SharedPreferences prefs = null;

	public PullUpDownListView(Context context) {
		super(context);
		init(context);
	}

	public PullUpDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullUpDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		// init header view
		headerView = new ListViewHeader(context);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		measureView(headerView);

		headerContentHeight = headerContent.getMeasuredHeight();

		addHeaderView(headerView, null, false);

		// init footer view
		footerView = new ListViewFooter(context);

		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure the footer view is the last footer view, and only add once.
		if (footerAdded == false) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (pullRefreshEnabled) {
			headerContent.setVisibility(VISIBLE);
		} else {
			headerContent.setVisibility(INVISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (pullLoadEnabled) {
			loadingMore = false;
			footerView.show();
			footerView.setState(0); // normal
		} else {
			footerView.hide();
			footerView.setOnClickListener(null);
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
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			resetHeader();
		} else if (pullRefreshEnabled == false) {
			resetHeader();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (loadingMore == true) {
			loadingMore = false;
			footerView.setState(0); // normal
		}
	}

	/**
	 * set refresh time
	 * @param text
	 */
	public void setRefreshTime(String text) {
		String refreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		headerTimeView.setText(refreshTime);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAST_REFRESH_KEY_PREFIX + getTag(), refreshTime);
		editor.commit();
	}

	/**
	 * scroll listener that is also notified while the header/footer scrolls.
	 */
	public interface IOnScrollListener extends OnScrollListener {
		void onScrolling(View view);
	}
	
	private void notifyScrolling() {
		if (scrollListener instanceof IOnScrollListener) {
			IOnScrollListener iscrollListener = (IOnScrollListener) scrollListener;
			iscrollListener.onScrolling(this);		
		}
	}

	private void updateHeader(float delta) {
		headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
		if (pullRefreshEnabled && !refreshing) { // 未处于刷新状态
			if (headerView.getVisibleHeight() > headerContentHeight) {
				headerView.setState(1); // ready
			} else {
				headerView.setState(0); // normal
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeader() {
		int height = headerView.getVisibleHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height < headerContentHeight)
			return;
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerContentHeight) {
			finalHeight = headerContentHeight;
		}
		scrollTarget = HEADER_MODE;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
		// 显示上次刷新时间
		headerTimeView.setText(prefs.getString(LAST_REFRESH_KEY_PREFIX + getTag(), ""));
	}

	private void updateFooter(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		footerView.setBottomMargin(height);

		if (pullLoadEnabled && !loadingMore) {
			if (height > PULL_LOAD_THRESHOLD) { // height enough to invoke load
												// more.
				footerView.setState(1); // ready
			} else {
				footerView.setState(0); // normal
			}
		}
	}

	/**
	 * reset footer view's height.
	 */
	private void resetFooter() {
		int height = footerView.getBottomMargin();
		if (height > 0) {
			scrollTarget = FOOTER_MODE;
			scroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		loadingMore = true;
		footerView.setState(2); // loading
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

			if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeader(deltaY / OFFSET_RATIO);
				notifyScrolling();
			}
			break;
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnabled && headerView.getVisibleHeight() > headerContentHeight) {
					refreshing = true;
					Log.v("PullUpDownListView", "header refreshing");
					headerView.setState(2); // refreshing
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeader();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 调用下拉刷新功能
	 */
	public void startPullRefresh() {
		refreshing = true;
		Log.v("PullUpDownListView", "header refreshing");
		if (listener != null) {
			listener.onRefresh();
		}
		resetHeader();
		updateHeader(headerContentHeight);
		notifyScrolling();
		headerView.setState(2); // refreshing
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == HEADER_MODE) {
				headerView.setVisibleHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrolling();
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
			if (pullLoadEnabled && view.getLastVisiblePosition() == view.getCount() - 1) { // 滑动到底部，停止滑动后调用上拉加载更多的响应服务
				footerView.setState(2); // loading
				startLoadMore(); 
				resetFooter(); 
			} 
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setListViewListener(IListViewListener l) {
		listener = l;
	}

	/**
	 * callbacks for pull down refresh and load more.
	 */
	public interface IListViewListener {
		public void onRefresh();
		public void onLoadMore();
	}

	/**
	 * measure the given view.
	 * 
	 * @param child
	 */
	@SuppressWarnings("deprecation")
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int matchParentWidth = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int matchParentHeight;
		if (p.height > 0) {
			matchParentHeight = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			matchParentHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); 
		} 
		child.measure(matchParentWidth, matchParentHeight);
	}
}
