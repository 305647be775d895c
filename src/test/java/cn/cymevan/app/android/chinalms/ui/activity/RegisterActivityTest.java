/*
 * Tests registration opened from the login page. The phone path asks for an SMS code and reads it
 * back from the server's last code for that number. It checks the code button becomes an
 * unclickable number, and that registering is refused until the agreement box is ticked. The mail
 * path switches panes, views the agreement page and registers. Both paths end by logging in with
 * the new account through the LoginActivityTest helpers.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static cn.cymevan.app.android.chinalms.AppTestSupport.toastAfter;
import static cn.cymevan.app.android.chinalms.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

/** Registering by phone (with the SMS code) or by mail, behind the agreement box; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void phoneRegistrationWithTheSmsCodeThenTheAccountLogsIn() {
		RegisterActivity register = LoginActivityTest.openFromLogin(host, R.id.tv_register, RegisterActivity.class);
		type(register, R.id.edit_phone, "13700000003");
		Button random = (Button) register.findViewById(R.id.btn_random);
		random.performClick();
		// The dialog appears once the code request has been answered, so the server holds the code
		// by then.
		host.runUntil(() -> AppHost.dialogButton("确定") != null);
		String code = ApiServer.current().lastCode("13700000003");
		assertNotNull(code);
		// While the code is pending, the button cannot be clicked and shows only digits.
		assertFalse(random.isClickable());
		assertTrue(random.getText().toString().matches("\\d+"));
		AppHost.dialogButton("确定").performClick();

		type(register, R.id.edit_random, code);
		type(register, R.id.edit_password, "phone-pw");
		// toastAfter taps the button and returns the toast. With the box unticked the request is
		// refused.
		assertEquals("请勾选同意用户注册协议", toastAfter(host, register, R.id.btn_phone_register));
		((CheckBox) register.findViewById(R.id.cb_phone_agree)).setChecked(true);
		// The sent URLs are captured before the tap and passed on, to check that the user.add.do
		// request kept the password out of its URL.
		List<String> sent = LoginActivityTest.urlsSent();
		assertEquals("注册成功", toastAfter(host, register, R.id.btn_phone_register));
		LoginActivityTest.sentWithoutPasswordInUrl(sent, "/user.add.do");
		// Logging in with the same number and password shows the account now exists on the server.
		assertEquals("登录成功", LoginActivityTest.loginAgain(host, "13700000003", "phone-pw"));
		host.runUntil(() -> host.top(MainActivity.class) != null);
	}

	@Test
	public void mailRegistrationBehindTheAgreementThenTheAccountLogsIn() {
		RegisterActivity register = LoginActivityTest.openFromLogin(host, R.id.tv_register, RegisterActivity.class);
		register.findViewById(R.id.tv_mail_register).performClick();
		// Tapping the mail tab shows the mail pane and hides the phone pane.
		assertEquals(View.VISIBLE, register.findViewById(R.id.ll_mail_register).getVisibility());
		assertEquals(View.GONE, register.findViewById(R.id.ll_phone_register).getVisibility());

		register.findViewById(R.id.tv_mail_agreement).performClick();
		host.runUntil(() -> host.top(AgreementActivity.class) != null);
		WebView page = (WebView) host.top().findViewById(R.id.wv_content);
		// The agreement is loaded as HTML data rather than a URL, and the check only asks that the
		// data contains markup.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<"));
		host.top().findViewById(R.id.ll_back).performClick();
		host.runUntil(() -> host.top(RegisterActivity.class) != null);

		type(register, R.id.edit_mail, "new@example.com");
		type(register, R.id.edit_mail_password, "mail-pw1");
		((CheckBox) register.findViewById(R.id.cb_mail_agree)).setChecked(true);
		// Mail registration answers with its own toast, yet the account can log in straight away.
		assertEquals("注册成功，请登录邮箱激活账号", toastAfter(host, register, R.id.btn_mail_register));
		assertEquals("登录成功", LoginActivityTest.loginAgain(host, "new@example.com", "mail-pw1"));
	}
}
