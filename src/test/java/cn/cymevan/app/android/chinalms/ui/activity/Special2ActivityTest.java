/*
 * Tests the topic page started with a topicId. The first test waits until
 * Special2Activity.getList(page) holds the loaded items and the title is filled. It then asks the
 * adapter for row views directly instead of reading laid-out children. The first item must use the
 * big layout, which has no description view, and the next the small layout, which has one. The
 * second test pulls up twice on a longer topic and counts the server's column.getSubjectRecList
 * calls, to show that the second page is the last.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.stub.ApiServer;

/** The other version's topic page, started with a topicId: header, rows small or big, a row opens its video. */
@RunWith(RobolectricTestRunner.class)
public class Special2ActivityTest {

	private final AppHost host = new AppHost();

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void showsTheTopicAndItsRowsAndARowOpensItsVideo() {
		Special2Activity page = (Special2Activity) host.start(
				new Intent(RuntimeEnvironment.getApplication(), Special2Activity.class).putExtra("topicId", "501"));
		ListView list = (ListView) page.findViewById(R.id.lv_data);
		TextView title = (TextView) page.findViewById(R.id.tv_title);
		// Topic 501 has 4 items. The title is awaited too, since it may arrive separately from the
		// list.
		host.runUntil(() -> Special2Activity.getList(page).size() == 4 && title.getText().length() > 0);
		assertEquals("数学思维专题", title.getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.tv_special2_desc)).getText().length() > 0);

		// the header rows come first; the first item comes big (imgType 2), the others small
		ListAdapter rows = list.getAdapter();
		// Adapter positions include the header rows, so the first item comes right after them.
		int first = list.getHeaderViewsCount();
		// With a null convertView the adapter builds a fresh view, so its layout follows that
		// item's type.
		View big = rows.getView(first, null, list);
		assertEquals("数学思维入门", ((TextView) big.findViewById(R.id.tv_content_list_item_title)).getText().toString());
		// The big layout has no description view at all, so the lookup returns null.
		assertNull(big.findViewById(R.id.tv_content_list_item_desc));
		View small = rows.getView(first + 1, null, list);
		assertEquals("数学思维：数列", ((TextView) small.findViewById(R.id.tv_content_list_item_title)).getText().toString());
		assertNotNull(small.findViewById(R.id.tv_content_list_item_desc));

		// performItemClick goes through the list's item click listener with the adapter position,
		// including headers.
		list.performItemClick(big, first, rows.getItemId(first));
		host.runUntil(() -> host.top(VideoOnDemandActivity.class) != null);
		assertEquals("1001", host.top().getIntent().getStringExtra("videoId"));
	}

	@Test
	public void aLongTopicLoadsItsNextPageOnPullUpUntilTheLast() {
		Special2Activity page = (Special2Activity) host.start(
				new Intent(RuntimeEnvironment.getApplication(), Special2Activity.class).putExtra("topicId", "503"));
		// Topic 503's first page has 10 items, and the pull-up brings 2 more, making 12.
		host.runUntil(() -> Special2Activity.getList(page).size() == 10);
		ListView list = (ListView) page.findViewById(R.id.lv_data);
		ColumnDetailActivityTest.pullUp(host, list);
		host.runUntil(() -> Special2Activity.getList(page).size() == 12);
		// The second page came back with fewer than 10 items, so this pull-up must make no
		// request, leaving 2 recorded calls.
		ColumnDetailActivityTest.pullUp(host, list);
		host.step();
		assertEquals(2, Collections.frequency(ApiServer.current().calls(), "column.getSubjectRecList"));
	}
}
