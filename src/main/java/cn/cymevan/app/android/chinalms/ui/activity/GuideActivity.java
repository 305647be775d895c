/*
 * Shows a swipeable first-run guide, one page per image in GuidePageImages, with a row of
 * radio-button dots as the page indicator. initViews inflates a normal layout for every page
 * except the last, which uses an end layout, and adds one dot per page with the first one checked.
 * GuidePagerAdapter attaches pages as the pager asks for them, sets each page's background image
 * and wires the enter button on the last page. The page-change listener, in another package, works
 * through the static accessors for the dots, pages and current page. goToMain clears the
 * first-open flag and moves on to MainActivity.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.utils.CommonUtil;
import cn.cymevan.app.android.utils.DisplayUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePageChangeListener;
import unnamed.GuideEnterClickListener;

/**
 * 引导页Activity
 *
 */
public class GuideActivity extends Activity {
	// 上下文
	private Context context;
	// viewpager
	private ViewPager viewPager;
	// 指示器
	private RadioGroup indicatorGroup;
	/**
	 * Holds exactly one view per entry in GuidePageImages.pageImages, so its size always equals
	 * the image count.
	 */
	private List<View> pageViews;// 页面列表
	// 当前页面
	private int currentPage;

	public static RadioGroup getIndicatorGroup(GuideActivity guideActivity) {
		return guideActivity.indicatorGroup;
	}

	public static List getPageViews(GuideActivity guideActivity) {
		return guideActivity.pageViews;
	}

	public static void setCurrentPage(GuideActivity guideActivity, int position) {
		guideActivity.currentPage = position;
	}

	public static int getCurrentPage(GuideActivity guideActivity) {
		return guideActivity.currentPage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		context = GuideActivity.this;
		initViews();
		// 用户行为记录
		PushAgent.getInstance(context).onAppStart();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vpGuide);
		indicatorGroup = (RadioGroup) findViewById(R.id.rgGuide);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// With the four images listed below, pages 0 to 2 use the normal layout and page 3 the end
		// layout.
		for (int i = 0; i < GuidePageImages.pageImages.length; i++) {
			if (i == GuidePageImages.pageImages.length - 1) {
				// 最后一页
				pageViews.add(inflater.inflate(R.layout.guide_page_end, null));
			} else {
				// 正常页
				pageViews.add(inflater
						.inflate(R.layout.guide_page_normal, null));
			}
			// 创建指示器
			RadioButton indicatorButton = new RadioButton(this, null,
					android.R.color.transparent);
			indicatorButton.setBackgroundResource(R.drawable.guide_raidobutton_selector);
			// Each dot is 10 dp square, converted to pixels for the current display.
			indicatorButton.setWidth(DisplayUtil.dip2px(this, 10));
			indicatorButton.setHeight(DisplayUtil.dip2px(this, 10));
			indicatorGroup.addView(indicatorButton);

			// Only the first dot starts checked, matching the pager's initial page 0.
			if (i == 0) {
				indicatorButton.setChecked(true);
			}
		}
		viewPager.setAdapter(new GuidePagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(
				GuideActivity.this));
	}

	/**
	 * The order of this array sets the page order; its last entry becomes the page with the enter
	 * button.
	 */
	static class GuidePageImages {
		public static final int[] pageImages = new int[] {
				R.drawable.guide_page_1, R.drawable.guide_page_2,
				R.drawable.guide_page_3, R.drawable.guide_page_4 };

		private GuidePageImages() {
		}
	}

	/**
	 * 进入主界面
	 */
	public static void goToMain(GuideActivity guideActivity) {
		guideActivity.enterMainActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 进入主界面 修改引导页标志位
	 */
	private void enterMainActivity() {
		// Storing false under "isFirstOpen" records that the guide has been seen.
		CommonUtil.setPreferenceBoolean(context,
				"isFirstOpen", false);
		startActivity(new Intent(this, MainActivity.class));
		// finish removes the guide, so pressing Back in MainActivity does not return to it.
		finish();
	}

	public class GuidePagerAdapter extends PagerAdapter {

		/* 界面列表 */
		private List<View> pageViews;

		public GuidePagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity check is enough to
			// match them.
			return view == object;
		}

		/**
		 * Removes the page from the pager but keeps it in the list, so it can be added again later
		 * without inflating it anew.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			SystemLog.debug("position : " + position);
			// getCount equals the image count, so position stays below it; with four images the
			// modulo leaves positions 0 to 3 unchanged.
			if (position < GuidePageImages.pageImages.length) {
				((ViewPager) container).addView(
						pageViews.get(position
								% GuidePageImages.pageImages.length), 0);
			}

			// 设置页面背景图片
			((ImageView) container.findViewById(R.id.page_bg))
					.setImageResource(GuidePageImages.pageImages[position]);

			// Only the last page has a btnFinish; its listener gets this adapter and reaches the
			// activity through outerActivity.
			if (position == GuidePageImages.pageImages.length - 1) {
				// 在最后一页上显示进入按钮
				Button btnFinish = (Button) pageViews.get(
						GuidePageImages.pageImages.length - 1).findViewById(
						R.id.btnFinish);
				btnFinish.setOnClickListener(new GuideEnterClickListener(this));
			}
			return pageViews.get(position
					% GuidePageImages.pageImages.length);

		}

		public GuideActivity outerActivity() {
			return GuideActivity.this;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuideActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuideActivity");
		MobclickAgent.onPause(this);
	}
}
