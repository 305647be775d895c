/*
 * Checks social login from the mine tab end to end. The app is started past the update offer and
 * the fourth tab is selected; its login button opens LoginActivity, where QQ login is tapped
 * directly, or RegisterActivity is opened first for Sina login. Success is read back from three
 * places that must agree: the account name on the fragment, the ucode and type saved in user_info,
 * and the static MainActivity.boolLogin flag. Each test ends by logging out through the confirm
 * dialog and checking that all three are cleared again.
 */
package cn.cymevan.app.android.chinalms.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.RegisterActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;

/** QQ and Sina login from the mine tab's login button, the account shown on the tab, and logout. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

	private final AppHost host = new AppHost();
	/**
	 * This is the preferences file the app writes the logged-in ucode and login type into. Mode 0
	 * is MODE_PRIVATE.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@After
	public void loggedOut() {
		// boolLogin is static, so it outlives the activities. Without this reset, a logged-in
		// state would carry over into the next test.
		MainActivity.boolLogin = false;
	}

	/** Starts the app past the update offer, opens the mine tab and taps its login button. */
	private FragmentMine openLoginFromMineTab() {
		// Index 3 is the mine tab's button. Checking it switches fragments, and host.step lets
		// that switch run before the current fragment is read.
		MainActivity.getTabButtons(AppTestSupport.startAtTabs(host)).get(3).setChecked(true);
		host.step();
		FragmentMine mine = (FragmentMine) MainActivity.getCurrentFragment(host.top(MainActivity.class));
		mine.getView().findViewById(R.id.btn_login).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		return mine;
	}

	/** Logs out from the mine tab and checks that the account is gone. */
	private void logOut(FragmentMine mine) {
		mine.getView().findViewById(R.id.btn_login_out).performClick();
		host.runUntil(() -> AppHost.dialogButton("确定") != null);
		AppHost.dialogButton("确定").performClick();
		host.step();
		// Logout leaves ucode as an empty string rather than removing it, so getString returns ""
		// and not its null default.
		assertEquals("", prefs.getString("ucode", null));
		assertFalse(MainActivity.boolLogin);
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.btn_login).getVisibility());
	}

	private static String account(FragmentMine mine) {
		return ((TextView) mine.getView().findViewById(R.id.tv_login_id)).getText().toString();
	}

	@Test
	public void qqLoginFromTheLoginPage() {
		FragmentMine mine = openLoginFromMineTab();
		host.top().findViewById(R.id.ll_qq_login).performClick();
		host.runUntil(() -> host.top(MainActivity.class) != null && "qq-user-1".equals(account(mine)));
		assertEquals(ApiServer.current().ucodeOf("qq:qq-uid-1"), prefs.getString("ucode", null));
		// The saved type tells the login kinds apart: "2" after QQ here, "1" after Sina in the
		// other test.
		assertEquals("2", prefs.getString("type", null));
		assertTrue(MainActivity.boolLogin);
		logOut(mine);
	}

	@Test
	public void sinaLoginFromTheRegisterPage() {
		FragmentMine mine = openLoginFromMineTab();
		host.top().findViewById(R.id.tv_register).performClick();
		host.runUntil(() -> host.top(RegisterActivity.class) != null);
		host.top().findViewById(R.id.ll_sina_login).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null && "sina-user-1".equals(account(mine)));
		assertEquals(ApiServer.current().ucodeOf("weibo:sina-uid-1"), prefs.getString("ucode", null));
		assertEquals("1", prefs.getString("type", null));
		// Sina login from the register page lands back on LoginActivity. It is finished by hand to
		// return to the tabs before logging out.
		host.top().finish();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		logOut(mine);
	}
}
