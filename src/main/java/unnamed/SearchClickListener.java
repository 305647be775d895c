/*
 * Dispatches clicks for the search page and for a fragment's search button; exactly one of the two
 * fields is non-null. A listener built with a fragment ignores which view was clicked and opens
 * SearchActivity. A listener built with a SearchActivity switches on the view id. It can go back,
 * start SearchResultActivity with a word from a hot-word label or the edit box, open
 * VideoOnDemandActivity for one of the first four hot-search entries, or pass a root-view click
 * back to the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.bean.SearchBean;
import cn.cymevan.app.android.chinalms.ui.activity.SearchActivity;
import cn.cymevan.app.android.chinalms.ui.activity.SearchResultActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.BaseFragment;

// 点击事件监听回调
public class SearchClickListener implements View.OnClickListener {
	
	/**
	 * Set only by the activity constructor; null when the listener belongs to a fragment.
	 */
	final SearchActivity activity;
	/**
	 * Set only by the fragment constructor; when present it short-circuits onClick.
	 */
	final BaseFragment fragment;

	public SearchClickListener(SearchActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	/**
	 * The live tabs' search button: it opens the search page.
	 */
	public SearchClickListener(BaseFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment case must run first: activity is null then, and every id branch below
		// dereferences it.
		if(fragment != null){
			// The fragment's mContext supplies the context for the intent.
			fragment.startActivity(new Intent(fragment.mContext, SearchActivity.class));
			return;
		}
		// Ids matched by no branch fall through with no effect.
		if(R.id.btn_back == v.getId()){
			activity.finish();
		}else if(R.id.tv_hot1 == v.getId()){
			Intent intent = new Intent(activity, SearchResultActivity.class);
			// Each of the six hot labels sends its own text, trimmed, under the key word; the six
			// branches differ only in which label they read.
			intent.putExtra("word", SearchActivity.getHotText1(activity).getText().toString().trim());
			activity.startActivity(intent);
		}else if(R.id.tv_hot2 == v.getId()){
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("word", SearchActivity.getHotText2(activity).getText().toString().trim());
			activity.startActivity(intent);
		}else if(R.id.tv_hot3 == v.getId()){
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("word", SearchActivity.getHotText3(activity).getText().toString().trim());
			activity.startActivity(intent);
		}else if(R.id.tv_hot4 == v.getId()){
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("word", SearchActivity.getHotText4(activity).getText().toString().trim());
			activity.startActivity(intent);
		}else if(R.id.tv_hot5 == v.getId()){
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("word", SearchActivity.getHotText5(activity).getText().toString().trim());
			activity.startActivity(intent);
		}else if(R.id.tv_hot6 == v.getId()){
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("word", SearchActivity.getHotText6(activity).getText().toString().trim());
			activity.startActivity(intent);
		}else if(R.id.btn_search == v.getId()){
			// Whitespace-only input counts as empty, so a toast is shown and nothing starts.
			if(SearchActivity.getSearchEdit(activity).getText().toString().trim().equals("")){
				Toast.makeText(SearchActivity.getContext(activity), R.string.empty_search, Toast.LENGTH_LONG).show();
			}else{
				// The network is checked only for typed searches; hot-word taps open the result
				// page without this check.
				if(!NetState.isNetworkAvailable(SearchActivity.getContext(activity))){
					Toast.makeText(SearchActivity.getContext(activity), R.string.no_network, Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(activity, SearchResultActivity.class);
					// The text is read and trimmed again, so input of "  abc " is sent as "abc".
					intent.putExtra("word", SearchActivity.getSearchEdit(activity).getText().toString().trim());
					activity.startActivity(intent);
				}
			}
		}else if(R.id.ll_left1 == v.getId()){
			Intent intent = new Intent(SearchActivity.getContext(activity), VideoOnDemandActivity.class);
			// The four tiles map to fixed indexes of the hot-search list: left1 to 0, right1 to 1,
			// left2 to 2 and right2 to 3. The list must hold that index when tapped, or get
			// throws.
			intent.putExtra("videoId", ((SearchBean.HotSearchListBean) SearchActivity.getHotSearchList(activity).get(0)).getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);				
		}else if(R.id.ll_right1 == v.getId()){			
			Intent intent = new Intent(SearchActivity.getContext(activity), VideoOnDemandActivity.class);
			intent.putExtra("videoId", ((SearchBean.HotSearchListBean) SearchActivity.getHotSearchList(activity).get(1)).getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}else if(R.id.ll_left2 == v.getId()){
			Intent intent = new Intent(SearchActivity.getContext(activity), VideoOnDemandActivity.class);
			intent.putExtra("videoId", ((SearchBean.HotSearchListBean) SearchActivity.getHotSearchList(activity).get(2)).getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);			
		}else if(R.id.ll_right2 == v.getId()){
			Intent intent = new Intent(SearchActivity.getContext(activity), VideoOnDemandActivity.class);
			intent.putExtra("videoId", ((SearchBean.HotSearchListBean) SearchActivity.getHotSearchList(activity).get(3)).getId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}else if(R.id.rl_coommon_rootview == v.getId()){
			// Root-view clicks are handed back to the activity, which decides what they do.
			SearchActivity.handleRootViewClick(activity);
		}
	}

}
