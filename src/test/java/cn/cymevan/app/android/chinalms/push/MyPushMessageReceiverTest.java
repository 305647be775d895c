/*
 * Sends the push service's broadcast actions through the application, so the receiver registered
 * for them handles them as it would on a device. A bind message must store the user and channel
 * ids in user_info and register them with the ApiServer under the serial number the app saved at
 * start. A message whose text parses as the expected JSON must post a notification, using the live
 * id as the notification id, whose content intent opens MainActivity on the live tab.
 */
package cn.cymevan.app.android.chinalms.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

/** The older push receiver, as the push service's broadcasts reach it through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences userInfo = app.getSharedPreferences("user_info", 0);

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void bindKeepsTheIdsAndRegistersThemUnderTheSerialNumber() {
		final AppHost host = new AppHost();
		host.launch();
		// Registration uses serial_no, so the bind is sent only once start-up has written it.
		host.runUntil(() -> !userInfo.getString("serial_no", "").isEmpty());

		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", "bind")
				.putExtra("appid", "A7").putExtra("user_id", "U7").putExtra("channel_id", "C7"));
		AppTestSupport.idleUntil(() -> userInfo.getBoolean("isSendPush", false));
		assertEquals("U7", userInfo.getString("userId", ""));
		assertEquals("C7", userInfo.getString("channelId", ""));
		// user.pushReg is expected twice while only one serial is recorded, so both registrations
		// use the same serial number.
		assertEquals(2, Collections.frequency(ApiServer.current().calls(), "user.pushReg"));
		assertEquals(1, ApiServer.current().serials().size());
	}

	@Test
	public void aMessageShowsANotificationThatOpensItsTab() {
		// one that is not the expected JSON shows none
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).putExtra("message", "直播开始了"));
		app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE)
				.putExtra("message", "{\"message\":{\"type\":\"1\",\"live\":\"12\",\"msg\":\"直播开始了\"}}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the message's live field, 12. The plain-text message sent first
		// posts nothing, which size() being 1 confirms.
		AppTestSupport.idleUntil(() -> shadowOf(nm).getNotification(12) != null);
		Notification n = shadowOf(nm).getNotification(12);
		assertEquals("直播开始了", shadowOf(n).getContentText().toString());
		assertEquals(1, shadowOf(nm).size());

		// the tap starts what the notification holds
		AppHost host = new AppHost();
		// getSavedIntent yields the intent inside the notification's PendingIntent, started here
		// as a tap would start it.
		MainActivity main = (MainActivity) host.start(shadowOf(n.contentIntent).getSavedIntent());
		host.step();
		assertTrue(MainActivity.getCurrentFragment(main) instanceof FragmentNewLive);
	}
}
