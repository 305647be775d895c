/*
 * Tests VideoOnDemandActivity as the user reaches it: the app starts to the tabs, the home banner
 * gallery is clicked at a position, the page's surface is created by hand, and the
 * ShadowMediaPlayer is checked to be STARTED on the expected URL. The static helpers that do these
 * steps are public, and VideoLiveActivityTest uses them. The tests check the detail views filled
 * from the API for video, topic and exclusive banners, and the continue/cancel dialog on a mobile
 * network. They also check the position kept in the play_record preferences and the replay at the
 * end, subscribe and collect behind login, and a recommended row opening its video in the same
 * page.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.net.bean.VideoDetailBean;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

/** The on-demand page, opened from the home page's banner as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoOnDemandActivityTest {

	/**
	 * VideoLiveActivityTest imports this prefix too, so media registered in either file must be
	 * built from it.
	 */
	public static final String MEDIA = ApiServer.BASE + "/media/";
	/**
	 * Used for string resources and the play_record preferences when no activity is at hand.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Before
	public void video() {
		// Every test starts with vod_1001 registered at 600000 ms. The position test registers the
		// same URL again at 10000 ms so it can reach the end.
		AppTestSupport.video(MEDIA + "vod_1001_sd.mp4", 600000);
	}

	/** From the app's start (guide seen, update offer declined) to the tabs with the home page filled. */
	public static FragmentHomePage startApp(final AppHost host) {
		// startAtTabs returns MainActivity, and its current fragment is cast to FragmentHomePage,
		// so the home tab must be the first one selected. The fragment is returned only after its
		// titles list is non-empty.
		final FragmentHomePage home = (FragmentHomePage) MainActivity.getCurrentFragment(AppTestSupport.startAtTabs(host));
		host.runUntil(() -> !FragmentHomePage.getTitles(home).isEmpty());
		return home;
	}

	/**
	 * Taps a banner of the home page (the stand-in's: 0 video 1001, 1 topic 501, 2 exclusive 502) and
	 * waits for the page it opens, whose video surface Android then creates.
	 */
	public static VideoOnDemandActivity openBanner(final AppHost host, FragmentHomePage home, int position) {
		AdapterView<?> gallery = (AdapterView<?>) home.getView().findViewById(R.id.banner_gallery);
		// A null view is passed, with the position used as both position and id, so this works
		// only if the banner's click handling does not read the clicked view.
		gallery.performItemClick(null, position, position);
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		VideoOnDemandActivity page = host.top(VideoOnDemandActivity.class);
		// The surface callback is fired by hand once the page is on top, as the existing comment
		// above describes.
		AppTestSupport.surfaceCreated((SurfaceView) page.findViewById(R.id.mSurfaceView));
		return page;
	}

	/** On Wi-Fi, from the app's start, the first banner's video page playing its SD URL. */
	public static VideoOnDemandActivity playFirstBanner(final AppHost host) {
		AppTestSupport.wifi();
		final VideoOnDemandActivity page = openBanner(host, startApp(host), 0);
		host.runUntil(() -> playing(page, MEDIA + "vod_1001_sd.mp4"));
		return page;
	}

	/** Robolectric's player behind a player page, or null. */
	public static ShadowMediaPlayer player(AbstractBaseVideoActivity page) {
		// This is null until the page creates its player, for example while the mobile-network
		// dialog is still open.
		return page.mMediaPlayer == null ? null : shadowOf(page.mMediaPlayer);
	}

	/**
	 * True only when a player exists, is in STARTED, and its data source equals the one made from
	 * this URL. The URL goes through DataSource.toDataSource so both sides are compared in the
	 * same form.
	 */
	public static boolean playing(AbstractBaseVideoActivity page, String url) {
		ShadowMediaPlayer player = player(page);
		return player != null && player.getState() == State.STARTED
				&& DataSource.toDataSource(url).equals(player.getDataSource());
	}

	/**
	 * A wrong id fails with a NullPointerException, or with a ClassCastException for a view that
	 * is not a TextView, not with an assertion message.
	 */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void bannerVideoOpensItsPageWithTheDetailAndPlaysTheSdUrl() {
		host = new AppHost();
		final VideoOnDemandActivity page = playFirstBanner(host);

		View root = page.getWindow().getDecorView();
		assertEquals("数学思维入门", text(root, R.id.tv_video_name));
		// in_column and play_time are format strings, so the expected text is built from the same
		// resources with the column name and the play count "1521".
		assertEquals(page.getString(R.string.in_column, "名师讲堂"), text(root, R.id.tv_column_name));
		assertEquals(page.getString(R.string.play_time, "1521"), text(root, R.id.tv_play_num));
		LinearLayout tags = (LinearLayout) page.findViewById(R.id.ll_tag_container);
		assertEquals(2, tags.getChildCount());
		assertEquals("思维", ((TextView) tags.getChildAt(1)).getText().toString());
		assertEquals("各科名师的系列课程", text(root, R.id.tv_column_desc));
		assertEquals("从生活中的问题出发，认识数学思维。", text(root, R.id.tv_video_detail_desc));
		// The page shows six recommended rows, and the server's call log shows the detail came
		// through vod.getVodDetail.
		assertEquals(6, page.lvRecommend.getAdapter().getCount());
		assertTrue(ApiServer.current().calls().contains("vod.getVodDetail"));
	}

	@Test
	public void topicAndExclusiveBannersLoadTheTopicDetailUnderTheirLabels() {
		AppTestSupport.wifi();
		host = new AppHost();
		FragmentHomePage home = startApp(host);
		// Position 1 is the topic slide. It still plays vod_1001's SD URL, which was registered
		// before the test.
		final VideoOnDemandActivity topic = openBanner(host, home, 1);
		host.runUntil(() -> playing(topic, MEDIA + "vod_1001_sd.mp4"));
		View root = topic.getWindow().getDecorView();
		assertEquals(topic.getString(R.string.belong_to_topic, "数学思维专题"), text(root, R.id.tv_column_name));
		assertEquals(topic.getString(R.string.topic_detail), text(root, R.id.tv_video_detail));
		assertEquals(View.VISIBLE, topic.findViewById(R.id.ll_video_recommend_content).getVisibility());
		// For a topic the column row is GONE while the recommend content stays visible.
		assertEquals(View.GONE, topic.findViewById(R.id.rl_column).getVisibility());
		assertEquals("四节课串起数学思维的主线。", text(root, R.id.tv_video_detail_desc));
		assertEquals(4, topic.lvRecommend.getAdapter().getCount());

		// The page is finished and MainActivity is awaited before the next banner opens, so
		// host.top(VideoOnDemandActivity.class) finds the new page rather than the old one.
		topic.finish();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		// The exclusive slide plays vod_2001, so that media is registered before its page opens.
		AppTestSupport.video(MEDIA + "vod_2001_sd.mp4", 600000);
		final VideoOnDemandActivity exclusive = openBanner(host, home, 2);
		host.runUntil(() -> playing(exclusive, MEDIA + "vod_2001_sd.mp4"));
		root = exclusive.getWindow().getDecorView();
		assertEquals(exclusive.getString(R.string.belong_to_exclusive, "独家：职场新人访谈"), text(root, R.id.tv_column_name));
		assertEquals(exclusive.getString(R.string.exclusive_recommend), text(root, R.id.tv_video_recommend));
		assertEquals(View.GONE, exclusive.findViewById(R.id.ll_tag_container).getVisibility());
	}

	@Test
	public void onAMobileNetworkItAsksFirstThenPlaysOrLeaves() {
		// No wifi() call is made here, so the page must ask before playing.
		host = new AppHost(); // Robolectric's network is a mobile one
		FragmentHomePage home = startApp(host);
		final VideoOnDemandActivity page = openBanner(host, home, 0);
		final String play = app.getString(R.string.btn_continue_play), cancel = app.getString(R.string.btn_cancel);
		host.runUntil(() -> AppHost.dialogButton(play) != null);
		assertNull(page.mMediaPlayer);
		AppHost.dialogButton(play).performClick();
		host.runUntil(() -> playing(page, MEDIA + "vod_1001_sd.mp4"));

		page.finish();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		// Opening the same banner a second time shows the dialog again. Cancel leaves the page,
		// and mMediaPlayer stays null.
		final VideoOnDemandActivity again = openBanner(host, home, 0);
		host.runUntil(() -> AppHost.dialogButton(cancel) != null);
		AppHost.dialogButton(cancel).performClick();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		assertNull(again.mMediaPlayer);
	}

	@Test
	public void positionIsKeptOnStopAndSoughtOnTheNextOpenAndTheEndOffersAReplay() {
		final String url = MEDIA + "vod_1001_sd.mp4";
		// With a 10000 ms video, the end is reached after 10000 minus the saved position of
		// further clock time.
		AppTestSupport.video(url, 10000);
		AppTestSupport.wifi();
		host = new AppHost();
		FragmentHomePage home = startApp(host);
		final VideoOnDemandActivity page = openBanner(host, home, 0);
		host.runUntil(() -> playing(page, url));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // watched for 4 s
		// Going back from the page is what writes the play record that is read below.
		page.onBackPressed();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		SharedPreferences records = app.getSharedPreferences("play_record", 0);
		// The record under video_1001 holds two ';'-separated fields, and field 1 is the position
		// in ms. The default "0;0" makes a missing record read as 0, which fails the range check.
		final int saved = Integer.parseInt(records.getString("video_1001", "0;0").split(";")[1]);
		// The position must be at least the 4000 ms idled and below 9000.
		assertTrue("saved " + saved, saved >= 4000 && saved < 9000);

		final VideoOnDemandActivity again = openBanner(host, home, 0);
		// For a saved 4000, playing from 0 needs 4000 ms of clock to reach it, so any elapsed time
		// under saved can come only from a seek.
		long opened = SystemClock.uptimeMillis();
		AppTestSupport.idleUntil(() -> playing(again, url) && again.mMediaPlayer.getCurrentPosition() >= saved);
		// sooner than playing from the start could have got there
		assertTrue(SystemClock.uptimeMillis() - opened < saved);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000 - saved)); // watched to the end
		host.runUntil(() -> again.rlPlayerMask.getVisibility() == View.VISIBLE);
		// Reaching the end shows the player mask and removes the video_1001 record.
		assertFalse(records.contains("video_1001"));
		long t = SystemClock.uptimeMillis();
		// Only an ACTION_DOWN at (5, 5) inside btn_replay is dispatched, with no UP, so the replay
		// must start on the down alone.
		MotionEvent touch = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0);
		again.findViewById(R.id.btn_replay).dispatchTouchEvent(touch);
		AppTestSupport.idleUntil(() -> playing(again, url));
		// A position under 1000 after the replay shows it starts from the beginning, and the mask
		// is INVISIBLE again.
		assertTrue(again.mMediaPlayer.getCurrentPosition() < 1000);
		assertEquals(View.INVISIBLE, again.rlPlayerMask.getVisibility());
	}

	@Test
	public void subscribeAndCollectAskForLoginFirstThenReadTheStateAndToggleIt() {
		ApiServer server = ApiServer.current();
		String ucode = server.addUser("13800000001", "secret1");
		// The subscription is made on the server for this user's ucode, outside the page. Before
		// login the button shows the sub label, and after login it must read unsub.
		AppTestSupport.api("/column.sub.do", "colId", "1", "type", "1", "ucode", ucode); // subscribed elsewhere
		host = new AppHost();
		final VideoOnDemandActivity page = playFirstBanner(host);
		final View root = page.getWindow().getDecorView();
		assertEquals(page.getString(R.string.sub), text(root, R.id.btn_sub_unsub));

		// Collecting without login opens LoginActivity. After the login the page must be on top
		// again and show the server's subscription state.
		page.findViewById(R.id.btn_collect).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		LoginActivity login = host.top(LoginActivity.class);
		LoginActivityTest.login(host, login, "13800000001", "secret1");
		host.runUntil(() -> host.top() == page && page.getString(R.string.unsub).equals(text(root, R.id.btn_sub_unsub)));

		// Now logged in, collect adds video 1001 to the user's favourites and the button's
		// background turns to btn_collect_bg_hightlight. Tapping the sub/unsub button then empties
		// the user's subscriptions.
		page.findViewById(R.id.btn_collect).performClick();
		host.runUntil(() -> server.favourites("13800000001").contains("1001"));
		host.runUntil(() -> shadowOf(page.btnCollect.getBackground()).getCreatedFromResId() == R.drawable.btn_collect_bg_hightlight);
		page.findViewById(R.id.btn_sub_unsub).performClick();
		host.runUntil(() -> page.getString(R.string.sub).equals(text(root, R.id.btn_sub_unsub)));
		assertTrue(server.subscriptions("13800000001").isEmpty());
	}

	@Test
	public void aRecommendedRowOpensThatVideoInTheSamePage() {
		host = new AppHost();
		final VideoOnDemandActivity page = playFirstBanner(host);
		// Playback must move past 0 before the switch. The last assertion expects a video_1001
		// record to remain after the recommended video replaces it.
		host.runUntil(() -> page.mMediaPlayer.getCurrentPosition() > 0);
		page.findViewById(R.id.tv_video_recommend).performClick();
		host.runUntil(() -> page.lvRecommend.getChildCount() > 0);
		VideoDetailBean first = (VideoDetailBean) page.lvRecommend.getAdapter().getItem(0);
		// The first recommended item's id decides which media URL it plays, so that URL is
		// registered before the tap.
		AppTestSupport.video(MEDIA + "vod_" + first.getId() + "_sd.mp4", 600000);

		View row = page.lvRecommend.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point, row left + 10 and top + 10, make a tap, unlike the
		// drag in VideoLiveActivityTest.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(t, t, action, row.getLeft() + 10, row.getTop() + 10, 0);
			page.lvRecommend.dispatchTouchEvent(e);
			e.recycle();
		}
		host.runUntil(() -> playing(page, MEDIA + "vod_" + first.getId() + "_sd.mp4"));
		// The recommended video plays in the same page object; no new activity goes on top.
		assertTrue(host.top() == page);
		assertEquals(first.getVodTitle(), text(page.getWindow().getDecorView(), R.id.tv_video_name));
		assertTrue(app.getSharedPreferences("play_record", 0).contains("video_1001"));
	}
}
