/*
 * Feeds the application's PlayTimeHandler the messages other screens send. what 100 records a
 * play, 200 uploads records, and 300 asks for points. The test then idles the main looper and
 * checks the "play_time_record" preferences and the server's play logs, points and push tags.
 * Records wait in the preferences until an upload sends them and removes them. Uploads also run on
 * their own schedule once MainActivity starts.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;
import cn.cymevan.app.android.utils.CommonUtil;

import com.umeng.message.PushAgent;

/** MainActivity's background jobs: play-time records and their upload, watch points, the push tag. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Robolectric's application, cast to MCApplication to reach the handler.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The handler keeps play records here, so the test reads them directly.
	 */
	private final SharedPreferences playTimes = app.getSharedPreferences("play_time_record", 0);

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** Opens the tabs from the app's start and waits for the home page (its upload finds no records yet). */
	private void startAtHome() {
		// The host is local, since these tests only need the tabs running.
		final AppHost host = new AppHost();
		final MainActivity main = AppTestSupport.startAtTabs(host);
		// Home-page titles show that the list loaded and its first upload ran.
		host.runUntil(() -> !FragmentHomePage.getTitles((FragmentHomePage) MainActivity.getCurrentFragment(main)).isEmpty());
	}

	/** What the on-demand player sends when it stops timing a play (VideoOnDemandActivity.saveTimeLen). */
	private static void recordPlay(String id, long start, long end, long len) {
		// The application holds one PlayTimeHandler, which these tests message.
		PlayTimeHandler handler = ((MCApplication) RuntimeEnvironment.getApplication()).getPlayTimeHandler();
		Message msg = handler.obtainMessage();
		// 100 records a play; every value is put in as a String.
		msg.what = 100;
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("start", "" + start);
		bundle.putString("end", "" + end);
		bundle.putString("len", "" + len);
		msg.setData(bundle);
		// The message is queued on the handler's looper, so nothing is stored until that looper
		// idles.
		handler.sendMessage(msg);
	}

	/** What the home page sends each time its list loads (FragmentHomePage.saveTimeLen). */
	private static void upload() {
		((MCApplication) RuntimeEnvironment.getApplication()).getPlayTimeHandler().sendEmptyMessage(200);
	}

	@Test
	public void playRecordsAreKeptThenUploadedUnderTheSerialNumberAndRemoved() {
		startAtHome();
		recordPlay("1001", 1000L, 31000L, 30000L);
		shadowOf(Looper.getMainLooper()).idle();
		// One record, joined with semicolons as id;start;end;len. Here len 30000 equals end 31000
		// minus start 1000.
		assertEquals("1001;1000;31000;30000", playTimes.getAll().values().iterator().next());

		upload();
		// The upload is asynchronous; the record disappears only after it is sent.
		AppTestSupport.idleUntil(() -> playTimes.getAll().isEmpty());
		assertEquals(1, ApiServer.current().playLogs().size());
		Map<String, String> log = ApiServer.current().playLogs().get(0);
		// The upload's key is the serial_no stored in "user_info".
		assertEquals(CommonUtil.getPreference(app, "user_info", "serial_no"), log.get("key"));
		assertEquals("1001", log.get("id"));
		assertEquals("30000", log.get("len"));
	}

	@Test
	public void afterScheduledSendsWithNothingToSendARecordIsStillUploadedWithinAQuarterHour() {
		startAtHome();
		// the sends every 15 minutes find nothing, then one finds the record
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(46));
		recordPlay("1001", 1000L, 31000L, 30000L);
		// 16 more minutes reach 62, past the send at 60 minutes, which finds the record.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
		AppTestSupport.idleUntil(() -> playTimes.getAll().isEmpty());
		assertEquals(1, ApiServer.current().playLogs().size());
	}

	@Test
	public void tenSecondsOfPlayGiveALoggedInUserPointsShownInAToast() {
		String ucode = ApiServer.current().addUser("13800138000", "secret1");
		// The ucode is stored with commit before the start, so MainActivity sees a logged-in user.
		app.getSharedPreferences("user_info", 0).edit().putString("ucode", ucode).commit();
		new AppHost().start(new Intent(app, MainActivity.class));

		// what the on-demand player sends after ten seconds of play (PlayScoreHandler)
		PlayTimeHandler handler = ((MCApplication) app).getPlayTimeHandler();
		// The handler for 300 reads the video id from the message's data Bundle.
		Message msg = handler.obtainMessage();
		msg.what = 300;
		msg.getData().putString("videoId", "1001");
		handler.sendMessage(msg);
		// The expected toast is add_point1 + "2" + add_point2, meaning 2 points.
		final String shown = app.getString(R.string.add_point1) + "2" + app.getString(R.string.add_point2);
		AppTestSupport.idleUntil(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
		// The server confirms 2 points for the account.
		assertEquals(2, ApiServer.current().points("13800138000"));
	}

	@Test
	public void theTagTextaIsAddedAtStartWhilePushIsOn() {
		new AppHost().start(new Intent(app, MainActivity.class));
		// Polls the push tag list until "texta" appears.
		AppTestSupport.idleUntil(() -> {
			try {
				return PushAgent.getInstance(app).getTagManager().list().contains("texta");
			} catch (Exception e) {
				// list() throws checked exceptions, so any failure is rethrown as an
				// AssertionError inside the lambda.
				throw new AssertionError(e);
			}
		});
	}
}
