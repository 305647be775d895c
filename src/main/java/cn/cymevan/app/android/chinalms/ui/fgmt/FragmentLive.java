/*
 * Shows a seven-day tab strip of live lists, from two days before today to four days after, each
 * page a FragmentLiveList for one date. initData, run from dealWithNet, builds the dates and
 * creates one list page per date. It then wires a ViewPager with MyAdapter and a
 * PagerSlidingTabStrip and selects index 2, which is today. When the fragment is shown again,
 * afterNotFirstShowFrgmt refreshes the page at currentWeekDayPosition, which
 * setCurrentWeekDayPosition can change.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.view.PagerSlidingTabStrip;
import cn.cymevan.app.android.utils.DisplayUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.SearchClickListener;
import unnamed.PageChangeListener;

/**
 * 直播：按日期分页显示直播列表。
 */
public class FragmentLive extends BaseFragment {

    private View rootView;
    private TextView titleView;
    private Button searchButton;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private DisplayMetrics displayMetrics;
    /**
     * One page per day, in the same order as the date arrays; instantiateItem may replace entries
     * with the pages the fragment manager restored.
     */
    private ArrayList<FragmentLiveList> pagerItems = new ArrayList<>();
    /**
     * Parallel arrays filled by initDates; index i is the same day in each.
     */
    private String[] weekDays = new String[7];
    private String[] shortDates = new String[7];
    private String[] fullDates = new String[7];
    private MyAdapter pagerAdapter;
    private ViewPager viewPager;
    private String[] pagerTitles;
    /**
     * Stays -1 until initData sets it. afterNotFirstShowFrgmt indexes pagerItems with it, so it
     * needs initData to have run.
     */
    private int currentWeekDayPosition = -1;

    @Override
    public View onCreateLocalView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live, null);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.live);

        searchButton = (Button) rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        // llWithoutNet is inherited from BaseFragment; dealWithoutNet shows it.
        llWithoutNet = (LinearLayout) rootView.findViewById(R.id.rl_coommon_rootview);

        return rootView;
    }

    @Override
    protected void dealWithNet() {
        initData();
    }

    @Override
    protected void dealWithoutNet() {
        // Without a network only the no-network view is shown; the date pages are not built.
        llWithoutNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        initDates();

        // Each tab label has two lines, the weekday name above the month-day string.
        pagerTitles = new String[weekDays.length];
        for (int i = 0; i < weekDays.length; i++) {
            pagerTitles[i] = weekDays[i] + "\n" + shortDates[i];
            FragmentLiveList fragmentLiveList = new FragmentLiveList();
            // The date is set before the page is handed to the pager, as FragmentLiveList
            // requires.
            fragmentLiveList.setDate(fullDates[i]);
            pagerItems.add(fragmentLiveList);
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        pagerAdapter = new MyAdapter(getFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new PageChangeListener(this));

        setupTabStrip();

        // Index 2 is today, since initDates starts two days before it.
        currentWeekDayPosition = 2;
        viewPager.setCurrentItem(currentWeekDayPosition);

    }

    @Override
    public void afterNotFirstShowFrgmt() {
        SystemLog.debug("FragmentLive", "afterNotFirstShowFrgmt", "currentWeekDayPosition = " + currentWeekDayPosition);
        // Reloads only the currently selected day.
        pagerItems.get(currentWeekDayPosition).refresh();
    }

    /**
     * Sizes are converted to pixels and truncated by the int cast: at a density of 2.0, 1 dp gives
     * 2 px and 4 dp gives 8 px. The 4 dp indicator height set here is overridden by the final
     * setIndicatorHeight(0).
     */
    private void setupTabStrip() {

        displayMetrics = mContext.getResources().getDisplayMetrics();

        pagerSlidingTabStrip.setShouldExpand(true);
        // 0x00000000 is an ARGB colour with zero alpha, so the dividers are transparent.
        pagerSlidingTabStrip.setDividerColor(0x00000000);
        pagerSlidingTabStrip
                .setUnderlineHeight((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                                displayMetrics));
        pagerSlidingTabStrip
                .setIndicatorHeight((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                displayMetrics));
        pagerSlidingTabStrip
                .setTextSize((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                                displayMetrics));
        pagerSlidingTabStrip.setSelectedTextColor(mContext.getResources().getColor(R.color.text_red));
        pagerSlidingTabStrip.setTabBackground(0);
        pagerSlidingTabStrip.setTabPaddingLeftRight(DisplayUtil.dip2px(mContext, 7));
        pagerSlidingTabStrip.setIndicatorHeight(0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics tool
        // pairs them into one page visit.
        MobclickAgent.onPageStart("FragmentLive");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentLive");
    }

    private void initDates() {
        // Indexed with Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so this
        // array needs at least eight entries, with index 0 unused.
        String[] weeks = mContext.getResources().getStringArray(R.array.week);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Starting three days back and adding one day before each use gives today minus 2 through
        // today plus 4.
        calendar.add(Calendar.DAY_OF_MONTH, -3);

        // 获取从前两天到后四天的日期
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // shortDates holds the two-digit month and day joined by a hyphen. fullDates holds the
            // four-digit year, month and day with no separator, the form FragmentLiveList sends as
            // its date parameter.
            shortDates[i] = String.format("%1$tm-%1$td", calendar.getTime());
            fullDates[i] = String.format("%1$tY%1$tm%1$td", calendar.getTime());
            weekDays[i] = weeks[calendar.get(Calendar.DAY_OF_WEEK)];
        }
    }

    /**
     * Records the selected page index that afterNotFirstShowFrgmt later refreshes.
     */
    public static void setCurrentWeekDayPosition(FragmentLive live, int position) {
        live.currentWeekDayPosition = position;
    }

    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pagerTitles[position];
        }

        @Override
        public int getCount() {
            return pagerItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions fall back to the first page.
            if (position < pagerItems.size()) {
                return pagerItems.get(position);
            } else {
                return pagerItems.get(0);
            }
        }

        /**
         * After the activity is re-created the pager is given the page the fragment manager kept,
         * not the one made in initData; that page takes its place, so refresh reaches it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            // The cast needs every page in this pager to be a FragmentLiveList.
            pagerItems.set(position, (FragmentLiveList) page);
            return page;
        }
    }
}
