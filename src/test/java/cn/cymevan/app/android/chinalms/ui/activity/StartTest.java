/*
 * Drives a full app start through AppHost and checks what the user reaches. On a first open, the
 * guide's pager is passed with its finish button, then MainActivity shows four tab buttons and a
 * home fragment whose titles come from the ApiStandIn rule. Checking the second tab swaps in
 * FragmentNewLive. A second test goes through AppTestSupport.startAtTabs and checks that
 * MainActivity is on top.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import cn.cymevan.app.android.chinalms.AppTestSupport;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.example.AppHost;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

/** The app's start: splash, the guide on a first open, the four tabs; a later start skips the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final AppTestSupport.ApiStandIn api = new AppTestSupport.ApiStandIn();

	@Test
	public void firstOpenShowsTheGuideThenTheTabsWithTheHomePageFilled() {
		final AppHost host = new AppHost();
		AppTestSupport.launchPastUpdateOffer(host, true);
		host.runUntil(() -> host.top(GuideActivity.class) != null);
		ViewPager pager = (ViewPager) host.top().findViewById(R.id.vpGuide);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages counted above. The finish button is looked up only
		// once that page's view holds it, which is why a runUntil comes before the click.
		pager.setCurrentItem(3);
		host.runUntil(() -> pager.findViewById(R.id.btnFinish) != null);
		((Button) pager.findViewById(R.id.btnFinish)).performClick();

		host.runUntil(() -> host.top(MainActivity.class) != null);
		final MainActivity main = host.top(MainActivity.class);
		// The home fragment is read as the current fragment right after MainActivity appears, so
		// the first tab must be the one selected at start; the runUntil then holds until its
		// titles list is non-empty.
		assertEquals(4, MainActivity.getTabButtons(main).size());
		final FragmentHomePage home = (FragmentHomePage) MainActivity.getCurrentFragment(main);
		host.runUntil(() -> !FragmentHomePage.getTitles(home).isEmpty());
		assertEquals("数学思维入门", FragmentHomePage.getTitles(home).get(0));

		// Checking button index 1 switches fragments. One step lets the switch run before the
		// checks: the new fragment is visible, and the home fragment is hidden.
		MainActivity.getTabButtons(main).get(1).setChecked(true);
		host.step();
		assertTrue(MainActivity.getCurrentFragment(main) instanceof FragmentNewLive);
		assertTrue(MainActivity.getCurrentFragment(main).isVisible());
		assertTrue(home.isHidden());
	}

	@Test
	public void laterStartGoesFromTheSplashStraightToTheTabs() {
		// startAtTabs stores what leaving the guide stores
		final AppHost host = new AppHost();
		AppTestSupport.startAtTabs(host);
		assertTrue(host.top() instanceof MainActivity);
	}
}
