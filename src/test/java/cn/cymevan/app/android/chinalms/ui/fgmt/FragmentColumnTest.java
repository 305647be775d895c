/*
 * From the tabs reached through startAtTabs, checks tab index 2: its grid holds three columns from
 * the API. Clicking the second column opens ColumnDetailActivity with columnId "2", and that
 * page's title is filled.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.GridView;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.ui.activity.ColumnDetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;

/** The column tab from the app's start: the grid of columns; a column opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FragmentColumnTest {

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void columnTabShowsTheColumnsAndAColumnOpensItsPage() {
		final AppHost host = new AppHost();
		final MainActivity main = AppTestSupport.startAtTabs(host);

		MainActivity.getTabButtons(main).get(2).setChecked(true);
		// The fragment's view is awaited first, because it may not exist right after the tab
		// switch.
		host.runUntil(() -> MainActivity.getCurrentFragment(main).getView() != null);
		final GridView grid = (GridView) MainActivity.getCurrentFragment(main).getView().findViewById(R.id.gv_data);
		// The adapter must be set and three children drawn before their names are read.
		host.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
		assertEquals("名师讲堂", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_column_name)).getText().toString());
		assertEquals("健康生活", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_column_name)).getText().toString());

		// Position and id are both 1, yet the extra is "2", so the page receives the column's own
		// id, not the grid position.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		host.runUntil(() -> host.top(ColumnDetailActivity.class) != null);
		assertEquals("2", host.top().getIntent().getStringExtra("columnId"));
		host.runUntil(() -> "职场技能".equals(((TextView) host.top().findViewById(R.id.tv_title)).getText().toString()));
	}
}
