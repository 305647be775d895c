/*
 * Gallery that advances one item at a time on a 4-second handler loop. startTimerPeriod sets the
 * timerRunning flag and arms the loop, and the task re-posts itself while the flag holds. A touch
 * removes the pending step, and lifting the finger re-arms a full period. stopTimer and
 * rebuildTimer clear both the flag and the pending task.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 自动轮播的Gallery: startTimerPeriod后每隔一段时间向后翻一张, 手指按住时暂停.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	// 轮播间隔(毫秒)
	private final static int TIMER_PERIOD = 4000;

	/**
	 * Created on the thread that builds the view, so the timer task runs on that thread's looper.
	 */
	private Handler timerHandler = new Handler();
	private boolean timerRunning = false;

	private Runnable timerTask = new GalleryTimerTask();

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 开始定时轮播(已在轮播则重新计时)
	 */
	public void startTimerPeriod() {
		// Removing first keeps a single pending task even if this is called repeatedly.
		timerHandler.removeCallbacks(timerTask);
		timerRunning = true;
		timerHandler.postDelayed(timerTask, TIMER_PERIOD);
	}

	/**
	 * 停止定时轮播
	 */
	public void stopTimer() {
		timerRunning = false;
		timerHandler.removeCallbacks(timerTask);
	}

	/**
	 * 取消当前的定时, 等待下一次startTimerPeriod
	 */
	public void rebuildTimer() {
		stopTimer();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (timerRunning) {
			// 手指按下时暂停, 抬起后重新计时
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				timerHandler.removeCallbacks(timerTask);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				timerHandler.removeCallbacks(timerTask);
				timerHandler.postDelayed(timerTask, TIMER_PERIOD);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 翻到下一张, 并排好下一次
	 */
	private class GalleryTimerTask implements Runnable {
		@Override
		public void run() {
			if (timerRunning) {
				// 直接选中下一张(不用滑动动画, 其动画靠不断post自身推进)
				if (getSelectedItemPosition() < getCount() - 1) {
					// At the last item the position stays put, but the task still reschedules
					// itself.
					setSelection(getSelectedItemPosition() + 1);
				}
				timerHandler.postDelayed(this, TIMER_PERIOD);
			}
		}
	}
}
