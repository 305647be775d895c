/*
 * Builds the live page. onCreateLocalView inflates the home-page layout, retitles it and wires the
 * search button. Of the overridden network hooks, dealWithNet runs initData and dealWithoutNet
 * shows the offline layout. MyAdapter exposes the fragments list to a pager with fixed tab titles
 * for live and on-demand.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.view.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.SearchClickListener;

/**
 * @ClassName FragmentLivePage
 * @Description 直播页面
 */
public class FragmentLivePage extends BaseFragment {

	private View rootView;
	private TextView titleView;
	private Button searchButton;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private	MyAdapter pagerAdapter;
	private	ViewPager viewPager;
	private DisplayMetrics displayMetrics;
	private String[] titles;
	private PagerSlidingTabStrip tabStrip;
	// 搜索
	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	/**
	 * This inner adapter is non-static, so its count and items come straight from the enclosing
	 * fragment's list.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		private final String[] pageTitles = {"直播", "点播"};

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from this fixed two-entry array, independent of the list, so only
			// positions 0 and 1 have a title.
			return this.pageTitles[position];
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// A position past the end of the list falls back to the first page instead of
			// throwing. For example, position 3 with two fragments returns fragment 0.
			if(position < fragments.size())
				return fragments.get(position);
			else
				return fragments.get(0);
		}

	}

	@Override
	public View onCreateLocalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent passed, the root's layout_ attributes are not applied against container.
		// The home-page layout is reused here, and only its title text changes below.
		rootView = inflater.inflate(R.layout.fragment_homepage, null);

		titleView = (TextView)rootView.findViewById(R.id.tv_title);
		titleView.setText(R.string.live);

		// 搜索按钮
		searchButton = (Button)rootView.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(searchClickListener);
		// Fills the inherited offline-panel field that dealWithoutNet makes visible, so this view
		// must be created before that hook runs.
		llWithoutNet = (LinearLayout)rootView.findViewById(R.id.rl_coommon_rootview);

		return rootView;
	}

	@Override
	protected void dealWithNet() {
		initData();
	}

	@Override
	protected void dealWithoutNet() {
		llWithoutNet.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
	}

	private void printWeekDates(){
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");  

		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);  
		System.out.println(formatDate.format(c.getTime()));  

		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);  
		c.add(Calendar.WEEK_OF_YEAR, 1);  
		System.out.println(formatDate.format(c.getTime())); 
	}

}
