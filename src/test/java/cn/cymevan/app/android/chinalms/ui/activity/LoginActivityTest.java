/*
 * Logs in from the mine tab and checks the toast each attempt brings, the "user_info" preferences,
 * MainActivity.boolLogin and the mine tab's label. The static helpers are shared with other tests.
 * login fills and submits the form, and openFromLogin reaches another form through a link on the
 * login page. urlsSent, together with sentWithoutPasswordInUrl, checks that no URL carried a
 * password.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMineTest;

/** Login by phone or mail from the mine tab: the form's checks, success, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/**
	 * Each test gets a new host, since JUnit creates a new instance per test.
	 */
	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/**
	 * The mine tab's login button starts LoginActivity asynchronously, so the test waits for it to
	 * reach the top.
	 */
	private LoginActivity openLogin(FragmentMine mine) {
		mine.getView().findViewById(R.id.btn_login).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		return host.top(LoginActivity.class);
	}

	/** Fills the login form, taps login and returns the toast it brings. */
	public static String login(AppHost host, LoginActivity login, String account, String password) {
		// Both fields are typed on every call, so a failed attempt leaves no stale value behind.
		AppTestSupport.type(login, R.id.et_account, account);
		AppTestSupport.type(login, R.id.et_password, password);
		return AppTestSupport.toastAfter(host, login, R.id.btn_login);
	}

	/** From the app's start: the mine tab's login button, then the login page's link to another form. */
	static <T extends Activity> T openFromLogin(final AppHost host, int link, final Class<T> form) {
		// Starts the app afresh at the mine tab each time it is called.
		FragmentMineTest.openMineTab(host).getView().findViewById(R.id.btn_login).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		// At this point host.top() is the login page, so the link is looked up there.
		host.top().findViewById(link).performClick();
		host.runUntil(() -> host.top(form) != null);
		return host.top(form);
	}

	/** The URLs of the requests the app finishes from now on. */
	static List<String> urlsSent() {
		// A CopyOnWriteArrayList lets the listener add while a test streams over the list without
		// a ConcurrentModificationException.
		final List<String> urls = new CopyOnWriteArrayList<String>();
		// Records each finished request's URL on the app's shared Volley queue.
		VolleyHelper.getRequestQueue().addRequestFinishedListener(r -> urls.add(r.getUrl()));
		return urls;
	}

	/** The API was called, and no URL carried a password (it goes in the body). */
	static void sentWithoutPasswordInUrl(List<String> urls, String api) {
		// At least one URL must contain the API path, and none may contain "pwd=". For example,
		// ".../user.login.do?account=x&pwd=y" would fail the second check.
		assertTrue(urls.stream().anyMatch(u -> u.contains(api)));
		assertFalse(urls.stream().anyMatch(u -> u.contains("pwd=")));
	}

	/** Logs in on the login page that a form returns to; returns the toast. */
	static String loginAgain(final AppHost host, String account, String password) {
		// Waits until the form has closed and the login page is back on top.
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		return login(host, host.top(LoginActivity.class), account, password);
	}

	@Test
	public void phoneLoginKeepsTheAccountAndTheMineTabShowsIt() {
		String ucode = ApiServer.current().addUser("13800000002", "secret2");
		FragmentMine mine = FragmentMineTest.openMineTab(host);
		LoginActivity login = openLogin(mine);

		List<String> sent = urlsSent();
		assertEquals("登录成功", login(host, login, "13800000002", "secret2"));
		sentWithoutPasswordInUrl(sent, "/user.login.do");
		host.runUntil(() -> host.top(MainActivity.class) != null);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);
		// The ucode stored on login is the one the server returned from addUser.
		assertEquals(ucode, prefs.getString("ucode", null));
		// After this phone login, "type" reads "0".
		assertEquals("0", prefs.getString("type", null));
		// The password is never kept in the preferences.
		assertTrue(!prefs.contains("password"));
		assertTrue(MainActivity.boolLogin);
		assertEquals("13800000002", ((TextView) mine.getView().findViewById(R.id.tv_login_id)).getText().toString());
	}

	@Test
	public void theFormsChecksAndTheServersRefusalsToastAndMailLoginSucceeds() {
		ApiServer.current().addUser("reader@example.com", "secret3");
		LoginActivity login = openLogin(FragmentMineTest.openMineTab(host));

		// Each case breaks one check: empty account, then a 7-digit phone, then a mail with no
		// domain.
		assertEquals("账号不能为空", login(host, login, "", "secret3"));
		assertEquals("手机号必须为11位", login(host, login, "1380000", "secret3"));
		assertEquals("邮箱格式不正确", login(host, login, "reader@", "secret3"));
		// "12345" has 5 characters, below the 6 to 16 range.
		assertEquals("请确认密码长度在6-16位", login(host, login, "reader@example.com", "12345"));
		// A well-formed phone number with no account behind it gives the server's not-found
		// message.
		assertEquals("用户不存在", login(host, login, "13900000000", "secret3"));
		assertEquals("账号或密码错误", login(host, login, "reader@example.com", "wrong-one"));
		// None of the refusals leaves the login page.
		assertTrue(host.top() == login);

		assertEquals("登录成功", login(host, login, "reader@example.com", "secret3"));
		host.runUntil(() -> host.top(MainActivity.class) != null);
		// Mail login stores the ucode the server holds for that address.
		assertEquals(ApiServer.current().ucodeOf("reader@example.com"),
				RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getString("ucode", null));
	}
}
