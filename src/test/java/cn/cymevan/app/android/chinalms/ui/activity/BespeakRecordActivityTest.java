/*
 * Opens the mine tab and books lives 805, 806 and 807 through the API under the serial the
 * ApiServer holds, adding a matching livea tag for each to the push agent. It then opens the
 * booking list and checks rows, titles and deletions. A delete must cancel that booking on the
 * server, drop its tag while keeping the others, and remove its row. A delete the server fails
 * must show a toast and keep the rows. Two quick taps on one row's button must remove one booking
 * and one row, and a failing list request must show a toast on opening.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

import com.umeng.message.PushAgent;

/** Live bookings from the mine tab: a row per booking; a row's delete cancels that booking and its push tag. */
@RunWith(RobolectricTestRunner.class)
public class BespeakRecordActivityTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	private static String text(ListView list, int row, int id) {
		// getChildAt counts only drawn rows, so the adapter position is offset by the first
		// visible position to find the row's view.
		return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	private static List<String> tags() {
		try {
			// Any failure while listing tags fails the test as an AssertionError.
			return PushAgent.getInstance(RuntimeEnvironment.getApplication()).getTagManager().list();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void aRowsDeleteCancelsThatBookingAndItsTagNotTheLastDrawn() throws Exception {
		FragmentMine mine = FragmentMineTest.openMineTab(host);
		// The first recorded serial is the one the app registered at start; the bookings below are
		// kept under it.
		String serial = ApiServer.current().serials().get(0);
		for (String id : new String[] {"805", "806", "807"}) {
			// as booking a coming live does on the live tab
			AppTestSupport.api("/live.appoint.do", "type", "1", "liveId", id, "key", serial);
			PushAgent.getInstance(RuntimeEnvironment.getApplication()).getTagManager().add("livea" + id);
		}
		mine.getView().findViewById(R.id.ll_bespeak_record).performClick();
		host.runUntil(() -> host.top(BespeakRecordActivity.class) != null);
		ListView list = (ListView) host.top().findViewById(R.id.list);
		host.runUntil(() -> list.getChildCount() == 3);
		// Rows follow booking order, so row 0 is live 805, the one the first delete removes.
		assertEquals("【1】", text(list, 0, R.id.tv_live_type));
		assertEquals("物理实验直播", text(list, 0, R.id.tv_live_title));
		assertEquals("时间管理分享会", text(list, 1, R.id.tv_live_title));

		// the last row drawn is the third; the first row's button is tapped
		list.getChildAt(0).findViewById(R.id.btn_delete_despeak).performClick();
		host.runUntil(() -> "已删除预约".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("806", "807"), ApiServer.current().bookings(serial));
		host.runUntil(() -> !tags().contains("livea805"));
		assertTrue(tags().containsAll(Arrays.asList("livea806", "livea807")));
		host.runUntil(() -> list.getChildCount() == 2);
		assertEquals("时间管理分享会", text(list, 0, R.id.tv_live_title));
		assertEquals("心理健康讲座", text(list, 1, R.id.tv_live_title));

		// an unreadable reply to a delete shows the failure and keeps the rows
		ApiServer.current().failNext("live.appoint");
		list.getChildAt(0).findViewById(R.id.btn_delete_despeak).performClick();
		host.runUntil(() -> "删除预约失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getChildCount());

		// tapped twice before its reply, a row's delete takes that row alone off the list
		int toasts = ShadowToast.shownToastCount();
		View delete = list.getChildAt(0).findViewById(R.id.btn_delete_despeak);
		delete.performClick();
		delete.performClick();
		host.runUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals(Arrays.asList("807"), ApiServer.current().bookings(serial));
		// The adapter already holds one row; the drawn children are waited on separately below.
		assertEquals(1, list.getAdapter().getCount());
		host.runUntil(() -> list.getChildCount() == 1);
		assertEquals("心理健康讲座", text(list, 0, R.id.tv_live_title));

		// so does one to the list
		host.top().finish();
		host.runUntil(() -> host.top(BespeakRecordActivity.class) == null);
		// failNext makes the next user.getAppointList reply fail, so reopening the page must show
		// the list-failure toast.
		ApiServer.current().failNext("user.getAppointList");
		mine.getView().findViewById(R.id.ll_bespeak_record).performClick();
		host.runUntil(() -> "获取预约记录失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
