/*
 * Keeps the attached activity as the shared context. When the view is created it runs the
 * subclass's view builder, wires a retry listener onto the no-network panel, and branches to
 * dealWithNet or dealWithoutNet depending on current connectivity. A subclass must assign
 * llWithoutNet inside onCreateLocalView, because onCreateView uses it right after that call.
 * isFirst turns false once the first view has been built, so afterShowFragment reaches
 * afterNotFirstShowFrgmt only on later shows. The cache helpers store response strings under a
 * fixed prefix joined to a request path.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.cache.InitDataCache;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.sys.SysToast;

import unnamed.BaseFragmentClickListener;

/**
 * 应用程序中公共方法和数据，放置在此，便于子类使用
 * 
 */
public abstract class BaseFragment extends Fragment {
	public Activity mActivity;
	public Context mContext;
	protected LinearLayout llWithoutNet;
	/**
	 * 标识首次加载fragment
	 */
	protected boolean isFirst = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The same activity fills both fields; subclasses use mContext for resources, preferences
		// and requests.
		this.mContext = activity;
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = onCreateLocalView(inflater, container,
				savedInstanceState);
		// Throws if the subclass left llWithoutNet unassigned in onCreateLocalView.
		llWithoutNet.setOnClickListener(retryClickListener);
		refreshByNetState();
		isFirst = false;
		return fragmentView;
	}

	public abstract View onCreateLocalView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	public abstract void initData();

	protected abstract void dealWithNet();

	protected abstract void dealWithoutNet();

	/**
	 * Built when the fragment is constructed, with this fragment passed in.
	 */
	private View.OnClickListener retryClickListener = new BaseFragmentClickListener(
			this);

	/**
	 * Public static forwarder to the private refresh, for callers outside this class.
	 */
	public static void refreshByNetState(BaseFragment fragment) {
		fragment.refreshByNetState();
	}

	/**
	 * The panel is hidden first. On the offline branch the toast is shown before dealWithoutNet,
	 * which in the subclasses makes the panel visible again if the cache cannot be used.
	 */
	private void refreshByNetState() {
		llWithoutNet.setVisibility(View.GONE);
		if (NetState.isNetworkAvailable(mContext)) {
			llWithoutNet.setVisibility(View.GONE);
			dealWithNet();
		} else {
			SysToast.showToast(mContext,
					getResources().getString(R.string.no_network));
			dealWithoutNet();
		}
	}

	public void afterShowFragment() {
		if (!isFirst) {
			afterNotFirstShowFrgmt();
		}
	}

	public void afterHideFragment() {
	}

	public void afterNotFirstShowFrgmt() {
	}

	/**
	 * For example, url "/column.getColList.do" is stored under the prefix plus that path, which is
	 * the same key that getDataFromCache reads back.
	 */
	public void saveData2Cache(String url, String data) {
		InitDataCache.get(mContext).put("http://api.example/CmvOmi" + url, data);
	}

	public String getDataFromCache(String url) {
		return InitDataCache.get(mContext)
				.getAsString("http://api.example/CmvOmi" + url);
	}
}
