/*
 * Pull-to-refresh header whose inner container is resized to the pulled distance, while the outer
 * layout pins it to the bottom. setState runs a three-step machine: it swaps the arrow and the
 * progress bar, plays the 180 ms flip animations on transitions into and out of the ready state,
 * and sets the hint text. The last state is remembered, so repeated calls do nothing.
 * setVisibleHeight and getVisibleHeight read and write the container height that the owning list
 * uses as the pull distance.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

/**
 * 下拉刷新列表的头部: 容器高度即可见高度, 内容从容器底部露出.
 * 状态: 0 下拉刷新, 1 松开刷新, 2 正在刷新.
 */
public class ListViewHeader extends LinearLayout {

	private final static int ROTATE_ANIM_DURATION = 180;

	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;
	private int state = 0;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	public ListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public ListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 初始可见高度为0
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_header, null);
		addView(container, lp);
		// Bottom gravity places the container against the header's lower edge as its height grows
		// from zero.
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Fill-after keeps the arrow at its end angle, so rotateUp leaves it turned and rotateDown
		// brings it back from -180 to 0.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
		rotateDownAnim.setFillAfter(true);
	}

	public void setState(int state) {
		// Repeating the current state returns early, so the animations are not restarted on every
		// move event.
		if (state == this.state) {
			return;
		}

		if (state == 2) { // 正在刷新: 显示进度
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else { // 显示箭头
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// Leaving the ready state flips the arrow back; leaving the loading state only clears
			// any leftover rotation.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDownAnim);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnim);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}

		this.state = state;
	}

	public void setVisibleHeight(int height) {
		if (height < 0) {
			// Negative heights are clamped to 0 (for example, -15 becomes 0), so the container
			// never gets a negative height.
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return container.getLayoutParams().height;
	}
}
