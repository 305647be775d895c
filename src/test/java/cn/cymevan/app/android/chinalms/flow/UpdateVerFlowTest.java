/*
 * Drives the start-up version check against the ApiServer that the ApiStandIn rule runs for each
 * test, and checks each way the splash can go on. An accepted optional update downloads the APK,
 * hands it to an install intent and still moves on to the guide. A refused forced update ends with
 * no activity left. No newer version shows no dialog, and an unreachable server shows a failure
 * toast. Each test builds its own AppHost, launches it and waits with runUntil for what the user
 * would see rather than for a fixed time.
 */
package cn.cymevan.app.android.chinalms.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.GuideActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SettingsActivity;

/** The version check at start (call type 110) and from Settings (111), and the update it offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVerFlowTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void okOnTheOfferAtStartDownloadsTheApkStartsItsInstallAndGoesOn() throws Exception {
		final AppHost host = new AppHost();
		host.launch();
		final String ok = app.getString(R.string.btn_ok);
		host.runUntil(() -> AppHost.dialogButton(ok) != null);
		AppHost.dialogButton(ok).performClick();

		// The install intent is recorded in host.elsewhere rather than started, so the test waits
		// until one is there and takes the first.
		host.runUntil(() -> !host.elsewhere.isEmpty());
		Intent install = host.elsewhere.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path must be the file UpdateVerFlow downloads to. Its first two bytes
		// being "PK", the zip signature every APK begins with, shows the download wrote an archive
		// rather than an error body.
		File apk = new File(install.getData().getPath());
		assertEquals(new File(UpdateVerFlow.getApkFilePath()), apk);
		byte[] bytes = Files.readAllBytes(apk.toPath());
		assertEquals("PK", new String(bytes, 0, 2, "US-ASCII"));
		// the update is optional: the splash goes on to the guide
		host.runUntil(() -> host.top(GuideActivity.class) != null);
	}

	@Test
	public void refusingAForcedUpdateAtStartQuits() {
		ApiServer.current().forceUpdate();
		final AppHost host = new AppHost();
		host.launch();
		host.runUntil(() -> AppHost.dialogButton(app.getString(R.string.btn_exit)) != null);
		AppHost.dialogButton(app.getString(R.string.btn_exit)).performClick();
		host.runUntil(() -> host.top() == null);
		// After the exit, no further activity was started, so quitting does not fall through to
		// the guide.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withNoNewerVersionTheStartGoesHomeAndSettingsSaysNewest() {
		// With the installed versionCode raised to 2, the test expects the offered version to be
		// no newer, so the splash must reach the guide without any dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		final AppHost host = new AppHost();
		host.launch();
		host.runUntil(() -> host.top(GuideActivity.class) != null);
		assertNull(ShadowDialog.getLatestDialog());

		// Settings' "check version" row, as the mine tab opens Settings
		host.start(new Intent(app, SettingsActivity.class)).findViewById(R.id.ll_check_version).performClick();
		host.runUntil(() -> app.getString(R.string.update_ver_newest).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFailedCheckAtStartToastsAndGoesOn() throws Exception {
		// Port 0 gets a free port, and closing the socket leaves a port where nothing listens.
		// With http.proxyPort pointed there, the check cannot reach the ApiServer, as the empty
		// call list at the end confirms.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		final AppHost host = new AppHost();
		host.launch();
		host.runUntil(() -> host.top(GuideActivity.class) != null);
		assertEquals(app.getString(R.string.new_version_check_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(ApiServer.current().calls().isEmpty());
	}
}
