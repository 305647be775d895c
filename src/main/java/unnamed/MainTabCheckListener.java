/*
 * Swaps the main screen's fragment when a tab radio button becomes checked, and keeps the tabs'
 * text colours and check states exclusive. The button's tag is parsed as an integer, and values 16
 * to 19 map to the fragment tags rb0 to rb3. Each of those cases reuses a fragment the tab
 * fragment manager already holds, or else creates a new one, and passes it to
 * switchFragmentNotCreate along with the current fragment. An uncheck event changes nothing.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentColumn;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentNewLive;

public class MainTabCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	public MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The cast assumes the listener is attached only to RadioButtons, and a tag that is null
		// or not an integer throws before any switch happens.
		RadioButton checkedRb = (RadioButton) buttonView;
		Fragment newFragment = null;
		// the tab's tag holds its index
		switch (Integer.parseInt(checkedRb.getTag().toString())) {
		case 16:
			if (isChecked) {
				// Looking the fragment up by tag first means a revisited tab gets back its
				// existing instance instead of a fresh one.
				newFragment = MainActivity.getTabFragmentManager(activity).findFragmentByTag("rb0");
				if (newFragment == null) {
					newFragment = new FragmentHomePage();
				}
				activity.switchFragmentNotCreate(MainActivity.getCurrentFragment(activity), newFragment, "rb0");
			}
			break;

		case 17:
			if (isChecked) {
				newFragment = MainActivity.getTabFragmentManager(activity).findFragmentByTag("rb1");
				if (newFragment == null) {
					newFragment = new FragmentNewLive();
				}
				activity.switchFragmentNotCreate(MainActivity.getCurrentFragment(activity), newFragment, "rb1");
			}
			break;

		case 18:
			if (isChecked) {
				newFragment = MainActivity.getTabFragmentManager(activity).findFragmentByTag("rb2");
				if (newFragment == null) {
					newFragment = new FragmentColumn();
				}
				activity.switchFragmentNotCreate(MainActivity.getCurrentFragment(activity), newFragment, "rb2");
			}
			break;

		case 19:
			if (isChecked) {
				newFragment = MainActivity.getTabFragmentManager(activity).findFragmentByTag("rb3");
				if (newFragment == null) {
					newFragment = new FragmentMine();
				}
				activity.switchFragmentNotCreate(MainActivity.getCurrentFragment(activity), newFragment, "rb3");
			}
			break;

		default:
			// A tag outside 16 to 19 switches no fragment but still recolours the tabs below.
			break;
		}

		if (isChecked) {
			checkedRb.setTextColor(activity.getResources().getColor(R.color.tab_typeface_highlight));
			// The checked tab is highlighted, then the first other tab that is still checked is
			// reset to the normal colour and unchecked. If that tab also uses this listener, the
			// nested call takes the unchecked path and does nothing.
			for (RadioButton otherRb : MainActivity.getTabButtons(activity)) {
				if (otherRb != checkedRb && otherRb.isChecked()) {
					otherRb.setTextColor(activity.getResources().getColor(R.color.tab_typeface_normal));
					otherRb.setChecked(false);
					break;
				}
			}
		}
	}
}
