/*
 * Tests the settings screen opened from the mine tab. opens() taps a row and waits for the
 * expected screen on top. It then finishes that screen and waits for the same settings instance,
 * so rows can be checked one after another. The push test toggles the check box and awaits its
 * effect on the server's push setting, the push SDK's tags and the is_push preference. The cache
 * test puts a 3 MB file into the disk cache before clearing it through the dialog.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMineTest;

import com.umeng.message.PushAgent;

/** Settings, opened from the mine tab: what it shows, its rows, the push switch, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final AppHost host = new AppHost();
	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	private SettingsActivity openSettings() {
		FragmentMineTest.openMineTab(host).getView().findViewById(R.id.btn_settings).performClick();
		host.runUntil(() -> host.top(SettingsActivity.class) != null);
		return host.top(SettingsActivity.class);
	}

	private static String text(SettingsActivity settings, int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	/** Taps a row and comes back once the screen it opens is on top. */
	private void opens(SettingsActivity settings, int row, Class<?> screen) {
		settings.findViewById(row).performClick();
		// isInstance also accepts subclasses. Polling covers the activity starting asynchronously.
		host.runUntil(() -> screen.isInstance(host.top()));
		host.top().finish();
		host.runUntil(() -> host.top() == settings);
	}

	@Test
	public void showsTheVersionAndThePlayModeAndItsRowsOpenTheirScreens() {
		SettingsActivity settings = openSettings();
		assertEquals("1.0", text(settings, R.id.tv_version_name));
		// With no stored model, the label shows the flow mode.
		assertEquals("流畅", text(settings, R.id.tv_choose_model));
		opens(settings, R.id.ll_feedback, FeedBackActivity.class);
		opens(settings, R.id.ll_version, GuideActivity.class);

		settings.findViewById(R.id.ll_play_choose).performClick();
		host.runUntil(() -> host.top(PlayModelActivity.class) != null);
		// The preference is written directly while the mode screen is on top. The label can only
		// change to high if settings reads the preference again when it comes back to the top.
		app.getSharedPreferences("user_info", 0).edit().putString("model", "1").commit();
		host.top().finish();
		host.runUntil(() -> host.top() == settings);
		assertEquals("高清", text(settings, R.id.tv_choose_model));
	}

	@Test
	public void thePushSwitchTellsTheServerAndDropsOrAddsThePushTag() throws Exception {
		SettingsActivity settings = openSettings();
		// The server stores the push setting under the device serial it recorded first.
		String serial = ApiServer.current().serials().get(0);
		CheckBox push = (CheckBox) settings.findViewById(R.id.cb_push);
		assertTrue(push.isChecked());

		push.setChecked(false);
		// Unticking sends 0 to the server, drops the tag texta and stores is_push false. Each is
		// awaited on its own, since they may finish at different times.
		host.runUntil(() -> "0".equals(ApiServer.current().pushSetting(serial)));
		host.runUntil(() -> !tags().contains("texta"));
		assertFalse(app.getSharedPreferences("user_info", 0).getBoolean("is_push", true));

		// Ticking reverses all three: 1 on the server, the tag back, is_push true.
		push.setChecked(true);
		host.runUntil(() -> "1".equals(ApiServer.current().pushSetting(serial)));
		host.runUntil(() -> tags().contains("texta"));
		assertTrue(app.getSharedPreferences("user_info", 0).getBoolean("is_push", false));
	}

	private String tags() {
		try {
			// list() can throw checked exceptions. Rethrowing them as AssertionError lets tags()
			// be called from the runUntil lambdas.
			return PushAgent.getInstance(app).getTagManager().list().toString();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void clearingTheCacheAfterTheDialogEmptiesItAndShowsTheNewSize() throws Exception {
		// The file goes into the Volley disk cache directory, which is created if missing.
		File dir = new File(VolleyHelper.getDiskCacheDir(app));
		dir.mkdirs();
		File big = new File(dir, "big.0");
		RandomAccessFile file = new RandomAccessFile(big, "rw");
		// 3 * 1024 * 1024 = 3145728 bytes, enough for the shown size to end in M.
		file.setLength(3 * 1024 * 1024);
		file.close();

		SettingsActivity settings = openSettings();
		String before = text(settings, R.id.tv_cache);
		assertTrue(before, before.endsWith("M"));
		settings.findViewById(R.id.ll_clear).performClick();
		host.runUntil(() -> AppHost.dialogButton("确定") != null);
		AppHost.dialogButton("确定").performClick();
		host.runUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
		// Confirming deletes the file and changes the shown size.
		assertFalse(big.exists());
		assertNotEquals(before, text(settings, R.id.tv_cache));
	}
}
