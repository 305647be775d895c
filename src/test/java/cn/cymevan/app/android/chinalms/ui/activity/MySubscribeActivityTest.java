/*
 * Checks the subscriptions screen. The test registers a user, marks it logged in through the
 * user_info preferences and subscribes it to columns 1 and 2 through the API. It then opens the
 * screen from the mine tab and checks the first row's texts. open() taps a view in the first row
 * and records the id extra the opened screen received. It then finishes that screen and waits for
 * the list screen to come back, so each tap starts from the same state.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMineTest;

/** My subscriptions, from the mine tab when logged in: a row per column with its first two videos; each opens. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps a view of the list's first row and returns the id extra the opened screen got. */
	private String open(ListView list, int id, Class<?> screen, String extra) {
		// The first row's child index is the header count minus the first visible position.
		list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(id).performClick();
		host.runUntil(() -> screen.isInstance(host.top()));
		String value = host.top().getIntent().getStringExtra(extra);
		// Finishing the opened screen before returning lets the next open() find the list's row
		// again.
		host.top().finish();
		host.runUntil(() -> host.top(MySubscribeActivity.class) != null);
		return value;
	}

	@Test
	public void aRowPerColumnWithItsFirstTwoVideosAndEachOpens() {
		String ucode = ApiServer.current().addUser("13300000007", "secret7");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("type", "0").putString("ucode", ucode).putString("account", "13300000007").commit();
		AppTestSupport.api("/column.sub.do", "type", "1", "colId", "1", "ucode", ucode);
		// Column 2 is subscribed last, so with the latest first it must be the first row.
		AppTestSupport.api("/column.sub.do", "type", "1", "colId", "2", "ucode", ucode);

		FragmentMineTest.openMineTab(host).getView().findViewById(R.id.ll_mine_subscribe).performClick();
		host.runUntil(() -> host.top(MySubscribeActivity.class) != null);
		ListView list = (ListView) host.top().findViewById(R.id.lv_my_subscribe);
		host.runUntil(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		// Two rows besides header and footer means both subscriptions arrived. The extra step lets
		// the list lay out its children before they are read.
		host.step();
		// the latest subscription first
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		assertEquals("职场技能", text(row, R.id.tv_column_title));
		assertEquals("职场面试技巧", text(row, R.id.tv_video_title_left));
		assertEquals("职场写作：工作邮件", text(row, R.id.tv_video_title_right));

		// The column view passes columnId, while the two video cells pass videoId, here the first
		// two videos of column 2.
		assertEquals("2", open(list, R.id.ll_column, ColumnDetailActivity.class, "columnId"));
		assertEquals("2001", open(list, R.id.niv_video_list_item_left, VideoOnDemandActivity.class, "videoId"));
		assertEquals("2002", open(list, R.id.niv_video_list_item_right, VideoOnDemandActivity.class, "videoId"));
	}
}
