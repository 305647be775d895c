/*
 * Starts the app to the tabs and checks FragmentHomePage against the data ApiServer serves. The
 * checks cover the banner's timer, dots and type badge; live rows with booking and cancelling;
 * column groups; the mine tab's badge; pull to refresh; the offline view and the cached page;
 * banner navigation by type; binding an incomplete page; a stale booking; and the sign entry
 * behind login. startApp(boolean) sets host, main and home, and the view, text and liveRows
 * helpers read them, so it must run first in each test. calls counts how often the server logged
 * an API name, and resId gives the resource a drawable came from.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;
import cn.cymevan.app.android.chinalms.net.parser.CommonJsonParser;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivity;
import cn.cymevan.app.android.chinalms.ui.activity.LoginActivityTest;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SignHtml5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.chinalms.view.MyGallery;

/** The home tab from the app's start: banner, lives, column groups, the adverts' badge; pull-down; offline. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomePageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private MainActivity main;
	private FragmentHomePage home;

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** From the app's start (guide already seen, update declined) to the filled home tab. */
	private void startApp() {
		// After an online start, the runUntil holds until at least one live row is drawn, so the
		// tests start with the lives bound.
		startApp(true);
		host.runUntil(() -> liveRows().getChildCount() > 0);
	}

	/** From the app's start to the tabs; the network is switched off as the update offer is declined unless online. */
	private void startApp(boolean online) {
		host = new AppHost();
		main = AppTestSupport.startAtTabs(host, online);
		home = (FragmentHomePage) MainActivity.getCurrentFragment(main);
	}

	private View view(int id) {
		return home.getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private LinearLayout liveRows() {
		return (LinearLayout) home.getView().findViewById(R.id.ll_live_container);
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Log entries are method names without the leading slash or ".do", for example
	 * "homepage.getMainListV2" for the "/homepage.getMainListV2.do" request.
	 */
	private int calls(String api) {
		return Collections.frequency(ApiServer.current().calls(), api);
	}

	@Test
	public void homeTabShowsBannerLivesColumnGroupsAndAdvertBadgeAndReloadsOnPull() {
		startApp();
		// Exactly one page fetch happens on start.
		assertEquals(1, calls("homepage.getMainListV2"));

		// banner: caption, dots, type badge of the slide shown; it scrolls by itself
		final MyGallery banner = (MyGallery) view(R.id.banner_gallery);
		host.runUntil(() -> "数学思维入门".equals(text(R.id.tv_img_desc)));
		LinearLayout dots = (LinearLayout) view(R.id.ll_focus_indicator_container);
		// There are four dots, one per slide, and dot 0 is selected. The type badge is INVISIBLE
		// for slide 0.
		assertEquals(4, dots.getChildCount());
		assertEquals(R.drawable.ic_focus_select, resId(((ImageView) dots.getChildAt(0)).getDrawable()));
		assertEquals(View.INVISIBLE, view(R.id.iv_img_type).getVisibility());
		// one period (4 s) of the banner's timer, on the looper's clock
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		// The position is reduced modulo 4, the dot count, so a gallery position of 5 also counts
		// as slide 1.
		host.runUntil(() -> banner.getSelectedItemPosition() % 4 == 1);
		assertEquals("数学思维专题", text(R.id.tv_img_desc));
		assertEquals(R.drawable.ic_focus_select, resId(((ImageView) dots.getChildAt(1)).getDrawable()));
		assertEquals(R.drawable.ic_focus, resId(((ImageView) dots.getChildAt(0)).getDrawable()));
		// On slide 1 the badge shows, with the topics_highlight background.
		assertEquals(View.VISIBLE, view(R.id.iv_img_type).getVisibility());
		assertEquals(R.drawable.topics_highlight, resId(view(R.id.iv_img_type).getBackground()));

		// lives: the running one and the next coming one (replays are left out)
		LinearLayout lives = liveRows();
		// Row 0 has the live_icon background and row 1 the order_icon background; which row is
		// which is asserted below by title.
		assertEquals(2, lives.getChildCount());
		assertEquals("英语口语直播课", ((TextView) lives.getChildAt(0).findViewById(R.id.tv_live_title)).getText().toString());
		assertEquals(R.drawable.live_icon, resId(lives.getChildAt(0).findViewById(R.id.btn_live_status).getBackground()));
		assertEquals("物理实验直播", ((TextView) lives.getChildAt(1).findViewById(R.id.tv_live_title)).getText().toString());
		assertEquals(R.drawable.order_icon, resId(lives.getChildAt(1).findViewById(R.id.btn_live_status).getBackground()));

		// column groups with their videos
		ExpandableListView groups = (ExpandableListView) view(R.id.expandablelistview);
		// There are three groups and group 0 starts expanded. After setSelectedGroup, its column
		// name view is awaited before it is read.
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		assertTrue(groups.isGroupExpanded(0));
		groups.setSelectedGroup(0);
		host.runUntil(() -> groups.findViewById(R.id.tv_column_name) != null);
		assertEquals("名师讲堂", ((TextView) groups.findViewById(R.id.tv_column_name)).getText().toString());
		final GridView videos = (GridView) groups.findViewById(R.id.grid_newvideo);
		assertEquals(4, videos.getAdapter().getCount());
		host.runUntil(() -> videos.getChildCount() > 0);
		assertEquals("数学思维入门", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_homepage_video_title)).getText().toString());
		// a video opens its page, the group's "more" its column
		videos.performItemClick(videos.getChildAt(1), 1, 1);
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		assertEquals("1002", host.top().getIntent().getStringExtra("videoId"));
		host.top().finish();
		host.runUntil(() -> host.top() == main);
		groups.findViewById(R.id.btn_column_more).performClick();
		host.runUntil(() -> host.top(ColumnDetailActivity.class) != null);
		assertEquals("1", host.top().getIntent().getStringExtra("columnId"));
		host.top().finish();
		host.runUntil(() -> host.top() == main);

		// adverts: the mine tab shows the activity badge
		assertEquals(R.drawable.tab_bg_mine_activity,
				resId(MainActivity.getTabButtons(main).get(3).getCompoundDrawables()[1]));

		// The list is scrolled to its top and stepped before the pull, and the pull must bring a
		// second page fetch and the two live rows again.
		groups.setSelection(0);
		host.step();
		AppTestSupport.pullDown(view(R.id.refresh_root));
		host.runUntil(() -> calls("homepage.getMainListV2") == 2);
		host.runUntil(() -> liveRows().getChildCount() == 2);
	}

	@Test
	public void offlineShowsTheNoNetworkViewWhoseTapRetriesAndLaterTheCachedPage() {
		// Offline, the start shows the no-network view and the toast, and no page is fetched.
		startApp(false);
		View noNetwork = view(R.id.rl_coommon_rootview);
		assertEquals(View.VISIBLE, noNetwork.getVisibility());
		assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertEquals(0, calls("homepage.getMainListV2"));

		AppTestSupport.setOnline(true);
		// With the network back, tapping the no-network view loads the page and hides the view.
		noNetwork.performClick();
		host.runUntil(() -> liveRows().getChildCount() == 2);
		assertEquals(View.GONE, noNetwork.getVisibility());

		// a later start without a network shows the page cached from that load
		AppTestSupport.setOnline(false);
		// home is reassigned to the new launch's fragment, so the view and liveRows helpers read
		// the second start's views. The call count staying at 1 shows the page came from the
		// cache.
		host = new AppHost();
		host.launch();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		home = (FragmentHomePage) MainActivity.getCurrentFragment(host.top(MainActivity.class));
		assertEquals(View.GONE, view(R.id.rl_coommon_rootview).getVisibility());
		assertEquals(2, liveRows().getChildCount());
		assertEquals("数学思维入门", FragmentHomePage.getTitles(home).get(0));
		assertEquals(3, ((ExpandableListView) view(R.id.expandablelistview)).getExpandableListAdapter().getGroupCount());
		assertEquals(1, calls("homepage.getMainListV2"));
	}

	/** Taps the banner's slide at this position and returns the page it opened (then goes back). */
	private Activity tapBanner(final int position) {
		// setSelection and one step come first so that getSelectedView returns this slide's view
		// for the click. The opened page is finished and MainActivity awaited, and the returned
		// page is used only to read its intent.
		final MyGallery banner = (MyGallery) view(R.id.banner_gallery);
		banner.setSelection(position);
		host.step();
		banner.performItemClick(banner.getSelectedView(), position, position);
		host.runUntil(() -> !(host.top() instanceof MainActivity));
		Activity page = host.top();
		page.finish();
		host.runUntil(() -> host.top() instanceof MainActivity);
		return page;
	}

	@Test
	public void aBannerSlideOpensItsPageByType() {
		startApp();
		Activity video = tapBanner(0);
		assertTrue(video instanceof VideoOnDemandActivity);
		// page_type is 1 with a videoId for slide 0, 2 and 3 with a topicId for slides 1 and 2,
		// and slide 3 opens Html5DetailActivity with an html5Id.
		assertEquals(1, video.getIntent().getIntExtra("page_type", 0));
		assertEquals("1001", video.getIntent().getStringExtra("videoId"));

		Activity topic = tapBanner(1);
		assertTrue(topic instanceof VideoOnDemandActivity);
		assertEquals(2, topic.getIntent().getIntExtra("page_type", 0));
		assertEquals("501", topic.getIntent().getStringExtra("topicId"));

		Activity exclusive = tapBanner(2);
		assertTrue(exclusive instanceof VideoOnDemandActivity);
		assertEquals(3, exclusive.getIntent().getIntExtra("page_type", 0));
		assertEquals("502", exclusive.getIntent().getStringExtra("topicId"));

		Activity h5 = tapBanner(3);
		assertTrue(h5 instanceof Html5DetailActivity);
		assertEquals("601", h5.getIntent().getStringExtra("html5Id"));
	}

	private View liveButton(int row) {
		return liveRows().getChildAt(row).findViewById(R.id.btn_live_status);
	}

	/**
	 * list is called inside a try, so any exception it throws is rethrown as an AssertionError;
	 * the runUntil conditions can then call tags without handling exceptions.
	 */
	private List<String> tags() {
		try {
			return PushAgent.getInstance(app).getTagManager().list();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeLivesAreBookedAndCancelledWatchedAndReadAgainWhenTheTabShowsAgain() {
		startApp();
		// Bookings on the server are keyed by the first serial issued to this device.
		final String serial = ApiServer.current().serials().get(0);

		// Booking row 1 must show order_yet_icon, toast the success text, record "805" for the
		// serial and add the push tag "livea805". Tapping again reverses all four.
		liveButton(1).performClick();
		host.runUntil(() -> resId(liveButton(1).getBackground()) == R.drawable.order_yet_icon);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("805"), ApiServer.current().bookings(serial));
		host.runUntil(() -> tags().contains("livea805"));

		liveButton(1).performClick();
		host.runUntil(() -> resId(liveButton(1).getBackground()) == R.drawable.order_icon);
		assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
		assertTrue(ApiServer.current().bookings(serial).isEmpty());
		host.runUntil(() -> !tags().contains("livea805"));

		// the running live opens the live player
		liveButton(0).performClick();
		host.runUntil(() -> host.top(VideoLiveActivity.class) != null);
		assertEquals("804", host.top().getIntent().getStringExtra("videoId"));
		host.top().finish();
		host.runUntil(() -> host.top() == main);

		// "more" opens the live tab; booked there meanwhile, the home row follows when its tab shows again
		liveRows().getChildAt(0).findViewById(R.id.btn_live_more).performClick();
		host.step();
		assertTrue(MainActivity.getCurrentFragment(main) instanceof FragmentNewLive);
		AppTestSupport.api("/live.appoint.do", "liveId", "805", "type", "1", "key", serial);
		MainActivity.getTabButtons(main).get(0).setChecked(true);
		host.runUntil(() -> resId(liveButton(1).getBackground()) == R.drawable.order_yet_icon);
	}

	@Test
	public void aGroupWithNoVideosAndALiveWithNoStatusAreShownAndTheTabShowsAgain() {
		startApp();
		// the page as the stand-in sends it, but its first group has no videos and the running live no status
		MainListBean page = (MainListBean) new CommonJsonParser<MainListBean>().parse(AppTestSupport.api(
				"/homepage.getMainListV2.do", "key", ApiServer.current().serials().get(0)), MainListBean.class);
		page.getColList().get(0).getVodList().clear();
		page.getLiveList().get(3).setLiveStatus(0);
		// bindData binds the edited page straight into the fragment with no fetch.
		FragmentHomePage.bindData(home, page);
		ExpandableListView groups = (ExpandableListView) view(R.id.expandablelistview);
		groups.setSelectedGroup(0);
		// the first grid drawn is the second group's
		host.runUntil(() -> groups.findViewById(R.id.grid_newvideo) != null
				&& ((GridView) groups.findViewById(R.id.grid_newvideo)).getChildCount() > 0);
		assertEquals("名师讲堂", ((TextView) groups.findViewById(R.id.tv_column_name)).getText().toString());
		assertEquals("职场面试技巧", ((TextView) groups.findViewById(R.id.grid_newvideo)
				.findViewById(R.id.tv_homepage_video_title)).getText().toString());

		// shown again, the page asks again for the coming live only
		int asked = calls("live.appoint");
		MainActivity.getTabButtons(main).get(1).setChecked(true);
		host.step();
		MainActivity.getTabButtons(main).get(0).setChecked(true);
		host.runUntil(() -> calls("live.appoint") == asked + 1);
	}

	@Test
	public void bookingALiveThatHasStartedToastsOutOfDateAndReloads() {
		startApp();
		// the page was fetched before live 805 started: as if its row still offered booking for the running 804
		((LiveInfoBean) liveButton(1).getTag()).setId("804");
		liveButton(1).performClick();
		// The failed booking triggers a second page fetch and the out-of-date toast. Row 1's tag
		// returns to "805" from the new data, and no booking is stored.
		host.runUntil(() -> calls("homepage.getMainListV2") == 2);
		assertEquals("该直播已过期，无法预约", ShadowToast.getTextOfLatestToast());
		host.runUntil(() -> "805".equals(((LiveInfoBean) liveButton(1).getTag()).getId()));
		assertTrue(ApiServer.current().bookings(ApiServer.current().serials().get(0)).isEmpty());
	}

	@Test
	public void signEntryOpensLoginThenTheSignPageAndLaterTheSignPageStraightAway() {
		// The user is added before the start. The first tap on the sign entry goes through login,
		// while the second opens SignHtml5DetailActivity directly, since the login is still held.
		ApiServer.current().addUser("13800000008", "secret8");
		startApp();
		view(R.id.ll_sign).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		LoginActivity login = host.top(LoginActivity.class);
		LoginActivityTest.login(host, login, "13800000008", "secret8");
		host.runUntil(() -> host.top(SignHtml5DetailActivity.class) != null);
		host.top().finish();
		host.runUntil(() -> host.top() == main);

		view(R.id.ll_sign).performClick();
		host.runUntil(() -> host.top(SignHtml5DetailActivity.class) != null);
	}
}
