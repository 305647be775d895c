/*
 * Grid view that lets the caller fix its height in pixels by writing it into the layout params,
 * instead of the grid measuring its own height.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 首页栏目的视频表格, 高度由调用者按行数算好后设置.
 */
public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置控件高度
	 * @param height 像素
	 */
	public void SetHeight(int height) {
		// Needs layout params to exist already, for example after inflation into a parent;
		// setLayoutParams then requests a new layout.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = height;
		setLayoutParams(params);
	}
}
