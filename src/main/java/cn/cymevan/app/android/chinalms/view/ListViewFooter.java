/*
 * Footer for a load-more list. It inflates one layout, keeps handles to its content box, progress
 * bar, hint text and no-more text, and exposes small setters that the owning list calls as the
 * pull state changes. setState swaps between the hint and the spinner. The bottom-margin pair lets
 * the list stretch the footer while the user drags upward. hide and show collapse or restore the
 * content box to switch loading off or on.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

/**
 * 上拉加载更多列表的底部.
 * 状态: 0 查看更多, 1 松开载入更多, 2 正在加载.
 */
public class ListViewFooter extends LinearLayout {

	private View contentView;
	private View progressBar;
	private TextView hintView;
	private TextView noMoreView;

	public ListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public ListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflated without a parent, so its root layout params are dropped; the footer supplies
		// match-parent width and wrap-content height when it adds the view.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		noMoreView = (TextView) moreView.findViewById(R.id.xlistview_footer_no_more_textview);
	}

	public void setState(int state) {
		// Both views are hidden first, so each branch only turns on what it needs; any value other
		// than 1 or 2 falls through to the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, and the previous margin stays in place.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏底部内容(关闭上拉加载)
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		// A height of zero collapses the content box while the footer view itself stays attached
		// to the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 显示底部内容(开启上拉加载), 此时还有更多, 不再显示"没有更多"
	 */
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
		hideNoMore();
	}

	public void showNoMore() {
		noMoreView.setVisibility(View.VISIBLE);
	}

	public void hideNoMore() {
		noMoreView.setVisibility(View.GONE);
	}
}
