package cn.cymevan.app.android.chinalms.ui.fgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.net.bean.NewLiveInfoBean;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SearchActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;

/** The live tab: the list of lives from the app's start, offline, and booking from a row's button. */
@RunWith(RobolectricTestRunner.class)
public class FragmentNewLiveTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private FragmentNewLive live;
	private ListView list;

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** From the app's start (guide already seen, update declined) to the tabs. */
	private MainActivity startApp() {
		host = new AppHost();
		return AppTestSupport.startAtTabs(host);
	}

	private void openLiveTab() {
		openLiveTab(startApp());
	}

	private void openLiveTab(final MainActivity main) {
		MainActivity.getTabButtons(main).get(1).setChecked(true);
		host.runUntil(() -> MainActivity.getCurrentFragment(main).getView() != null);
		live = (FragmentNewLive) MainActivity.getCurrentFragment(main);
		list = (ListView) live.getView().findViewById(R.id.lv_live_list);
	}

	/** The drawn row of a position (the stand-in's lives, oldest first: 801-803 replay, 804 live, 805-807 coming). */
	private View row(int position) {
		list.setSelection(position);
		host.runUntil(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition()
				&& list.getChildAt(position - list.getFirstVisiblePosition()) != null);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void waitForList() {
		host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private int calls(String api) {
		return Collections.frequency(ApiServer.current().calls(), api);
	}

	@Test
	public void liveTabListsTheLivesWithTheirButtonsReloadsOnPullAndOpensSearch() {
		openLiveTab();
		waitForList();
		assertEquals(1, calls("live.getShowByDayV2"));

		NewLiveInfoBean coming = (NewLiveInfoBean) FragmentNewLive.getLiveList(live).get(4);
		View row = row(4);
		assertEquals(coming.getLiveStart().substring(5, 10), text(row, R.id.tv_live_start_date));
		assertEquals(coming.getLiveStart().substring(11, 16), text(row, R.id.tv_live_start_time));
		assertEquals("物理实验直播", text(row, R.id.tv_live_title));
		assertEquals("在直播间做实验。", text(row, R.id.tv_live_intro));
		assertEquals("预约", text(row, R.id.btn_live_operate));
		assertEquals("直播中", text(row(3), R.id.btn_live_operate));
		assertEquals("回看", text(row(0), R.id.btn_live_operate));

		AppTestSupport.pullDown(live.getView().findViewById(R.id.refresh_root));
		host.runUntil(() -> calls("live.getShowByDayV2") == 2);

		live.getView().findViewById(R.id.btn_search).performClick();
		host.runUntil(() -> host.top(SearchActivity.class) != null);
	}

	@Test
	public void offlineShowsTheNoNetworkViewWhoseTapRetriesThenTheCachedList() {
		MainActivity main = startApp();
		AppTestSupport.setOnline(false);
		openLiveTab(main);
		final View noNetwork = live.getView().findViewById(R.id.rl_coommon_rootview);
		assertEquals(View.VISIBLE, noNetwork.getVisibility());
		assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

		AppTestSupport.setOnline(true);
		noNetwork.performClick();
		waitForList();
		assertEquals(View.GONE, noNetwork.getVisibility());

		// a later start without a network shows the list cached from that load
		AppTestSupport.setOnline(false);
		host = new AppHost();
		host.launch();
		host.runUntil(() -> host.top(MainActivity.class) != null);
		openLiveTab(host.top(MainActivity.class));
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(View.GONE, live.getView().findViewById(R.id.rl_coommon_rootview).getVisibility());
		assertEquals("物理实验直播", text(row(4), R.id.tv_live_title));
		assertEquals(1, calls("live.getShowByDayV2"));
	}

	@Test
	public void aComingLiveIsBookedAndCancelledWithItsPushTagAndARunningOneOpensThePlayer() {
		openLiveTab();
		waitForList();
		final String serial = ApiServer.current().serials().get(0);

		row(4).findViewById(R.id.btn_live_operate).performClick();
		host.runUntil(() -> "取消预约".equals(text(row(4), R.id.btn_live_operate)));
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("805"), ApiServer.current().bookings(serial));
		host.runUntil(() -> tags().contains("livea805"));

		row(4).findViewById(R.id.btn_live_operate).performClick();
		host.runUntil(() -> "预约".equals(text(row(4), R.id.btn_live_operate)));
		assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
		assertTrue(ApiServer.current().bookings(serial).isEmpty());
		host.runUntil(() -> !tags().contains("livea805"));

		// a running live opens the player (a replay takes the same branch)
		row(3).findViewById(R.id.btn_live_operate).performClick();
		host.runUntil(() -> host.top(VideoLiveActivity.class) != null);
		assertEquals("804", host.top().getIntent().getStringExtra("videoId"));
	}

	@Test
	public void bookingALiveThatHasStartedToastsOutOfDateAndReloads() {
		openLiveTab();
		waitForList();
		// the list was fetched before live 804 started: its row still offers booking
		((NewLiveInfoBean) FragmentNewLive.getLiveList(live).get(3)).setLiveStatus(1);
		list.invalidateViews();
		host.runUntil(() -> "预约".equals(text(row(3), R.id.btn_live_operate)));

		row(3).findViewById(R.id.btn_live_operate).performClick();
		host.runUntil(() -> calls("live.getShowByDayV2") == 2);
		assertEquals("该直播已过期，无法预约", ShadowToast.getTextOfLatestToast());
		host.runUntil(() -> "直播中".equals(text(row(3), R.id.btn_live_operate)));
		assertTrue(ApiServer.current().bookings(ApiServer.current().serials().get(0)).isEmpty());
	}

	private List<String> tags() {
		try {
			return PushAgent.getInstance(app).getTagManager().list();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
