/*
 * Shows and dismisses a loading dialog away from the caller's thread by posting
 * ProgressDialogShower and ProgressDismisser tasks to a background HandlerThread. That thread is
 * started on first show and replaced when it is no longer alive. Static state shared across calls
 * holds the current LoadingDialog and a fair one-permit semaphore, both exposed through accessors.
 * close holds the semaphore while it posts the dismiss task, and clear quits the thread so a later
 * show starts a new one. LoadingDialog lays out a spinner and a message, falling back to a fixed
 * default text.
 */
package cn.cymevan.app.android.chinalms.sys;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.log.SystemLog;

import java.util.concurrent.Semaphore;

import unnamed.ProgressDialogShower;
import unnamed.ProgressDismisser;

public class SysProgress {

	private static LoadingDialog currentDialog;

	private static String currentMessage;

	private static final String defaultMessage = " 正在加载请稍后... ";

	private static HandlerThread dialogThread = null;

	private static final Semaphore dialogLock = new Semaphore(1, true);

	public static void setCurrentDialog(LoadingDialog dialog) {
		SysProgress.currentDialog = dialog;
	}

	public static LoadingDialog getCurrentDialog() {
		return currentDialog;
	}

	public static Semaphore getDialogLock() {
		return dialogLock;
	}

	/**
	 * The private constructor means the class is used only through its static members.
	 */
	private SysProgress() {
	}

	/**
	 * Builds a spinner followed by the message in a LinearLayout; a null or empty message is
	 * replaced by defaultMessage before it is set.
	 */
	private static View createLinearLoadingView(Context context, String message) {
		LinearLayout layout = new LinearLayout(context);
		{
			layout.setBackgroundColor(Color.WHITE);
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(20, 5, 20, 5);
			ProgressBar progress = new ProgressBar(context);
			progress.setIndeterminate(false);
			layout.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			TextView msgText = new TextView(context);
			msgText.setTextColor(Color.BLACK);
			if (TextUtils.isEmpty(message)) {
				message = defaultMessage;
			}
			msgText.setText(message);
			layout.addView(msgText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		return layout;
	}

	private static View createRelativeLoadingView(Context context, String message) {
		RelativeLayout layout = new RelativeLayout(context);
		{
			layout.setBackgroundColor(Color.WHITE);
			layout.setGravity(Gravity.CENTER);
			layout.setPadding(20, 5, 20, 5);
			ProgressBar progress = new ProgressBar(context);
			// The RIGHT_OF rule below anchors the text to this id, so the spinner needs one.
			progress.setId(10101010);
			progress.setIndeterminate(false);
			layout.addView(progress, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			TextView msgText = new TextView(context);
			msgText.setTextColor(Color.BLACK);
			if (TextUtils.isEmpty(message)) {
				message = defaultMessage;
			}
			msgText.setText(message);
			RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rLayoutParams.addRule(RelativeLayout.RIGHT_OF, progress.getId());
			layout.addView(msgText, rLayoutParams);
		}
		return layout;
	}

	/**
	 * Shorthand for a dialog with no message, cancelable, and no callback Handler.
	 */
	public static void show(Context context) {
		show(context, null, true, null);
	}

	/**
	 * Cancelable, with no callback Handler.
	 */
	public static void show(Context context, String message) {
		show(context, message, true, null);
	}

	/**
	 * 
	 * @param context
	 * @param message
	 * @param cancelable
	 *            是否能取消
	 * @param callbackHandler
	 *            取消时的回调,通知统一取消
	 */
	public static void show(Context context, String message, boolean cancelable, Handler callbackHandler) {
		// A thread that has been quit or has ended is replaced, because a Handler on a dead looper
		// does not run posted tasks.
		if (null == dialogThread || !dialogThread.isAlive()) {
			dialogThread = new HandlerThread("sysProgress-" + System.currentTimeMillis());
			dialogThread.start();
		}
		// The arguments go to the task unchanged; the Handler built on the background looper runs
		// it on that thread.
		ProgressDialogShower proxy = new ProgressDialogShower(context, message, cancelable, callbackHandler);
		Handler handler = new Handler(dialogThread.getLooper());
		handler.post(proxy);
	}

	public static void close() {
		try {
			// Blocks until the single permit is free, so among callers that take this lock, only
			// one at a time runs the check and post below.
			SysProgress.dialogLock.acquire();
			// With no live thread there is nothing to dismiss; this return still passes through
			// finally, which releases the permit.
			if (null == dialogThread || !dialogThread.isAlive()) {
				return;
			}
			Handler dialogHandler = new Handler(dialogThread.getLooper());
			ProgressDismisser proxy = new ProgressDismisser();
			dialogHandler.post(proxy);
		} catch (Exception e) {
			SystemLog.error("SysProgress", "close", e.getMessage());
			e.printStackTrace();
		} finally {
			SysProgress.dialogLock.release();
		}
	}

	/**
	 * Quitting the looper ends the thread and drops queued tasks, including a pending show or
	 * dismiss. Nulling the field lets the next show start a new thread. Unlike close, this method
	 * does not take the semaphore.
	 */
	public static void clear() {
		try {
			if (null != dialogThread) {
				dialogThread.getLooper().quit();
				dialogThread = null;
			}
		} catch (Exception e) {
			SystemLog.error("SysProgress", "clear", e.getMessage());
			e.printStackTrace();
		}
	}

	public static class LoadingDialog extends Dialog {

		private Context context;
		private String message;

		/**
		 * Without a message, onCreate shows defaultMessage.
		 */
		public LoadingDialog(Context context) {
			super(context);
			this.context = context;
		}

		public LoadingDialog(Context context, String message) {
			super(context);
			this.context = context;
			this.message = message;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Builds a white, centred horizontal row with 20 px side padding and 5 px top and
			// bottom padding: the spinner first, then the text in black.
			LinearLayout layout = new LinearLayout(context);
			{
				layout.setBackgroundColor(Color.WHITE);
				layout.setGravity(Gravity.CENTER);
				layout.setPadding(20, 5, 20, 5);
				ProgressBar progress = new ProgressBar(context);
				progress.setIndeterminate(false);
				layout.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				TextView msgText = new TextView(context);
				msgText.setTextColor(Color.BLACK);
				if (TextUtils.isEmpty(message)) {
					msgText.setText(defaultMessage);
				} else {
					msgText.setText(message);
				}
				layout.addView(msgText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			// This is requested before setContentView, because the framework throws when a feature
			// is requested after content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(layout);
		}
	}

}
