/*
 * Shows a two-button message dialog from any thread by posting a ShowDialogTask to a background
 * HandlerThread. That thread is started on first use and replaced whenever it is no longer alive.
 * Static state is shared across calls: the current-dialog slot and a fair one-permit semaphore,
 * both exposed through accessors, plus the public what codes for callback messages. MessageDialog
 * builds its whole layout in code in onCreate and passes itself to its click and key listener
 * objects, which can read its callback Handler through getCallbackHandler. clear quits the
 * thread's looper so the next show starts a fresh thread.
 */
package cn.cymevan.app.android.chinalms.sys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.log.SystemLog;

import java.util.concurrent.Semaphore;

import unnamed.ShowDialogTask;
import unnamed.DialogPositiveClickListener;
import unnamed.DialogNegativeClickListener;
import unnamed.DialogKeyListener;

/**
 * 自定义对话框..使用SysDialog.show来显示dialog,避免可能出现的多次弹出问题
 */
public class SysDialog {

	/**
	 * Slot for a dialog instance; only the accessors below read or write it, so their callers
	 * decide what it holds.
	 */
	private static MessageDialog currentDialog;

	/**
	 * One permit with fair ordering: at most one holder at a time, and waiting threads get it in
	 * arrival order.
	 */
	private static final Semaphore dialogLock = new Semaphore(1, true);

	public static Semaphore getDialogLock() {
		return dialogLock;
	}

	public static MessageDialog getCurrentDialog() {
		return currentDialog;
	}

	public static void setCurrentDialog(MessageDialog dialog) {
		SysDialog.currentDialog = dialog;
	}

	/**
	 * Message what values for the callback Handler, kept distinct (100, 101, 102) so a handler can
	 * tell the two button clicks and the cancel case apart.
	 */
	public static final int DIALOG_CALLBACK_HANDLER_WHAT_OKCLICK = 100;
	public static final int DIALOG_CALLBACK_HANDLER_WHAT_CANCELCLICK = 101;
	public static final int DIALOG_CALLBACK_HANDLER_WHAT_CANCEL = 102;

	/**
	 * Null until the first show and again after clear.
	 */
	private static HandlerThread dialogThread = null;

	/**
	 * 显示对话框
	 * 
	 * @param context
	 * @param title
	 *            显示的标题文本
	 * @param message
	 *            对话框显示的文本
	 * @param leftText
	 *            右侧按钮的文本
	 * @param rightText
	 *            左侧按钮的文本
	 * @param cancelable
	 *            是否可以取消的
	 * @param callbackHandler
	 *            回调handler(或通过Listener用来执行回调操作,回调的时候有可能会更新界面)
	 */
	public static void show(Context context, String title, String message, String leftText, String rightText, boolean cancelable, Handler callbackHandler) {

		// A thread that has been quit or has ended is replaced, because a Handler on a dead looper
		// does not run posted tasks.
		if (null == dialogThread || !dialogThread.isAlive()) {
			// The timestamp only makes each started thread's name unique.
			dialogThread = new HandlerThread("sysDialog-" + System.currentTimeMillis());
			dialogThread.start();
		}
		ShowDialogTask task = new ShowDialogTask(context, title, message, leftText, rightText, callbackHandler, cancelable);
		// A Handler bound to the background looper makes the task run on that thread, in posting
		// order, instead of on the caller's thread.
		Handler handler = new Handler(dialogThread.getLooper());
		handler.post(task);

	}

	/**
	 * 创建底部按钮的背景
	 * 
	 * @return
	 */
	private static StateListDrawable createButtonBackground() {
		// Called once per button, so each button gets its own drawable instance.
		int mEnabled = android.R.attr.state_enabled;
		int mSelected = android.R.attr.state_selected;
		int mPressed = android.R.attr.state_pressed;
		Drawable mTransparentDrawable = new ColorDrawable(Color.TRANSPARENT);
		Drawable mButtonBgHoverDrawable = new ColorDrawable(Color.parseColor("#33b5e5"));
		Drawable mButtonBgClickDrawable = new ColorDrawable(Color.parseColor("#33b5e5"));
		StateListDrawable mStateListDrawable = new StateListDrawable();
		// StateListDrawable uses the first entry whose states all match, so the most specific sets
		// come first. A pressed, enabled button matches this entry, a selected but unpressed
		// enabled button matches the next, and a plain enabled button matches the third.
		mStateListDrawable.addState(new int[] { mPressed, mEnabled }, mButtonBgClickDrawable);
		mStateListDrawable.addState(new int[] { mEnabled, mSelected }, mButtonBgHoverDrawable);
		// A disabled button matches none of these sets and falls through to the empty set below,
		// which also draws transparent.
		mStateListDrawable.addState(new int[] { mEnabled }, mTransparentDrawable);
		// 如果放在上面则会导致 所有mSelected的都使用这个drawable
		mStateListDrawable.addState(new int[] {}, mTransparentDrawable);
		return mStateListDrawable;
	}

	/**
	 * Quitting the looper ends the thread and drops any tasks still queued on it. Nulling the
	 * field makes the next show start a new thread. Any exception is logged and printed rather
	 * than thrown.
	 */
	public static void clear() {
		try {
			if (null != dialogThread) {
				dialogThread.getLooper().quit();
				dialogThread = null;
			}
		} catch (Exception e) {
			SystemLog.error("SysDialog", "clear", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 带标题、消息文本和两个按钮的对话框
	 */
	public static class MessageDialog extends Dialog {

		private Context context;
		/**
		 * These texts and the Handler are only stored here; onCreate turns them into views.
		 */
		private String title = null;
		private String message = null;
		private String leftText = null;
		private String rightText = null;
		private Handler callbackHandler = null;

		/**
		 * Each listener object is built with this dialog instance; onCreate decides which button
		 * gets which listener.
		 */
		private View.OnClickListener leftClickListener = new DialogPositiveClickListener(this);

		private View.OnClickListener rightClickListener = new DialogNegativeClickListener(this);

		private DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

		public MessageDialog(Context context, String title, String message, String leftText, String rightText, Handler callbackHandler) {
			super(context);
			this.context = context;
			this.title = title;
			this.message = message;
			this.leftText = leftText;
			this.rightText = rightText;
			this.callbackHandler = callbackHandler;
		}

		/**
		 * Static accessor so listener classes outside this one can reach the private Handler.
		 */
		public static Handler getCallbackHandler(MessageDialog dialog) {
			return dialog.callbackHandler;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Layout from top to bottom: an optional title with a 2 px coloured rule, the message
			// text, a 1 px grey rule, and a row of two equal buttons split by a 1 px vertical
			// rule.
			LinearLayout content = new LinearLayout(context);
			{
				// content view
				content.setOrientation(LinearLayout.VERTICAL);
				content.setBackgroundColor(Color.WHITE);
				// The minimum width set next casts context to Activity, so the dialog must be
				// created with an Activity context or onCreate throws ClassCastException. For
				// example, a 1080 px wide display gives (int)(1080 * 0.8) = 864 px.
				content.setGravity(Gravity.CENTER);
				//把dialog宽度设置为80%
				content.setMinimumWidth((int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.8));
				// Padding values here and below are in pixels; only the top gets 10, so the first
				// child starts below the window edge.
				content.setPadding(0, 10, 0, 0);
				{
					// title
					if (!TextUtils.isEmpty(title)) {
						// The title and its rule are added only when the title is non-empty, so a
						// null title leaves the message as the first child.
						TextView textTitle = new TextView(context);
						textTitle.setTextColor(Color.parseColor("#33b5e5"));
						// A plain number passed to setTextSize is taken as scaled pixels (sp).
						textTitle.setTextSize(20);
						textTitle.setText(title);
						textTitle.setPadding(10, 0, 0, 10);
						content.addView(textTitle, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						{
							// spirit
							LinearLayout spirit = new LinearLayout(context);
							spirit.setBackgroundColor(Color.parseColor("#33b5e5"));
							content.addView(spirit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
						}
					}
				}
				{

					TextView msgText = new TextView(context);
					msgText.setTextColor(Color.parseColor("#333333"));
					msgText.setTextSize(18);
					msgText.setPadding(10, 10, 10, 10);
					// The message is set as given; a null message leaves the text view empty.
					msgText.setText(message);
					content.addView(msgText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				{
					// spirit
					LinearLayout spirit = new LinearLayout(context);
					spirit.setBackgroundColor(Color.parseColor("#e0e0e0"));
					content.addView(spirit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
				}
				{
					// buttons panel
					LinearLayout buttonsPanel = new LinearLayout(context);
					buttonsPanel.setOrientation(LinearLayout.HORIZONTAL);
					content.addView(buttonsPanel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					{
						// The button carrying rightText is added first, so it sits at the start of
						// the row and the leftText button at the end, matching the parameter notes
						// on show.
						Button rightButton = new Button(context);
						rightButton.setTextColor(Color.parseColor("#333333"));
						rightButton.setTextSize(18);
						rightButton.setText(rightText);
						rightButton.setOnClickListener(this.rightClickListener);
						rightButton.setBackgroundDrawable(SysDialog.createButtonBackground());
						// MATCH_PARENT width with weight 1 on both buttons makes them split the
						// row's width equally around the 1 px divider.
						buttonsPanel.addView(rightButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
					}
					{
						LinearLayout spirit = new LinearLayout(context);
						spirit.setBackgroundColor(Color.parseColor("#e0e0e0"));
						// The divider is 1 px wide and MATCH_PARENT tall, so it spans the height
						// of the buttons.
						buttonsPanel.addView(spirit, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
					}
					{
						Button leftButton = new Button(context);
						leftButton.setTextColor(Color.parseColor("#333333"));
						leftButton.setTextSize(18);
						leftButton.setText(leftText);
						leftButton.setOnClickListener(this.leftClickListener);
						leftButton.setBackgroundDrawable(SysDialog.createButtonBackground());
						buttonsPanel.addView(leftButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
					}
				}
			}
			// This must come before setContentView, because the framework throws when a window
			// feature is requested after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(content);
		}
	}

}
