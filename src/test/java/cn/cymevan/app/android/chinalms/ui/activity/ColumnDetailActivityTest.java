/*
 * Drives the column page through an AppHost and checks it against what the shared ApiServer
 * records. open() starts the page for column "1" and blocks until the list adapter has rows, so
 * every test calls it before touching page or list. The paging test counts column.getVodListByCol
 * calls and adapter rows. pullUp sends real touch gestures through the ListView rather than
 * calling a load method, so loading goes through the list's own scroll handling. The subscription
 * test runs the login page in between and checks both the button label and the server's
 * subscription list.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

/** A column's page as the column tab opens it: the first page, paging on pull-up, subscribing, its links. */
@RunWith(RobolectricTestRunner.class)
public class ColumnDetailActivityTest {

	/**
	 * Robolectric's application, used to build Intents and read string resources.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test gets a host of its own.
	 */
	private final AppHost host = new AppHost();
	/**
	 * Left null until open() runs; open() reassigns both fields when a test reopens the page.
	 */
	private ColumnDetailActivity page;
	private ListView list;

	/**
	 * A JUnit rule, so it wraps every test in this class.
	 */
	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** Opens column 1 (12 videos: 2 recorded, 10 in the list) as ColumnItemClickListener does. */
	private void open() {
		// The column id goes in as a String extra under "columnId".
		page = (ColumnDetailActivity) host.start(new Intent(app, ColumnDetailActivity.class).putExtra("columnId", "1"));
		list = (ListView) page.findViewById(R.id.lv_data);
		// Waits for the first page to arrive; without this, getChildAt and the row counts below
		// would see an empty list.
		host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Counts every occurrence of the name in the server's call log, so the same API called twice
	 * counts 2.
	 */
	private int calls(String api) {
		return Collections.frequency(ApiServer.current().calls(), api);
	}

	/** Drags the list up slowly, again until its end shows, as a finger pulling up to the end of the list. */
	private void pullUp() {
		pullUp(host, list);
	}

	/**
	 * Static so other tests can pull up their own list with their own host.
	 */
	static void pullUp(AppHost host, ListView list) {
		// Index of the last adapter position; the loop keeps dragging until this position is
		// visible.
		int last = list.getAdapter().getCount() - 1;
		// i == 0 forces at least one gesture even when the end is already visible. The i < 20
		// bound stops the loop after 20 gestures if the end never shows.
		for (int i = 0; i == 0 || (i < 20 && list.getLastVisiblePosition() < last); i++) {
			long t = SystemClock.uptimeMillis();
			// Touches the horizontal centre, starting 5 px above the list's bottom edge.
			float x = list.getWidth() / 2f, bottom = list.getHeight() - 5;
			// The finger rises 120 px in three 40 px moves, and UP lands where the last move
			// ended. For a 400 px list that is 395, 355, 315, 275, 275.
			float[] ys = {bottom, bottom - 40, bottom - 80, bottom - 120, bottom - 120};
			int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
					MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
			for (int k = 0; k < ys.length; k++) {
				// All events share downTime t, and each eventTime is 1000 ms later than the one
				// before (the UP is at t + 4000). This slow drag gives no fling speed.
				MotionEvent e = MotionEvent.obtain(t, t + k * 1000, actions[k], x, ys[k], 0);
				list.dispatchTouchEvent(e);
				// Returns the event to the platform's pool once the list has handled it.
				e.recycle();
			}
			// Lets the host run pending work, such as scrolling and a page request, before the
			// loop checks the last visible position again.
			host.step();
		}
	}

	@Test
	public void columnPageShowsItsFirstPageAndLoadsTheNextOnPullUpUntilTheLast() {
		open();
		assertEquals("名师讲堂", text(page.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("各科名师的系列课程", text(page.getWindow().getDecorView(), R.id.tv_column_desc));
		GridView recorded = (GridView) page.findViewById(R.id.gv_data);
		assertEquals(2, recorded.getAdapter().getCount());
		// Grid children exist only after layout, so the test waits for both before reading a
		// title.
		host.runUntil(() -> recorded.getChildCount() == 2);
		assertEquals("数学思维入门", text(recorded.getChildAt(0), R.id.tv_homepage_video_title));
		// the list: 8 videos of 10, two per row
		assertEquals(4 + 2, list.getAdapter().getCount());
		// Child 1 is the row whose two video slots, vod1 and vod2, are checked here.
		View row = list.getChildAt(1);
		assertEquals("数学思维：数列", text(row.findViewById(R.id.ll_column_item_vod1), R.id.tv_homepage_video_title));
		assertEquals("数学思维：概率", text(row.findViewById(R.id.ll_column_item_vod2), R.id.tv_homepage_video_title));
		// The first page took exactly one request.
		assertEquals(1, calls("column.getVodListByCol"));

		pullUp();
		// Ten videos at two per row make five rows, so a count of 5 + 2 shows that the second page
		// added one row.
		host.runUntil(() -> list.getAdapter().getCount() == 5 + 2);
		assertEquals(2, calls("column.getVodListByCol"));
		// After the last page, the footer shows its no-more text.
		assertEquals(View.VISIBLE, list.findViewById(R.id.xlistview_footer_no_more_textview).getVisibility());

		// that was the last page
		pullUp();
		// A further pull-up at the end must send no request, so the call count stays at 2 and the
		// rows stay at 5 + 2.
		host.step();
		assertEquals(2, calls("column.getVodListByCol"));
		assertEquals(5 + 2, list.getAdapter().getCount());
	}

	/**
	 * The subscribe button's label is the only visible sign of the subscription state.
	 */
	private String subButton() {
		return text(page.getWindow().getDecorView(), R.id.btn_sub_unsub);
	}

	@Test
	public void subscribingAsksForLoginThenReadsTheStateAndTogglesTheSubscription() {
		// addUser returns the ucode the API call below needs.
		String ucode = ApiServer.current().addUser("13800000006", "secret6");
		// Subscribes this account to column 1 straight through the API, before the page is ever
		// shown.
		AppTestSupport.api("/column.sub.do", "colId", "1", "type", "1", "ucode", ucode);
		open();

		// No one is logged in yet, so the tap leads to the login page instead of a subscription
		// change.
		page.findViewById(R.id.btn_sub_unsub).performClick();
		host.runUntil(() -> host.top(LoginActivity.class) != null);
		LoginActivity login = host.top(LoginActivity.class);
		LoginActivityTest.login(host, login, "13800000006", "secret6");
		// The login page closes itself, and the column page comes back to the top.
		host.runUntil(() -> host.top() == page);
		// read again after login: this account had subscribed already
		host.runUntil(() -> "取消订阅".equals(subButton()));

		page.findViewById(R.id.btn_sub_unsub).performClick();
		host.runUntil(() -> "订阅".equals(subButton()));
		assertEquals(app.getString(R.string.column_unsub_success), ShadowToast.getTextOfLatestToast());
		// The server confirms the unsubscribe, not just the label.
		assertTrue(ApiServer.current().subscriptions("13800000006").isEmpty());

		page.findViewById(R.id.btn_sub_unsub).performClick();
		host.runUntil(() -> "取消订阅".equals(subButton()));
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		// Subscribing again leaves exactly column "1" on the account.
		assertEquals(Collections.singletonList("1"), ApiServer.current().subscriptions("13800000006"));

		// opened again while logged in, the page reads the state itself
		page.finish();
		// Lets the finish complete before open() starts a new page and rebinds page and list.
		host.step();
		open();
		host.runUntil(() -> "取消订阅".equals(subButton()));
	}

	@Test
	public void aVideoOpensItsPageSearchOpensTheSearchPageAndBackLeaves() {
		open();
		View row = list.getChildAt(1);
		row.findViewById(R.id.ll_column_item_vod2).findViewById(R.id.niv_homepage_video_thumb).performClick();
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		// The second slot of list row 1 holds video 1004; its id reaches the player as the
		// "videoId" extra.
		assertEquals("1004", host.top().getIntent().getStringExtra("videoId"));
		host.top().finish();
		host.runUntil(() -> host.top() == page);

		GridView recorded = (GridView) page.findViewById(R.id.gv_data);
		recorded.getChildAt(1).findViewById(R.id.niv_homepage_video_thumb).performClick();
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		// The second recorded video in the grid is 1002.
		assertEquals("1002", host.top().getIntent().getStringExtra("videoId"));
		host.top().finish();
		host.runUntil(() -> host.top() == page);

		page.findViewById(R.id.btn_search).performClick();
		host.runUntil(() -> host.top(SearchActivity.class) != null);
		host.top().finish();
		host.runUntil(() -> host.top() == page);

		page.findViewById(R.id.ll_back).performClick();
		// The back control finishes the page at once, with no host step needed.
		assertTrue(page.isFinishing());
	}
}
