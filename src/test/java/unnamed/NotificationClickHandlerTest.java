package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;

import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/** A tap on a push notification: MainActivity gets the message's extras and opens what its type names. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickHandlerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private MainActivity main;

	@Before
	public void startAtTheTabs() throws Exception {
		ApiServer.startForApp();
		host = new AppHost();
		main = (MainActivity) host.start(new Intent(app, MainActivity.class));
	}

	@After
	public void stopServer() {
		ApiServer.stopForApp();
	}

	/** Plays a tap as the push service does: the message goes to the handler the app gave the agent. */
	private static void tap(String... extras) {
		UMessage msg = new UMessage();
		for (int i = 0; i < extras.length; i += 2) {
			msg.extra.put(extras[i], extras[i + 1]);
		}
		Application app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
	}

	@Test
	public void aTappedH5MessageOpensItsPage() {
		tap("type", "7", "html5Id", "601");
		host.runUntil(() -> host.top(Html5DetailActivity.class) != null);
		assertEquals("601", host.top().getIntent().getStringExtra("html5Id"));
	}

	/** Delivers a tap to the running MainActivity and returns what it starts (without starting it). */
	private Intent route(String... extras) {
		tap(extras);
		host.start(shadowOf(app).getNextStartedActivity());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void eachTypeOpensItsTabOrPage() {
		Intent it = route("type", "11", "videoId", "L1");
		assertEquals(VideoLiveActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("L1", it.getStringExtra("videoId"));

		it = route("type", "2", "videoId", "1001");
		assertEquals(VideoOnDemandActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(1, it.getIntExtra("page_type", 0));
		assertEquals("1001", it.getStringExtra("videoId"));

		it = route("type", "4", "topicId", "501", "videoId", "1003");
		assertEquals(2, it.getIntExtra("page_type", 0));
		assertEquals("501", it.getStringExtra("topicId"));
		assertEquals("1003", it.getStringExtra("videoId"));

		it = route("type", "5", "topicId", "502", "videoId", "2001");
		assertEquals(3, it.getIntExtra("page_type", 0));
		assertEquals("502", it.getStringExtra("topicId"));

		assertEquals(SignHtml5DetailActivity.class.getName(), route("type", "6").getComponent().getClassName());

		it = route("type", "7", "html5Id", "601");
		assertEquals(Html5DetailActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("601", it.getStringExtra("html5Id"));

		assertEquals(null, route("type", "1"));
		host.step();
		assertTrue(MainActivity.getCurrentFragment(main) instanceof FragmentNewLive);
		assertEquals(null, route("type", "3"));
		host.step();
		assertTrue(MainActivity.getCurrentFragment(main) instanceof FragmentHomePage);
	}
}
