/*
 * Shows the search screen: an input box with back and search buttons, six hot-word labels and four
 * hot-item cells, each holding an image, title, play count and duration. onCreate wires the
 * clickable views to one SearchClickListener and then runs checkNetworkAndLoad. When online, that
 * method requests the page data; when offline, it shows rootView and a toast. dealNetData takes a
 * parsed SearchBean and fills as many labels and cells as the data provides, hiding the rest.
 * External listener classes reach the views and item list through static accessors, and
 * handleRootViewClick lets outside code rerun the network check.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.SearchBean;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import unnamed.SearchClickListener;
import unnamed.SearchResponseListener;
import unnamed.SearchErrorListener;

public class SearchActivity extends Activity {
	private Context context;
	private EditText wordEdit;
	private Button backButton;
	private Button searchButton;
	private TextView hotWord1;
	private TextView hotWord2;
	private TextView hotWord3;
	private TextView hotWord4;
	private TextView hotWord5;
	private TextView hotWord6;
	
	private LinearLayout leftLayout1;
	private LinearLayout rightLayout1;
	private LinearLayout leftLayout2;
	private LinearLayout rightLayout2;
	/**
	 * Set VISIBLE only while offline and wired to the click listener. With the network up it is
	 * set GONE, so it takes no layout space.
	 */
	private LinearLayout rootView;
	
	private NetworkImageView leftImage1;
	private NetworkImageView leftImage2;
	private NetworkImageView rightImage1;
	private NetworkImageView rightImage2;
	
	private TextView leftTitle1;
	private TextView leftTitle2;
	private TextView rightTitle1;
	private TextView rightTitle2;
	
	private TextView leftNumber1;
	private TextView leftNumber2;
	private TextView rightNumber1;
	private TextView rightNumber2;
	
	private TextView timeLeft1;
	private TextView timeRight1;
	private TextView timeLeft2;
	private TextView timeRight2;
	
	/**
	 * Set by dealNetData. A null from the bean becomes an empty array, so the length checks that
	 * follow never see null.
	 */
	private String[] hotWords;
	/**
	 * Shared Volley image loader from VolleyHelper, passed to every NetworkImageView.setImageUrl
	 * call in dealNetData.
	 */
	private ImageLoader imageLoader;
	/**
	 * Stays null before any data arrives, and also when the bean carries no list. getHotSearchList
	 * returns it as it is.
	 */
	private ArrayList<SearchBean.HotSearchListBean> hotSearchList;
	
	private View.OnClickListener clickListener = new SearchClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = SearchActivity.this;
		setContentView(R.layout.activity_search);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);
		wordEdit = (EditText) findViewById(R.id.et_word);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(clickListener);
		// Gets the shared click listener like the other controls, so a tap on it is handled there
		// too.
		rootView = (LinearLayout) findViewById(R.id.rl_coommon_rootview);
		rootView.setOnClickListener(clickListener);
		imageLoader = VolleyHelper.getImageLoader();
		initViews();
		// Sends the first request right away when a network is available; otherwise it shows
		// rootView and a toast instead.
		checkNetworkAndLoad();
		PushAgent.getInstance(context).onAppStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchActivity");
		MobclickAgent.onResume(this);
		
		// Clears the query every time the screen comes to the front, including right after
		// onCreate, so text from an earlier search is not kept.
		wordEdit.setText("");
	}
	
	private void requestSearchData() {
		SystemLog.debug("SearchActivity.getNetData");
		// GET with no parameters. Replies go to SearchResponseListener and failures to
		// SearchErrorListener, both given this activity.
		new NetWorkApi().doReqHttpGet("/search.getSearchPage.do", null,
				new SearchResponseListener(this), new SearchErrorListener(this));
	}
	
	public void dealNetData(SearchBean searchBean){
		// A null bean leaves every view exactly as it was.
		if(searchBean != null){
			hotWords = searchBean.getHotwords() == null ? new String[0] : searchBean.getHotwords();
			hotSearchList = searchBean.getHotSearchList();
			// More than five words fill all six labels in order and ignore the rest; for example,
			// eight words show the first six. Lengths 1 to 5 fill that many labels and make the
			// others INVISIBLE, which keeps their space so the layout does not shift. An empty
			// array matches no branch, so the labels keep whatever they showed before.
			if(hotWords != null && hotWords.length > 5){
				hotWord1.setText(hotWords[0]);
				hotWord2.setText(hotWords[1]);
				hotWord3.setText(hotWords[2]);
				hotWord4.setText(hotWords[3]);
				hotWord5.setText(hotWords[4]);
				hotWord6.setText(hotWords[5]);
			}else if(hotWords.length == 1){
				hotWord1.setText(hotWords[0]);
				hotWord2.setVisibility(View.INVISIBLE);
				hotWord3.setVisibility(View.INVISIBLE);
				hotWord4.setVisibility(View.INVISIBLE);
				hotWord5.setVisibility(View.INVISIBLE);
				hotWord6.setVisibility(View.INVISIBLE);
			}else if(hotWords.length == 2){
				hotWord1.setText(hotWords[0]);
				hotWord2.setText(hotWords[1]);
				hotWord3.setVisibility(View.INVISIBLE);
				hotWord4.setVisibility(View.INVISIBLE);
				hotWord5.setVisibility(View.INVISIBLE);
				hotWord6.setVisibility(View.INVISIBLE);
			}else if(hotWords.length == 3){
				hotWord1.setText(hotWords[0]);
				hotWord2.setText(hotWords[1]);
				hotWord3.setText(hotWords[2]);
				hotWord4.setVisibility(View.INVISIBLE);
				hotWord5.setVisibility(View.INVISIBLE);
				hotWord6.setVisibility(View.INVISIBLE);
			}else if(hotWords.length == 4){
				hotWord1.setText(hotWords[0]);
				hotWord2.setText(hotWords[1]);
				hotWord3.setText(hotWords[2]);
				hotWord4.setText(hotWords[3]);
				hotWord5.setVisibility(View.INVISIBLE);
				hotWord6.setVisibility(View.INVISIBLE);
			}else if(hotWords.length == 5){
				hotWord1.setText(hotWords[0]);
				hotWord2.setText(hotWords[1]);
				hotWord3.setText(hotWords[2]);
				hotWord4.setText(hotWords[3]);
				hotWord5.setText(hotWords[4]);
				hotWord6.setVisibility(View.INVISIBLE);
			}
			// Cells fill in the order left1, right1, left2, right2. A list of three shows items 0
			// to 2 and hides right2, while four or more show items 0 to 3 and ignore the rest. A
			// null or empty list hides all four cells.
			if(hotSearchList == null || hotSearchList.size() == 0){
				leftLayout1.setVisibility(View.INVISIBLE);
				rightLayout1.setVisibility(View.INVISIBLE);
				leftLayout2.setVisibility(View.INVISIBLE);
				rightLayout2.setVisibility(View.INVISIBLE);
			}else if(hotSearchList.size() == 1){
				leftImage1.setImageUrl(hotSearchList.get(0).getVodImage(), imageLoader);
				leftTitle1.setText(hotSearchList.get(0).getVodTitle());
				// A missing play count is shown as "0"; the same rule repeats for every cell
				// below.
				if(hotSearchList.get(0).getPlayNum() == null){
					leftNumber1.setText("0");
				}else{
					leftNumber1.setText(hotSearchList.get(0).getPlayNum());
				}
				timeLeft1.setText(hotSearchList.get(0).getVodTimeLen());
				// Every branch sets the visibility of all four cells, so a cell hidden by an
				// earlier, shorter list shows again when more items arrive.
				leftLayout1.setVisibility(View.VISIBLE);
				rightLayout1.setVisibility(View.INVISIBLE);
				leftLayout2.setVisibility(View.INVISIBLE);
				rightLayout2.setVisibility(View.INVISIBLE);
			}else if(hotSearchList.size() == 2){
				leftImage1.setImageUrl(hotSearchList.get(0).getVodImage(), imageLoader);
				leftTitle1.setText(hotSearchList.get(0).getVodTitle());
				if(hotSearchList.get(0).getPlayNum() == null){
					leftNumber1.setText("0");
				}else{
					leftNumber1.setText(hotSearchList.get(0).getPlayNum());
				}
				timeLeft1.setText(hotSearchList.get(0).getVodTimeLen());
				rightImage1.setImageUrl(hotSearchList.get(1).getVodImage(), imageLoader);
				rightTitle1.setText(hotSearchList.get(1).getVodTitle());
				if(hotSearchList.get(1).getPlayNum() == null){
					rightNumber1.setText("0");
				}else{
					rightNumber1.setText(hotSearchList.get(1).getPlayNum());
				}
				timeRight1.setText(hotSearchList.get(1).getVodTimeLen());
				leftLayout1.setVisibility(View.VISIBLE);
				rightLayout1.setVisibility(View.VISIBLE);
				leftLayout2.setVisibility(View.INVISIBLE);
				rightLayout2.setVisibility(View.INVISIBLE);
			}else if(hotSearchList.size() == 3){
				leftImage1.setImageUrl(hotSearchList.get(0).getVodImage(), imageLoader);
				leftTitle1.setText(hotSearchList.get(0).getVodTitle());
				if(hotSearchList.get(0).getPlayNum() == null){
					leftNumber1.setText("0");
				}else{
					leftNumber1.setText(hotSearchList.get(0).getPlayNum());
				}
				timeLeft1.setText(hotSearchList.get(0).getVodTimeLen());
				rightImage1.setImageUrl(hotSearchList.get(1).getVodImage(), imageLoader);
				rightTitle1.setText(hotSearchList.get(1).getVodTitle());
				if(hotSearchList.get(1).getPlayNum() == null){
					rightNumber1.setText("0");
				}else{
					rightNumber1.setText(hotSearchList.get(1).getPlayNum());
				}
				timeRight1.setText(hotSearchList.get(1).getVodTimeLen());
				leftImage2.setImageUrl(hotSearchList.get(2).getVodImage(), imageLoader);
				leftTitle2.setText(hotSearchList.get(2).getVodTitle());
				if(hotSearchList.get(2).getPlayNum() == null){
					leftNumber2.setText("0");
				}else{
					leftNumber2.setText(hotSearchList.get(2).getPlayNum());
				}
				timeLeft2.setText(hotSearchList.get(2).getVodTimeLen());
				leftLayout1.setVisibility(View.VISIBLE);
				rightLayout1.setVisibility(View.VISIBLE);
				leftLayout2.setVisibility(View.VISIBLE);
				rightLayout2.setVisibility(View.INVISIBLE);
			}else{
				leftImage1.setImageUrl(hotSearchList.get(0).getVodImage(), imageLoader);
				leftTitle1.setText(hotSearchList.get(0).getVodTitle());
				if(hotSearchList.get(0).getPlayNum() == null){
					leftNumber1.setText("0");
				}else{
					leftNumber1.setText(hotSearchList.get(0).getPlayNum());
				}
				timeLeft1.setText(hotSearchList.get(0).getVodTimeLen());
				rightImage1.setImageUrl(hotSearchList.get(1).getVodImage(), imageLoader);
				rightTitle1.setText(hotSearchList.get(1).getVodTitle());
				if(hotSearchList.get(1).getPlayNum() == null){
					rightNumber1.setText("0");
				}else{
					rightNumber1.setText(hotSearchList.get(1).getPlayNum());
				}
				timeRight1.setText(hotSearchList.get(1).getVodTimeLen());
				leftImage2.setImageUrl(hotSearchList.get(2).getVodImage(), imageLoader);
				leftTitle2.setText(hotSearchList.get(2).getVodTitle());
				if(hotSearchList.get(2).getPlayNum() == null){
					leftNumber2.setText("0");
				}else{
					leftNumber2.setText(hotSearchList.get(2).getPlayNum());
				}
				timeLeft2.setText(hotSearchList.get(2).getVodTimeLen());
				rightImage2.setImageUrl(hotSearchList.get(3).getVodImage(), imageLoader);
				rightTitle2.setText(hotSearchList.get(3).getVodTitle());
				if(hotSearchList.get(3).getPlayNum() == null){
					rightNumber2.setText("0");
				}else{
					rightNumber2.setText(hotSearchList.get(3).getPlayNum());
				}
				timeRight2.setText(hotSearchList.get(3).getVodTimeLen());
				leftLayout1.setVisibility(View.VISIBLE);
				rightLayout1.setVisibility(View.VISIBLE);
				leftLayout2.setVisibility(View.VISIBLE);
				rightLayout2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Each hot-word label and each cell gets the shared click listener. The images, titles, counts
	 * and times inside the cells are only stored for dealNetData to fill.
	 */
	private void initViews(){
		hotWord1 = (TextView) findViewById(R.id.tv_hot1);
		hotWord1.setOnClickListener(clickListener);
		hotWord2 = (TextView) findViewById(R.id.tv_hot2);
		hotWord2.setOnClickListener(clickListener);
		hotWord3 = (TextView) findViewById(R.id.tv_hot3);
		hotWord3.setOnClickListener(clickListener);
		hotWord4 = (TextView) findViewById(R.id.tv_hot4);
		hotWord4.setOnClickListener(clickListener);
		hotWord5 = (TextView) findViewById(R.id.tv_hot5);
		hotWord5.setOnClickListener(clickListener);
		hotWord6 = (TextView) findViewById(R.id.tv_hot6);
		hotWord6.setOnClickListener(clickListener);
		
		leftLayout1 = (LinearLayout) findViewById(R.id.ll_left1);
		leftLayout1.setOnClickListener(clickListener);
		rightLayout1 = (LinearLayout) findViewById(R.id.ll_right1);
		rightLayout1.setOnClickListener(clickListener);
		leftLayout2 = (LinearLayout) findViewById(R.id.ll_left2);
		leftLayout2.setOnClickListener(clickListener);
		rightLayout2 = (LinearLayout) findViewById(R.id.ll_right2);
		rightLayout2.setOnClickListener(clickListener);
		
		leftImage1 = (NetworkImageView) findViewById(R.id.niv_list_item_left1);
		rightImage1 = (NetworkImageView) findViewById(R.id.niv_list_item_right1);
		leftImage2 = (NetworkImageView) findViewById(R.id.niv_list_item_left2);
		rightImage2 = (NetworkImageView) findViewById(R.id.niv_list_item_right2);
		
		leftTitle1 = (TextView) findViewById(R.id.tv_title_left1);
		rightTitle1 = (TextView) findViewById(R.id.tv_title_right1);
		leftTitle2 = (TextView) findViewById(R.id.tv_title_left2);
		rightTitle2 = (TextView) findViewById(R.id.tv_title_right2);
		
		leftNumber1 = (TextView) findViewById(R.id.tv_number_left1);
		rightNumber1 = (TextView) findViewById(R.id.tv_number_right1);
		leftNumber2 = (TextView) findViewById(R.id.tv_number_left2);
		rightNumber2 = (TextView) findViewById(R.id.tv_number_right2);
		
		timeLeft1 = (TextView) findViewById(R.id.tv_time_left1);
		timeRight1 = (TextView) findViewById(R.id.tv_time_right1);
		timeLeft2 = (TextView) findViewById(R.id.tv_time_left2);
		timeRight2 = (TextView) findViewById(R.id.tv_time_right2);
	}

	/**
	 * These static accessors hand the given activity's live views and item list to the external
	 * listener classes.
	 */
	public static Context getContext(SearchActivity activity){
		return activity.context;
	}
	
	public static EditText getSearchEdit(SearchActivity activity){
		return activity.wordEdit;
	}
	
	public static TextView getHotText1(SearchActivity activity){
		return activity.hotWord1;
	}
	
	public static TextView getHotText2(SearchActivity activity){
		return activity.hotWord2;
	}
	
	public static TextView getHotText3(SearchActivity activity){
		return activity.hotWord3;
	}
	
	public static TextView getHotText4(SearchActivity activity){
		return activity.hotWord4;
	}
	
	public static TextView getHotText5(SearchActivity activity){
		return activity.hotWord5;
	}
	
	public static TextView getHotText6(SearchActivity activity){
		return activity.hotWord6;
	}
	
	/**
	 * Returns the list field as it is, which is null until dealNetData has stored a non-null list.
	 */
	public static ArrayList getHotSearchList(SearchActivity activity){
		return activity.hotSearchList;
	}
	
	/**
	 * Public so that code outside the class can reach the private checkNetworkAndLoad for another
	 * attempt.
	 */
	public static void handleRootViewClick(SearchActivity activity) {
		activity.checkNetworkAndLoad();
	}

	/**
	 * Each call sends a fresh request while the network is up, so repeated calls send repeated
	 * requests. Offline, each call shows a long toast again.
	 */
	private void checkNetworkAndLoad() {
		if (NetState.isNetworkAvailable(context)) {
			rootView.setVisibility(View.GONE);
			requestSearchData();
		} else {
			rootView.setVisibility(View.VISIBLE);
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same "SearchActivity" name, so both strings
		// must change together.
		MobclickAgent.onPageEnd("SearchActivity");
		MobclickAgent.onPause(this);
	}
	
}
