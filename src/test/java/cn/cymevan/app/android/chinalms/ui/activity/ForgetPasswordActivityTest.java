/*
 * Each test registers an account on the server and opens ForgetPasswordActivity from the login
 * page's find-password link. It asks for a code and reads that code back from the server with
 * lastCode, since the app never shows it. toastAfter taps a button and returns the toast it
 * brings. A successful reset leaves the login page on top, and loginAgain tries the old and new
 * passwords there.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static cn.cymevan.app.android.chinalms.AppTestSupport.toastAfter;
import static cn.cymevan.app.android.chinalms.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

/** A forgotten password: a code by phone or by mail, the reset, then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

	/**
	 * The host is shared by openFromLogin, toastAfter and loginAgain within one test.
	 */
	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void aCodeByPhoneResetsThePasswordAndTheNewOneLogsIn() {
		// The account starts with the password the test later shows is rejected.
		ApiServer.current().addUser("13600000004", "old-pw1");
		ForgetPasswordActivity forget = LoginActivityTest.openFromLogin(host, R.id.tv_find_password, ForgetPasswordActivity.class);
		type(forget, R.id.et_phone, "13600000004");
		assertEquals("验证码已发送到您的手机，请注意查收", toastAfter(host, forget, R.id.btn_phone_random));
		// The code exists only on the server side, so the test fetches it from there.
		String code = ApiServer.current().lastCode("13600000004");
		assertNotNull(code);

		type(forget, R.id.et_phone_random, code);
		type(forget, R.id.et_phone_password1, "new-pw1");
		type(forget, R.id.et_phone_password2, "new-pw2");
		// The two new passwords differ, so a mismatch toast comes back; the second password is
		// then corrected.
		assertEquals("两次输入密码不同", toastAfter(host, forget, R.id.btn_phone_change));
		type(forget, R.id.et_phone_password2, "new-pw1");
		// The listener is registered just before the successful reset, so it captures the reset
		// request.
		List<String> sent = LoginActivityTest.urlsSent();
		assertEquals("密码重置成功", toastAfter(host, forget, R.id.btn_phone_change));
		// The reset request must reach the server without a pwd= parameter in its URL.
		LoginActivityTest.sentWithoutPasswordInUrl(sent, "/user.resetPwd.do");
		// The old password fails after the reset, while the new one logs in.
		assertEquals("账号或密码错误", LoginActivityTest.loginAgain(host, "13600000004", "old-pw1"));
		assertEquals("登录成功", LoginActivityTest.loginAgain(host, "13600000004", "new-pw1"));
	}

	@Test
	public void aCodeByMailResetsThePasswordAndAWrongCodeShowsTheServersMessage() {
		ApiServer.current().addUser("old@example.com", "old-pw2");
		ForgetPasswordActivity forget = LoginActivityTest.openFromLogin(host, R.id.tv_find_password, ForgetPasswordActivity.class);
		type(forget, R.id.et_mail, "old@example.com");
		assertEquals("验证码已发送到您的邮箱，请注意查收", toastAfter(host, forget, R.id.btn_mail_random));
		// Once a mail code has been requested, its button stops taking clicks.
		assertFalse(forget.findViewById(R.id.btn_mail_random).isClickable());
		String code = ApiServer.current().lastCode("old@example.com");

		// Picks a six-digit code that cannot match: "111111" if the real code is "000000",
		// otherwise "000000".
		type(forget, R.id.et_mail_random, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.et_mail_password1, "new-pw3");
		type(forget, R.id.et_mail_password2, "new-pw3");
		// The server's refusal message is shown as a toast.
		assertEquals("验证码错误", toastAfter(host, forget, R.id.btn_mail_change));
		type(forget, R.id.et_mail_random, code);
		// The real code still works after a wrong attempt.
		assertEquals("密码重置成功", toastAfter(host, forget, R.id.btn_mail_change));
		assertEquals("登录成功", LoginActivityTest.loginAgain(host, "old@example.com", "new-pw3"));
	}
}
