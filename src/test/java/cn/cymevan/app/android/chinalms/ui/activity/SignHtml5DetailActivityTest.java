/*
 * Tests the sign web page. A user's ucode is written to the preferences and the page is started;
 * the URL loaded into its WebView must pass that ucode to ci.checkUser.do. The JavaScript
 * interface registered as jsLogin is then called directly, and it must open the login page and set
 * MainActivity.boolSign.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.webkit.WebView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import unnamed.SignHtml5JsInterface;

/** The sign page: loaded for the user's ucode; the page's Login() sends the user to the login page. */
@RunWith(RobolectricTestRunner.class)
public class SignHtml5DetailActivityTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@After
	public void notSigning() {
		// boolSign is static and outlives the activity, so it is reset after each test.
		MainActivity.boolSign = false;
	}

	@Test
	public void loadsTheSignPageForTheUcodeAndItsLoginOpensTheLoginPage() {
		String ucode = ApiServer.current().addUser("13800000002", "secret1");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("ucode", ucode).commit();
		SignHtml5DetailActivity page = (SignHtml5DetailActivity) host.start(
				new Intent(RuntimeEnvironment.getApplication(), SignHtml5DetailActivity.class));
		WebView web = (WebView) page.findViewById(R.id.wv_html5);
		String url = shadowOf(web).getLastLoadedUrl();
		// The trailing & requires another parameter after the ucode, so a longer ucode that merely
		// starts with this one cannot match.
		assertTrue(url, url.contains("/ci.checkUser.do?ucode=" + ucode + "&"));

		// what the page's button "jsLogin.Login()" calls
		((SignHtml5JsInterface) shadowOf(web).getJavascriptInterface("jsLogin")).Login();
		// Calling Login() directly runs the same Java code as the page's button, without running
		// any JavaScript.
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		assertTrue(MainActivity.boolSign);
	}
}
