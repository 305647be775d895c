/*
 * Tests the play history screen reached from the mine tab. openHistory() records three plays
 * through the history API, keyed by the first device serial the server recorded. It then opens the
 * screen and waits for two rows. The first test checks the order and the cell contents. The second
 * drives edit mode: it deletes one record, makes a delete and a clear fail, then clears all
 * through the confirm dialog. After each step it checks the toast, the server's stored history and
 * the list.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMineTest;

/** Play history from the mine tab: two per row, a cell opens its video; edit mode deletes one or clears all. */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordActivityTest {

	private final AppHost host = new AppHost();
	private String serial;

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	/** Watches three videos (the last one is the latest) and opens the history; returns its list. */
	private ListView openHistory() {
		FragmentMine mine = FragmentMineTest.openMineTab(host);
		// get(0) needs at least one serial recorded by the time the mine tab is open.
		serial = ApiServer.current().serials().get(0);
		// Recorded in this order, so 3001 is the latest and heads the list.
		for (String id : new String[] {"1001", "2001", "3001"}) {
			AppTestSupport.api("/user.his.do", "type", "1", "vodId", id, "key", serial);
		}
		mine.getView().findViewById(R.id.ll_play_record).performClick();
		host.runUntil(() -> host.top(PlayRecordActivity.class) != null);
		ListView list = (ListView) host.top().findViewById(R.id.lv_play_record);
		// Three records at two per row make two rows.
		host.runUntil(() -> rows(list) == 2);
		// One more step lets the rows lay out before their views are read.
		host.step();
		return list;
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int row) {
		return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void historyShowsTwoPerRowTheLatestFirstAndACellOpensItsVideo() {
		ListView list = openHistory();
		assertEquals("健康饮食指南", text(row(list, 0), R.id.tv_title_left));
		assertEquals("职场面试技巧", text(row(list, 0), R.id.tv_title_right));
		assertEquals("数学思维入门", text(row(list, 1), R.id.tv_title_left));
		// The second row holds only one record, so its right cell is invisible but keeps its
		// space.
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.ll_right).getVisibility());

		// The first row's right cell is the second latest record, 2001.
		row(list, 0).findViewById(R.id.ll_right).performClick();
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		assertEquals("2001", host.top().getIntent().getStringExtra("videoId"));
	}

	@Test
	public void editModeDeletesOneRecordThenClearsAllAfterTheDialog() {
		ListView list = openHistory();
		PlayRecordActivity history = host.top(PlayRecordActivity.class);
		history.findViewById(R.id.btn_edit).performClick();
		host.step();
		assertEquals(View.VISIBLE, history.findViewById(R.id.btn_clear).getVisibility());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delete_right).getVisibility());

		// Deleting the first row's right cell removes 2001 from the server.
		row(list, 0).findViewById(R.id.tv_delete_right).performClick();
		host.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("3001", "1001"), ApiServer.current().history(serial));
		host.step();
		// The two remaining records fit one row, and the oldest moves into its right cell.
		assertEquals(1, rows(list));
		assertEquals("数学思维入门", text(row(list, 0), R.id.tv_title_right));

		// an unreadable reply to a delete, then to a clear, shows the failure and keeps the records
		ApiServer.current().failNext("user.his");
		row(list, 0).findViewById(R.id.tv_delete_right).performClick();
		host.runUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// Set again before the clear so that request fails too. The confirm dialog comes first,
		// and the failure keeps the row.
		ApiServer.current().failNext("user.his");
		history.findViewById(R.id.btn_clear).performClick();
		host.runUntil(() -> AppHost.dialogButton("确定") != null);
		AppHost.dialogButton("确定").performClick();
		host.runUntil(() -> "清空播放记录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(list));

		// With no failure set, the clear empties the server's history and the list. The screen
		// leaves edit mode, showing edit and hiding clear.
		history.findViewById(R.id.btn_clear).performClick();
		host.runUntil(() -> AppHost.dialogButton("确定") != null);
		AppHost.dialogButton("确定").performClick();
		host.runUntil(() -> "播放记录已清空".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ApiServer.current().history(serial).isEmpty());
		host.step();
		assertEquals(0, rows(list));
		assertEquals(View.VISIBLE, history.findViewById(R.id.btn_edit).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.btn_clear).getVisibility());
	}
}
