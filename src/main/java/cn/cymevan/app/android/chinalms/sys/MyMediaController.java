package cn.cymevan.app.android.chinalms.sys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

import java.util.Formatter;
import java.util.Locale;

import unnamed.MediaControllerHandler;
import unnamed.MediaControllerPlayClickListener;
import unnamed.MediaSeekBarListener;
import unnamed.MediaVolumeSeekListener;
import unnamed.MediaFullScreenToggleListener;
import unnamed.MediaFullScreenClickListener;
import unnamed.MediaDefinitionClickListener;
import unnamed.MediaLockScreenClickListener;
import unnamed.MediaControllerTouchListener;

/**
 *A view containing controls for a MediaPlayer. Typically contains the buttons like "Play/Pause", "Rewind", "Fast Forward" 
 *and a progress slider.
 *It takes care of synchronizing the controls with the state of the MediaPlayer. The way to use this 
 *class is to instantiate it programatically.
 *The MediaController will create a default set of controls and put them in a window floating 
 *above your application. Specifically, the controls will float above the view specified with 
 *setAnchorView(). The window will disappear if left idle for three seconds and reappear when the 
 *user touches the anchor view. To 
 *customize the view you can override makeControllerView(), which will make 
 *again create the MediaPlayer 
 *controller with a new set of controls.
 */
public class MyMediaController extends FrameLayout {

	/**
	 * Passed to the window's setVolumeControlStream, so hardware volume keys adjust the music
	 * stream while this window has focus.
	 */
	private static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	/**
	 * Auto-hide delay in milliseconds used by show(); each show pushes the pending MSG_HIDE back
	 * by this amount.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;
	/**
	 * Message codes for messageHandler. MSG_HIDE is sent delayed by show(), and
	 * MSG_UPDATE_PROGRESS is sent on every show and removed in hide().
	 */
	private static final int MSG_HIDE = 1;
	private static final int MSG_UPDATE_PROGRESS = 2;
	private IMediaPlayerControl mediaPlayer;
	/**
	 * 退出全屏时关闭视频的监听事件
	 */
	private Handler backKeyHandler;
	private TextView titleView;
	private StringBuilder formatBuilder;
	private Formatter formatter;
	private View anchorView;
	private boolean shown;
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private Window window;
	private View decorView;
	private GestureDetector gestureDetector;
	private ImageView speakerIcon;
	private ImageButton zoomButton;
	private SeekBar audioProgressBar;

	private Button definitionButton;
	private Button lockButton;
	private RelativeLayout topMenu;
	private Button backButton;

	@Override
	public void onFinishInflate() {
		if (rootView != null)
			bindViews(rootView);
	}

	private View rootView;
	private ImageButton pauseButton;
	private SeekBar progressBar;
	private TextView timeView;
	/**
	 * 当前视频时间
	 */
	private TextView timeCurrentView;
	private LinearLayout touchArea;
	private boolean userSeeking;
	/**
	 * While pendingSeek is set, updateProgress leaves the bar alone until the bar position
	 * computed from the player reaches seekTarget. seekTarget is therefore in bar units (0 to
	 * 1000), not milliseconds.
	 */
	private boolean pendingSeek = false;
	private int seekTarget = 0;
	private Handler messageHandler = new MediaControllerHandler(this);
	private View.OnClickListener pauseClickListener = new MediaControllerPlayClickListener(this);
	private SeekBar.OnSeekBarChangeListener progressChangeListener = new MediaSeekBarListener(this);
	private SeekBar.OnSeekBarChangeListener audioChangeListener = new MediaVolumeSeekListener(this);
	private View.OnClickListener zoomClickListener = new MediaFullScreenToggleListener(this);
	private View.OnClickListener backClickListener = new MediaFullScreenClickListener(this);
	private View.OnClickListener definitionClickListener = new MediaDefinitionClickListener(this);
	private View.OnClickListener lockClickListener = new MediaLockScreenClickListener(this);
	private String titleText = "";

	/**
	 * Interface containing what MediaController can control on the MediaPlayer.
	 */
	public interface IMediaPlayerControl {
		void showProgress();

		void start();

		void pause();

		/**
		 * Retrieve the current duration of the media.
		 * 
		 * @return Duration in milliseconds from [0, getDuration()].
		 */
		int getDuration(); /**
		 * Retrieve the current position of the media file.
		 * 
		 * @return Position in milliseconds from [0, getDuration()].
		 */

		int getCurrentPosition(); /**
		 * Position the read cursor at the specified millisecond with
		 * respect to the beginning of the media file.
		 * 
		 * @param pos
		 *            Desired new read cursor position in milliseconds.
		 */

		void seekTo(int pos);

		/**
		 * @return true if instance is playing, false if not.
		 */
		boolean isPlaying();

		/**
		 * Gives an estimation of how much of the media file is buffered.
		 * 
		 * @return a percentage (0 to 100) of how much of the media file has
		 *         been buffered.
		 */
		int getBufferPercentage();

		/**
		 * Is instance permitted to pause media playback?
		 * 
		 * @return true if instance is permitted to pause (i.e., the
		 *         MediaPlayer source is not a live stream).
		 */
		boolean canPause();

		/**
		 * Is it permitted to rewind media playback?
		 * 
		 * @return true if instance is permitted to rewind (i.e., MediaPlayer
		 *         source is not a live stream; it might instead be a streamed
		 *         file from which only some or none of the content has been
		 *         buffered).
		 */
		boolean canSeekBackward();

		/**
		 * Is it permitted to fast forward media playback?
		 * 
		 * @return true if instance is permitted to fast forward (i.e.,
		 *         MediaPlayer source is not a live stream; it might instead be
		 *         a streamed file from which only some or none of the content
		 *         has been buffered).
		 */
		boolean canSeekForward();

		int getCurrentVolume();

		int getMaxVolume();

		void setVolume(int volume);

		/**
		 * 检测视频是否在全屏播放状态
		 * 
		 * @return 是全屏时(可以切换到小屏)为true,否则为false
		 */
		boolean isFullScreen();

		/**
		 * 进行全屏幕播放
		 */
		void doFullScreen();

		boolean canFullScreen();

		/**
		 * 切换视频清晰度标准/高清
		 */
		void changeDefinition();

		/**
		 * 显示锁屏toast
		 */
		void showLockToast(int resId);

		void showLockScreen();

		void onControllerTouchOver();
	}

	// 以下静态方法供外部监听器类访问控制器的内部状态
	public static IMediaPlayerControl getMediaPlayer(MyMediaController controller) {
		return controller.mediaPlayer;
	}

	public static Context getOwnerContext(MyMediaController controller) {
		return controller.context;
	}

	public static TextView getCurrentTimeView(MyMediaController controller) {
		return controller.timeCurrentView;
	}

	public static boolean isControllerShown(MyMediaController controller) {
		return controller.shown;
	}

	public static void setUserSeeking(MyMediaController controller, boolean seeking) {
		controller.userSeeking = seeking;
	}

	public static boolean isUserSeeking(MyMediaController controller) {
		return controller.userSeeking;
	}

	public static void setPendingSeek(MyMediaController controller, boolean pending) {
		controller.pendingSeek = pending;
	}

	public static void setSeekTarget(MyMediaController controller, int target) {
		controller.seekTarget = target;
	}

	public static GestureDetector getGestureDetector(MyMediaController controller) {
		return controller.gestureDetector;
	}

	public static Handler getMessageHandler(MyMediaController controller) {
		return controller.messageHandler;
	}

	public static String formatTime(MyMediaController controller, int timeMs) {
		return controller.formatTime(timeMs);
	}

	public static int refreshProgress(MyMediaController controller) {
		return controller.updateProgress();
	}

	public static void refreshPlayPauseIcon(MyMediaController controller) {
		controller.updatePlayPauseIcon();
	}

	public static void doPauseResume(MyMediaController controller) {
		controller.togglePlayPause();
	}

	/**
	 * Constructor for inflation from XML: rootView is this view, so onFinishInflate binds the
	 * children. No floating window is set up on this path, so window, decorView and windowManager
	 * stay null.
	 */
	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = this;
		this.context = context;
	}

	/**
	 * Builds the floating window before anything can be shown; useFastForward is not read.
	 */
	public MyMediaController(Context context, boolean useFastForward) {
		super(context);
		this.context = context;
		setupWindow();
		initialize();
	}

	public MyMediaController(Context context) {
		this(context, true);
	}

	/**
	 * 设置windowManager
	 */
	private void setupWindow() {
		// Takes a bare Window from a Dialog that is never shown; show() adds its decor view to the
		// window manager. If anything throws, window and decorView stay null and the exception is
		// only printed.
		try {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			window = new Dialog(context).getWindow();
			window.setWindowManager(windowManager, null, null);
			// requestFeature must come before setContentView, or the platform throws.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			decorView = window.getDecorView();
			window.setContentView(this);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setVolumeControlStream(STREAM_TYPE);
			// Focus is taken so that key events reach dispatchKeyEvent.
			setFocusable(true);
			setFocusableInTouchMode(true);
			setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initialize() {

	}

	public void updateFloatingWindowLayout() {

	}

	/**
	 * Must be called before setAnchorView, because bindViews reads the volume from mediaPlayer.
	 * Views inflated from XML were bound before any player, so the volume bar is set here.
	 */
	public void setMediaPlayer(IMediaPlayerControl mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		if (audioProgressBar != null) {
			audioProgressBar.setMax(mediaPlayer.getMaxVolume());
			audioProgressBar.setProgress(mediaPlayer.getCurrentVolume());
		}
		updatePlayPauseIcon();
	}

	/**
	 * Each call throws away the previous controller view and rebinds every view field to a freshly
	 * inflated layout.
	 */
	public void setAnchorView(View view) {
		anchorView = view;

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		removeAllViews();
		View v = makeControllerView();
		addView(v, frameParams);
	}

	/**
	 * 创建view
	 * 
	 * @return The controller view.
	 */
	protected View makeControllerView() {
		// Inflated with no parent, so the FILL_PARENT params come from addView in setAnchorView.
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller,
				null);
		bindViews(rootView);
		return rootView;

	}

	/**
	 * 设置GestureDetector
	 * 
	 */
	public void setTouchEvent(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
		touchArea.setOnTouchListener(new MediaControllerTouchListener(this));
	}

	/**
	 * Every view looked up here except touchArea, pause and zoom is used without a null check, so
	 * the layout must contain them. Without a player yet (inflated from XML) the volume bar is
	 * left for setMediaPlayer.
	 */
	private void bindViews(View v) {
		touchArea = (LinearLayout) v.findViewById(R.id.ll_touch_area);

		pauseButton = (ImageButton) v.findViewById(R.id.pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(pauseClickListener);
		}
		zoomButton = (ImageButton) v.findViewById(R.id.zoom);
		if (zoomButton != null) {
			zoomButton.requestFocus();
			zoomButton.setOnClickListener(zoomClickListener);
		}
		progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
		progressBar.setOnSeekBarChangeListener(progressChangeListener);
		// The bar is kept on a per-mille scale of the duration. updateProgress and the seek
		// listener share this scale.
		progressBar.setMax(1000);

		progressBar.setVisibility(SeekBar.VISIBLE);
		timeView = (TextView) v.findViewById(R.id.time);
		timeView.setVisibility(TextView.VISIBLE);
		timeCurrentView = (TextView) v.findViewById(R.id.time_current);
		timeCurrentView.setVisibility(TextView.VISIBLE);

		// formatTime clears this builder before each call, so results do not pile up.
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		speakerIcon = (ImageView) v.findViewById(R.id.iv_speaker);
		speakerIcon.setVisibility(View.GONE);
		audioProgressBar = (SeekBar) v.findViewById(R.id.mediacontroller_audio_progress);
		// 设置最大值和当前进度
		if (mediaPlayer != null) {
			audioProgressBar.setMax(mediaPlayer.getMaxVolume());
			audioProgressBar.setProgress(mediaPlayer.getCurrentVolume());
		}
		audioProgressBar.setEnabled(true);
		audioProgressBar.setOnSeekBarChangeListener(audioChangeListener);

		definitionButton = (Button) v.findViewById(R.id.btn_definition);
		definitionButton.setOnClickListener(definitionClickListener);
		topMenu = (RelativeLayout) v.findViewById(R.id.rl_menu_top);
		backButton = (Button) v.findViewById(R.id.btn_top_back);
		backButton.setOnClickListener(backClickListener);
		titleView = (TextView) v.findViewById(R.id.tv_top_title);
		titleView.setText(titleText);
		lockButton = (Button) v.findViewById(R.id.btn_lock);
		lockButton.setOnClickListener(lockClickListener);
	}

	/**
	 * Show the controller on screen. It will go away automatically after 3
	 * seconds of inactivity.
	 */
	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * This only ever disables the pause button and never re-enables it. An implementation compiled
	 * against an interface without canPause throws IncompatibleClassChangeError; that error is
	 * ignored and the button left as is.
	 */
	private void updatePauseEnabled() {
		try {
			if (pauseButton != null && !mediaPlayer.canPause()) {
				pauseButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
		}
	}

	/**
	 * Show the controller on screen. It will go away automatically after
	 * 'timeout' milliseconds of inactivity.
	 * 
	 * @param timeout
	 *            The timeout in milliseconds. Use 0 to show the controller
	 *            until hide() is called.
	 */
	public void show(int timeout) {
		// The window is added only once and only after an anchor is set. Repeated calls just
		// refresh the icon, restart progress updates and reset the hide timer.
		if (!shown && anchorView != null) {
			updateProgress();
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}
			updatePauseEnabled();

			int[] anchorPos = new int[2];
			anchorView.getLocationOnScreen(anchorPos);

			// The panel covers the anchor exactly: it takes the anchor's width and height and its
			// on-screen top. FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows
			// behind it.
			WindowManager.LayoutParams p = new WindowManager.LayoutParams();
			p.gravity = Gravity.TOP;
			p.width = anchorView.getWidth();
			p.height = anchorView.getHeight();
			p.x = 0;
			p.y = anchorPos[1];
			p.format = PixelFormat.TRANSLUCENT;
			p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
			p.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			p.token = null;
			p.windowAnimations = 0;
			windowManager.addView(decorView, p);

			shown = true;
			// The top menu and lock button show only in full screen. hide() hides the lock button
			// again.
			if (mediaPlayer.isFullScreen()) {
				topMenu.setVisibility(View.VISIBLE);
				lockButton.setVisibility(View.VISIBLE);
			} else {
				topMenu.setVisibility(View.INVISIBLE);
			}
		}
		updatePlayPauseIcon();
		// 开始更新进度条
		messageHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

		// With timeout 0 no hide is scheduled, and a hide queued by an earlier call stays queued.
		Message msg = messageHandler.obtainMessage(MSG_HIDE);
		if (timeout != 0) {
			messageHandler.removeMessages(MSG_HIDE);
			messageHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return shown;
	}

	/**
	 * Remove the controller from the screen.
	 */
	public void hide() {
		// Does nothing when there is no anchor. If removeView finds the window already detached,
		// the error is logged and shown is still cleared.
		if (anchorView == null)
			return;

		if (shown) {
			lockButton.setVisibility(View.INVISIBLE);
			try {
				// 隐藏时取消更新进度条
				messageHandler.removeMessages(MSG_UPDATE_PROGRESS);
				windowManager.removeView(decorView);
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			shown = false;
		}

	}

	/**
	 * Example: 3,725,000 ms gives 3725 s, shown as "1:02:05". Hours do not wrap.
	 */
	private String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		formatBuilder.setLength(0);
		return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
	}

	/**
	 * 更新进度条
	 * 
	 * @return
	 */
	private int updateProgress() {
		// Skipped while the user drags, so the thumb is not pulled back. It is also skipped once
		// hideVideoProgress disabled the bar, which freezes the time labels too. The return value
		// is always 0.
		if (mediaPlayer == null || userSeeking || !progressBar.isEnabled())
			return 0;

		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (progressBar != null && duration > 0) {
			// use long to avoid overflow
			long pos = 1000L * position / duration;
			// 表示刚刚执行过快进/快退操作,此时应该等到正式seek到duration这个millionSecond时才更新
			if (pendingSeek) {
				// 等到seek时间到达才不需要pending. The player lands near the target, not always on it
				// (a key frame, the per-mille rounding): at or past it ends the wait.
				if (seekTarget <= (int) pos) {
					pendingSeek = false;
				}
				// 否则什么也不做
			} else {
				progressBar.setProgress((int) pos);
			}
		}
		// 虽然audio和video的进度条并不耦合在一起,但是我们认为audio的进度条应该在这里更新
		if (audioProgressBar != null) {
			audioProgressBar.setProgress(mediaPlayer.getCurrentVolume());
		}
		if (timeView != null) {
			timeView.setText(formatTime(duration));
		}
		if (timeCurrentView != null) {
			timeCurrentView.setText(formatTime(position));
		}
		return 0;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Play/pause keys act only on the first ACTION_DOWN, so holding one does not toggle
		// repeatedly. Back and menu hide only on ACTION_UP; their ACTION_DOWN falls through to the
		// last branch, which shows the controller.
		int keyCode = event.getKeyCode();
		boolean isValid = true;
		if (event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
			togglePlayPause();
			show(DEFAULT_TIMEOUT);
			if (pauseButton != null)
				pauseButton.requestFocus();
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				updatePlayPauseIcon();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			//TODO 这里的处理应该是根据不同的工作状态去选择性的处理
			isValid = super.dispatchKeyEvent(event);
		} else if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && event.getAction() == KeyEvent.ACTION_UP) {
			hide();
			// backKeyHandler must be set through setBackKeyHandler before a back or menu key
			// reaches here.
			backKeyHandler.sendEmptyMessage(100);
		} else {
			show(DEFAULT_TIMEOUT);
			isValid = super.dispatchKeyEvent(event);
		}
		return isValid;
	}

	/**
	 * 更新暂停/播放图标
	 */
	private void updatePlayPauseIcon() {
		// rootView stays null on the programmatic path until setAnchorView inflates the layout, so
		// before that this does nothing.
		if (rootView == null || pauseButton == null)
			return;
		if (mediaPlayer.isPlaying()) {
			pauseButton.setImageResource(R.drawable.video_button_pause);
		} else {
			pauseButton.setImageResource(R.drawable.video_button_play);
		}
	}

	/**
	 * 开始或者暂停视频播放
	 */
	private void togglePlayPause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
		updatePlayPauseIcon();
	}

	/**
	 * 
	 * @param enabled
	 * @see android.view.View#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The order matters: the button is enabled first, then disabled again if the player cannot
		// pause.
		if (pauseButton != null) {
			pauseButton.setEnabled(enabled);
		}
		updatePauseEnabled();
		super.setEnabled(enabled);
	}

	/**
	 *  隐藏或显示声音
	 * @param visible 1说明现在是全屏模式,将会显示;0说明是小屏模式,将隐藏
	 */
	public void hideSpeaker(int visible) {
		// Values other than 0 and 1 change nothing.
		switch (visible) {
			case 0:
				zoomButton.setImageResource(R.drawable.video_button_zoommax);
				speakerIcon.setVisibility(View.GONE);
				audioProgressBar.setVisibility(View.GONE);
				break;
			case 1:
				zoomButton.setImageResource(R.drawable.video_button_zoomin);
				speakerIcon.setVisibility(View.VISIBLE);
				audioProgressBar.setVisibility(View.VISIBLE);
				break;

		}
	}

	/**
	 * 设置清晰度标清/高清按钮
	 * @param res
	 * 1 高清 0 标清
	 */
	public void setDefinitionBtn(int res) {
		// Values other than 0 and 1 leave the text unchanged.
		switch (res) {
			case 0:
				definitionButton.setText(R.string.video_definition_standard);
				break;
			case 1:
				definitionButton.setText(R.string.video_definition_high);
				break;
		}
	}

	/**
	 * 隐藏控制条的进度条和进度文本.当视频是正在加担时，不显示进度条和进度文本
	 * 只在播放和暂停时显示
	 */
	public void hideVideoProgress() {
		progressBar.setVisibility(RelativeLayout.INVISIBLE);
		// Disabling the bar makes updateProgress return early, until showVideoProgress enables it.
		progressBar.setEnabled(false);
		timeView.setVisibility(TextView.INVISIBLE);
		timeCurrentView.setVisibility(TextView.INVISIBLE);
	}

	/**
	 * 显示控制条的进度条和进度文本(回看可拖动)
	 */
	public void showVideoProgress() {
		progressBar.setVisibility(RelativeLayout.VISIBLE);
		progressBar.setEnabled(true);
		timeView.setVisibility(TextView.VISIBLE);
		timeCurrentView.setVisibility(TextView.VISIBLE);
	}

	/**
	 * 隐藏标清/高清按钮
	 */
	public void hideDefinition() {
		definitionButton.setVisibility(View.GONE);
	}

	/**
	 * 设置在全屏情况下的标题
	 * 
	 * @param title
	 */
	public void setTitleTop(String title) {
		// titleText is kept so that a later rebind in bindViews restores the title. titleView must
		// already be bound.
		titleText = title;
		titleView.setText(title);
	}

	/**
	 * 退出全屏后处理返回键的方法
	 * 
	 * @param handler
	 */
	public void setBackKeyHandler(Handler handler) {
		// This handler receives what = 100 when back or menu is released.
		this.backKeyHandler = handler;
	}
}
