package cn.cymevan.app.android.chinalms;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.utils.CommonUtil;

/** Runs the main looper, where Volley delivers its replies, until a condition holds (at most 15 s). */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Launches from the manifest and declines the update offer (the stand-in always has a newer version); offline as it is declined unless online. */
	public static void launchPastUpdateOffer(final AppHost host, boolean online) {
		host.launch();
		final String cancel = RuntimeEnvironment.getApplication().getString(R.string.btn_cancel);
		host.runUntil(() -> AppHost.dialogButton(cancel) != null);
		if (!online) {
			setOnline(false);
		}
		AppHost.dialogButton(cancel).performClick();
	}

	/** From the app's start (guide already seen, update offer declined) to the tabs. */
	public static MainActivity startAtTabs(AppHost host) {
		return startAtTabs(host, true);
	}

	public static MainActivity startAtTabs(final AppHost host, boolean online) {
		CommonUtil.setPreferenceBoolean(RuntimeEnvironment.getApplication(), "isFirstOpen", false);
		launchPastUpdateOffer(host, online);
		host.runUntil(() -> host.top(MainActivity.class) != null);
		return host.top(MainActivity.class);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the view and returns the text of the toast it brings. */
	public static String toastAfter(AppHost host, Activity activity, int id) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		host.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Sends one GET through the app's NetWorkApi (keys and values in turn) and waits for the reply. */
	public static String api(String path, String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		final String[] reply = new String[1];
		new NetWorkApi().doReqHttpGet(path, params, r -> reply[0] = r, e -> reply[0] = "error " + e);
		idleUntil(() -> reply[0] != null);
		return reply[0];
	}

	/** Robolectric's network is a mobile one unless a test says otherwise; this makes it Wi-Fi. */
	public static void wifi() {
		setOnline(true);
	}

	/** Wi-Fi, or no network at all. */
	public static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** A finger pulling the view down far and letting go. */
	public static void pullDown(View refresh) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {100, 140, 400, 800, 800};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 50, ys[i], 0);
			refresh.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/**
	 * Lets Robolectric's MediaPlayer, the decoder's stand-in, play this URL for durationMs; as a decoder
	 * does, the first frame (1 ms in) reports the picture's size (640x360).
	 */
	public static void video(String url, int durationMs) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
		info.scheduleEventAtOffset(1, (mp, smp) -> {
			MediaPlayer.OnVideoSizeChangedListener l = ReflectionHelpers.getField(mp, "mOnVideoSizeChangedListener");
			if (l != null) {
				l.onVideoSizeChanged(mp, 640, 360);
			}
		});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
	}

	/** Android creates a SurfaceView's surface once its window shows; Robolectric's stand-in holder is told here. */
	public static void surfaceCreated(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	/** The API stand-in running for each test, with the app pointed at it. */
	public static class ApiStandIn extends ExternalResource {
		@Override
		protected void before() throws Throwable {
			ApiServer.startForApp();
		}

		@Override
		protected void after() {
			ApiServer.stopForApp();
		}
	}
}
