/*
 * Vertical layout that puts an inflated refresh header before its own children, hidden by a
 * negative top margin equal to the header height. A downward drag on the content becomes a growing
 * margin. onInterceptTouchEvent takes the gesture once the finger has moved down past the touch
 * slop while the content is at its top. onTouchEvent then moves the margin, flips the hint, and on
 * release calls startRefresh or finishPull. startRefresh notifies the listener and blocks new
 * pulls until finishRefresh hides the header and stamps the time.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新容器: 第一个子视图是刷新头(refresh_top_item, 平时藏在顶部),
 * 第二个子视图是布局中写的内容(列表/表格). 内容在顶部时下拉, 拉过头部高度后松开即刷新.
 */
public class NLPullRefreshView extends LinearLayout {

	/**
	 * Finger travel is divided by this, so a 30 px move shifts the header by 15 px.
	 */
	private final static float OFFSET_RATIO = 2.0f;
	private final static int ROTATE_ANIM_DURATION = 180;

	private View headerView;
	private View indicatorView;
	private View progressView;
	private TextView hintView;
	private TextView timeView;
	/**
	 * Read from the inflated layout params, so the header layout needs a fixed pixel height for
	 * the hiding margin to match it.
	 */
	private int headerHeight;

	private int touchSlop;
	private float downY;
	private float lastY;
	private boolean dragging = false;
	/**
	 * Set only by startRefresh and cleared only by finishRefresh; while it is true, new pulls are
	 * ignored.
	 */
	private boolean refreshing = false;
	private boolean readyToRefresh = false;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	private RefreshListener refreshListener;

	public NLPullRefreshView(Context context) {
		super(context);
		init(context);
	}

	public NLPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// 刷新头放在最前面, 布局中的内容随后加入
		headerView = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, this, false);
		indicatorView = headerView.findViewById(R.id.indicator);
		progressView = headerView.findViewById(R.id.progress);
		hintView = (TextView) headerView.findViewById(R.id.refresh_hint);
		timeView = (TextView) headerView.findViewById(R.id.refresh_time);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		headerHeight = lp.height;
		lp.topMargin = -headerHeight;
		// Inserted at index 0 during construction, before the XML children are added, so the
		// layout's content becomes child 1.
		addView(headerView, 0, lp);

		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		rotateDownAnim.setFillAfter(true);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 显示刷新头并开始刷新(回调onRefresh)
	 */
	public void startRefresh() {
		refreshing = true;
		readyToRefresh = false;
		// A margin of 0 shows the header at exactly its full height while the refresh runs.
		setHeaderTopMargin(0);
		indicatorView.clearAnimation();
		indicatorView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.pull_to_refresh_refreshing_label);
		if (refreshListener != null) {
			// The listener is called synchronously and must later call finishRefresh, or
			// refreshing stays true and the header stays open.
			refreshListener.onRefresh(this);
		}
	}

	/**
	 * 刷新结束, 收起刷新头并记下更新时间
	 */
	public void finishRefresh() {
		refreshing = false;
		readyToRefresh = false;
		setHeaderTopMargin(-headerHeight);
		indicatorView.clearAnimation();
		indicatorView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		hintView.setText(R.string.pull_to_refresh_pull_label);
		timeView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returns true only for a move that qualifies, so taps and upward drags still reach
			// the content.
			downY = ev.getRawY();
			lastY = downY;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && ev.getRawY() - downY > touchSlop && isContentAtTop()) {
				dragging = true;
				lastY = ev.getRawY();
				// lastY is reset so that the first delta in onTouchEvent starts from where the
				// drag was taken over.
				return true;
			}
			break;
		default:
			dragging = false;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			lastY = downY;
			// Claiming the down event keeps the rest of the gesture coming here when no child
			// consumed it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				if (refreshing || ev.getRawY() - downY <= touchSlop || !isContentAtTop()) {
					return true;
				}
				dragging = true;
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int topMargin = getHeaderTopMargin() + (int) (deltaY / OFFSET_RATIO);
			// Clamped so that pushing back up never hides the header further; with a 60 px header,
			// the margin stops at -60.
			if (topMargin < -headerHeight) {
				topMargin = -headerHeight;
			}
			setHeaderTopMargin(topMargin);
			// Ready means the margin has passed 0; with a 60 px header, the finger must travel
			// about 120 px from the start of the drag.
			updateHint(topMargin > 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (getHeaderTopMargin() > 0) {
					// 拉过了头部高度, 开始刷新
					startRefresh();
				} else {
					// Any shorter pull collapses the header without refreshing.
					finishPull();
				}
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * 未拉够距离时收起刷新头
	 */
	private void finishPull() {
		readyToRefresh = false;
		indicatorView.clearAnimation();
		hintView.setText(R.string.pull_to_refresh_pull_label);
		setHeaderTopMargin(-headerHeight);
	}

	private void updateHint(boolean ready) {
		if (ready == readyToRefresh) {
			return;
		}
		readyToRefresh = ready;
		indicatorView.clearAnimation();
		if (ready) {
			indicatorView.startAnimation(rotateUpAnim);
			hintView.setText(R.string.pull_to_refresh_release_label);
		} else {
			indicatorView.startAnimation(rotateDownAnim);
			hintView.setText(R.string.pull_to_refresh_pull_label);
		}
	}

	/**
	 * 内容(第二个子视图)是否已滚到顶部
	 */
	private boolean isContentAtTop() {
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		if (content instanceof AbsListView) {
			AbsListView listView = (AbsListView) content;
			if (listView.getChildCount() == 0) {
				return true;
			}
			// At top means the first item is visible and its top is not above the list's top
			// padding, so the list is not scrolled partway; other views are judged by their scroll
			// offset.
			return listView.getFirstVisiblePosition() == 0
					&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
		}
		return content.getScrollY() == 0;
	}

	private int getHeaderTopMargin() {
		return ((LinearLayout.LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.topMargin = topMargin;
		headerView.setLayoutParams(lp);
	}

	/**
	 * 刷新回调
	 */
	public interface RefreshListener {
		void onRefresh(NLPullRefreshView view);
	}
}
