/*
 * Launches the app and checks two values the splash keeps in the user_info preferences. serial_no
 * must be the only serial ApiServer has issued, and device_token must equal UmengRegistrar's
 * registration id. A second launch must call user.pushReg again without a new serial being issued.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

import com.umeng.message.UmengRegistrar;

/** The splash's background jobs: the device's registration with the server and the push token. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Mode 0 is MODE_PRIVATE. An empty default stands for a key not yet written.
	 */
	private final SharedPreferences userInfo = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0);

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void theSerialNumberIsKeptAndTheNextStartRegistersUnderIt() {
		final AppHost host = new AppHost();
		host.launch();
		host.runUntil(() -> !userInfo.getString("serial_no", "").isEmpty());
		assertEquals(ApiServer.current().serials(), Collections.singletonList(userInfo.getString("serial_no", "")));

		// the next start registers the token it now holds, sending the kept serial number as uid
		host.runUntil(() -> !userInfo.getString("device_token", "").isEmpty());
		// The second AppHost shares the application and its preferences with the first. The first
		// host's runUntil waits for the second user.pushReg call, and a serial count of 1 shows no
		// new serial was asked for.
		new AppHost().launch();
		host.runUntil(() -> Collections.frequency(ApiServer.current().calls(), "user.pushReg") == 2);
		assertEquals(1, ApiServer.current().serials().size());
	}

	@Test
	public void thePushServicesRegistrationIdIsKeptAsTheDeviceToken() {
		final AppHost host = new AppHost();
		host.launch();
		host.runUntil(() -> !userInfo.getString("device_token", "").isEmpty());
		String id = UmengRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		assertFalse(id.isEmpty());
		assertEquals(id, userInfo.getString("device_token", ""));
	}
}
