/*
 * Drives the favourites screen under Robolectric. Before each test a local API server starts and a
 * new user is written into the user_info preferences as logged in. The test then favourites nine
 * videos through the API and opens the screen from the mine tab. It waits on list counts rather
 * than fixed delays. Because the list has a header and a footer, rows() and row() convert between
 * adapter rows and on-screen child views.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMineTest;

/** My favourites, opened from the mine tab when logged in: two per row, eight a page; a cell opens its video. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

	/**
	 * Nine ids at two per row and eight per page fill 4 rows on the first page. The ninth needs a
	 * second page that adds a fifth row.
	 */
	private static final String[] VIDEOS = {"1001", "1002", "1003", "1004", "1005", "2001", "2002", "2003", "2004"};

	private final AppHost host = new AppHost();
	private String ucode;

	@Before
	public void startServerAndLogIn() throws Exception {
		ApiServer.startForApp();
		ucode = ApiServer.current().addUser("13400000006", "secret6");
		// The login keys are written straight into the preferences, so the app sees a logged-in
		// user without the login screen. commit() writes synchronously, so they are in place
		// before any activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("type", "0").putString("ucode", ucode).putString("account", "13400000006").commit();
	}

	@After
	public void stopServer() {
		// Stopping the server after each test keeps one test's users and favourites out of the
		// next.
		ApiServer.stopForApp();
	}

	private void favourite(String type, String vodId) {
		// Each call adds one favourite for this ucode on the server, so the order of calls sets
		// the order the screen shows.
		AppTestSupport.api("/user.collection.do", "type", type, "vodId", vodId, "ucode", ucode);
	}

	private MyCollectActivity openFavourites() {
		FragmentMineTest.openMineTab(host).getView().findViewById(R.id.ll_mine_collect).performClick();
		host.runUntil(() -> host.top(MyCollectActivity.class) != null);
		return host.top(MyCollectActivity.class);
	}

	/** The adapter's rows (the list's header and footer not counted). */
	private static int rows(ListView list) {
		// Returns -1 while no adapter is set, so a wait such as rows(list) == 4 keeps polling
		// instead of failing on null.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a row on screen. */
	private static View row(ListView list, int row) {
		// Child views are counted from the first visible position. With one header and first
		// visible position 0, row 0 is child 1.
		return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void favouritesShowTwoPerRowPageByEightAndACellOpensItsVideo() {
		for (String id : VIDEOS) {
			favourite("1", id);
		}
		ListView list = (ListView) openFavourites().findViewById(R.id.lv_my_collect);
		host.runUntil(() -> rows(list) == 4);
		// the latest favourite first
		assertEquals("表格软件入门", ((TextView) row(list, 0).findViewById(R.id.tv_title_left)).getText().toString());

		// scrolled to the last row (the footer shows), the list asks for the next page
		list.setSelection(list.getCount() - 2);
		// The footer is only known to be on screen once the last visible position reaches it. Only
		// then does the idle scroll event below see the end of the list.
		host.runUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The list is its own scroll listener, and an idle state at the end asks for the next
		// page. The fifth row holds the ninth favourite.
		host.runUntil(() -> rows(list) == 5);

		list.setSelection(list.getHeaderViewsCount());
		host.runUntil(() -> list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
		// With the latest first, row 0 holds 2004 on the left and 2003 on the right, so the right
		// cell must open 2003.
		row(list, 0).findViewById(R.id.ll_right).performClick();
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		assertEquals("2003", host.top().getIntent().getStringExtra("videoId"));
	}
}
