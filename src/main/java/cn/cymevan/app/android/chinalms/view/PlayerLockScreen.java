/*
 * Frame layout shown as a separate panel window, sized and placed over an anchor view so that it
 * covers the player. While shown, it consumes the touches that reach it and swallows the back and
 * menu keys, so the unlock button is the way out. Tapping unlock removes the window and asks the
 * player control to show a toast. show and hide are guarded by the shown flag, and the anchor and
 * the player control must be set through their setters first.
 */
package cn.cymevan.app.android.chinalms.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.sys.MyMediaController;

/**
 * 播放器锁屏层: 浮在anchor之上的窗口, 显示时吃掉所有触摸和返回/菜单键, 只有解锁按钮可用.
 */
public class PlayerLockScreen extends FrameLayout {

	private WindowManager windowManager;
	private View anchorView;
	private MyMediaController.IMediaPlayerControl mediaPlayer;
	private boolean shown = false;

	public PlayerLockScreen(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		View v = LayoutInflater.from(context).inflate(R.layout.player_lock_screen, this, false);
		addView(v);
		v.findViewById(R.id.btn_unlock).setOnClickListener(new UnlockClickListener());
		setFocusable(true);
		// Focusable in touch mode, so requestFocus in show succeeds and key events arrive here.
		setFocusableInTouchMode(true);
	}

	public void setAnchorView(View view) {
		anchorView = view;
	}

	public void setMediaPlayer(MyMediaController.IMediaPlayerControl mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	/**
	 * 锁屏: 盖住anchor所在的位置
	 */
	public void show() {
		if (shown || anchorView == null) {
			return;
		}
		int[] anchorPos = new int[2];
		anchorView.getLocationOnScreen(anchorPos);

		WindowManager.LayoutParams p = new WindowManager.LayoutParams();
		p.gravity = Gravity.TOP | Gravity.LEFT;
		p.width = anchorView.getWidth();
		p.height = anchorView.getHeight();
		p.x = anchorPos[0];
		p.y = anchorPos[1];
		p.format = PixelFormat.TRANSLUCENT;
		// A panel window must be attached to an application window, hence the anchor's window
		// token; the anchor must already be attached for that token to exist.
		p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		p.token = anchorView.getWindowToken();
		windowManager.addView(this, p);
		shown = true;
		requestFocus();
	}

	/**
	 * 解锁
	 */
	public void hide() {
		if (!shown) {
			return;
		}
		windowManager.removeView(this);
		shown = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Both down and up events for these keys are swallowed; other keys are dispatched
		// normally.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private class UnlockClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hide();
			// Relies on setMediaPlayer having been called before the unlock button is tapped.
			mediaPlayer.showLockToast(R.string.screen_unlock);
		}
	}
}
