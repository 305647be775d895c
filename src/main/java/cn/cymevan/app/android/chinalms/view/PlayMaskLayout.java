/*
 * Relative layout whose touch handler claims every event that reaches it, so taps not taken by a
 * child go no further.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 播放结束后盖在视频上的遮罩(内含重播按钮). 显示时吃掉触摸, 不让点击落到下面的播放区域.
 */
public class PlayMaskLayout extends RelativeLayout {

	public PlayMaskLayout(Context context) {
		super(context);
	}

	public PlayMaskLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayMaskLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on the down event keeps the gesture here; children still get events
		// first, so buttons inside keep working.
		return true;
	}
}
