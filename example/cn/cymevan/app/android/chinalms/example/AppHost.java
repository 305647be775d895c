package cn.cymevan.app.android.chinalms.example;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The part of Android that Robolectric leaves to its user: it starts the manifest's launcher
 * activity, starts each activity the app asks for (a singleTask or CLEAR_TOP target that is already
 * running gets the intent through onNewIntent), stops the one below, destroys finished ones, and runs
 * the main looper with its clock kept in step with real time.
 */
public class AppHost {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
	/** Intents the app sent to other apps (no component, e.g. the package installer), in order. */
	public final List<Intent> elsewhere = new ArrayList<Intent>();
	/** An activity started for a result: the activity that asked, and the intent it asked with. */
	private final Map<Activity, Activity> askedBy = new HashMap<Activity, Activity>();
	private final Map<Activity, Intent> askedWith = new HashMap<Activity, Intent>();
	private final List<Intent> forResult = new ArrayList<Intent>();

	/** Starts the activity the manifest names as the launcher. */
	public Activity launch() {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The activity on top, or null. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> cls) {
		Activity top = top();
		return cls.isInstance(top) ? (T) top : null;
	}

	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
			boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
					|| (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
			for (int i = stack.size() - 1; reuse && i >= 0; i--) {
				if (cls.isInstance(stack.get(i).get())) {
					while (stack.size() > i + 1) {
						end(stack.remove(stack.size() - 1));
					}
					ActivityController<? extends Activity> target = stack.get(i);
					if (stopped.remove(target)) {
						target.restart();
					} else {
						target.pause();
					}
					target.newIntent(intent).resume();
					return target.get();
				}
			}
			if (!stack.isEmpty() && !top().isFinishing()) {
				stopped.add(stack.get(stack.size() - 1).pause().stop());
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			stack.add(controller);
			return controller.get();
		} catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One turn: runs what is due on the main looper, then starts and finishes activities as asked. */
	public void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		IntentForResult asked;
		while ((asked = shadowOf(app).getNextStartedActivityForResult()) != null) {
			if (asked.requestCode >= 0) {
				forResult.add(asked.intent);
			}
		}
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				elsewhere.add(next);
			} else {
				Activity caller = forResult.remove(next) ? top() : null;
				Activity started = start(next);
				if (caller != null) {
					askedBy.put(started, caller);
					askedWith.put(started, next);
				}
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				Activity done = stack.get(i).get();
				end(stack.remove(i));
				if (wasTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
					ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart();
					// as Android does: the asker gets the result after onStart, before onResume
					if (askedBy.remove(done) == below.get()) {
						shadowOf(below.get()).receiveResult(askedWith.remove(done), shadowOf(done).getResultCode(),
								shadowOf(done).getResultIntent());
					}
					below.resume();
				}
			}
		}
	}

	private void end(ActivityController<? extends Activity> controller) {
		if (!stopped.remove(controller)) {
			controller.pause().stop();
		}
		controller.destroy();
	}

	/** Steps, in real time, until the condition holds (at most 20 s). */
	public void runUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; top activity: " + top());
			}
			step();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The button with this text on the dialog shown last, if it is still showing. */
	public static Button dialogButton(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		return findButton(dialog.getWindow().getDecorView(), text);
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
