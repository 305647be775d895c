/*
 * Runs the four-tab home screen and the upload of play-time records. onCreate builds the tab radio
 * buttons, reads login state from the stored ucode, and routes extras from the launching intent to
 * a tab or to another activity. onNewIntent routes later intents the same way. Play records reach
 * savePlayTime through handlePlayData and are kept in a preferences file, one entry per record.
 * uploadPlayTimeRecords posts them all as one JSON batch. On success clearSentPlayTime deletes the
 * sent keys, and scheduleNextSend queues the next send on the application's play-time handler with
 * a doubling delay. Static wrappers and accessors let outside classes, such as the listeners built
 * with this activity, reach its private members.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.cymevan.app.android.chinalms.MCApplication;
import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.handler.PlayTimeHandler;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.TimeLenDataBean;
import cn.cymevan.app.android.chinalms.net.bean.UserBatchHisDataBean;
import cn.cymevan.app.android.chinalms.push.tag.AddTagTask;
import cn.cymevan.app.android.chinalms.ui.fgmt.BaseFragment;
import cn.cymevan.app.android.utils.CommonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.MainTabCheckListener;
import unnamed.MainMessageHandler;
import unnamed.PlayTimeResponseListener;
import unnamed.PlayTimeErrorListener;
import unnamed.MainAddPointResponseListener;
import unnamed.MainAddPointErrorListener;

/**
 * 说明：主页Activity
 */
public class MainActivity extends FragmentActivity
{

	/** 播放时长记录 */
	private static final String playTimeSpName = "play_time_record";
	/**
	 * Opened in initPlayTimeHandler. Each key is the save time in milliseconds and each value is
	 * "id;start;end;len".
	 */
	private SharedPreferences playTimeSp;
	private SharedPreferences.Editor playTimeEditor;
	
	/**
	 * Each id becomes the tag of its radio button in buildTabItem. In tab order these are
	 * homepage, live, column and mine, which are the indexes 0 to 3 that changeTab takes.
	 */
	private static final int homepageTabId = 16;
	private static final int liveTabId = 17;
	private static final int columnTabId = 18;
	private static final int mineTabId = 19;
	
	private static final String rbTag0 = "rb0";
	private static final String rbTag1 = "rb1";
	private static final String rbTag2 = "rb2";
	private static final String rbTag3 = "rb3";
	
	private Context context = null;
	private Activity activity = null;
	private PushAgent pushAgent;
	/**
	 * Static, so it is shared by every instance. onCreate sets it true only when the stored ucode
	 * is not empty.
	 */
	public static boolean boolLogin = false;
	private SharedPreferences userSp;
	private SharedPreferences.Editor userEditor;
	private String ucode;
	/** 签到标志 */
	public static boolean boolSign = false;
	private String loginParam;

	/**
	 * Both lists are filled in the same order by buildTabItem as called from initTabs, so index i
	 * in either one is the same tab. changeTab indexes tabRadioButtons, and isShowEvent takes its
	 * last element as the mine tab.
	 */
	private ArrayList<FrameLayout> tabLayouts = new ArrayList<FrameLayout>();
	private ArrayList<RadioButton> tabRadioButtons = new ArrayList<RadioButton>();
	
	private LinearLayout tabContainer = null;
	private FrameLayout contentLayout = null;

	private Fragment currentFragment;
	private FragmentManager fragmentManager = null;
	private String intentType;

	/**
	 * Read from the isActivityFirstOpen preference in isShowEvent. activityIconShown records
	 * whether the mine tab currently shows the activity icon, so the plain icon is restored only
	 * when needed.
	 */
	private boolean firstOpen = true;
	private boolean activityIconShown = false;
	/** 向FragmentTab注册监听事件 */
	private CompoundButton.OnCheckedChangeListener tabCheckListener = new MainTabCheckListener(
			MainActivity.this);

	/** 发送播放时长失败后尝试重发的时间间隔 */
	private long retryDelay = 1000 * 60 * 15;
	/** 重发次数计数器 */
	private double retryCount = 0;
	/**
	 * Set in initPlayTimeHandler. scheduleNextSend and cancelPlayTimeMessages get the play-time
	 * handler through it.
	 */
	private MCApplication app;

	/**
	 * This accessor and the three below return private fields to callers outside the activity,
	 * which take the instance as an argument.
	 */
	public static Context getContext(MainActivity mainActivity)
	{
		return mainActivity.context;
	}

	public static ArrayList<RadioButton> getTabButtons(MainActivity mainActivity)
	{
		return mainActivity.tabRadioButtons;
	}

	public static FragmentManager getTabFragmentManager(
			MainActivity mainActivityInstance) {
		return mainActivityInstance.fragmentManager;
	}
	
	public static Fragment getCurrentFragment(
			MainActivity mainActivityInstance) {
		return mainActivityInstance.currentFragment;
	}
	
	/**
	 * 说明：构建主页面的单个tab项
	 * @param tabId the id of tab
	 * @param textBg the text background
	 * @param imageBg the image background
	 * @param typeface the text of this tab
	 * @return the view of this tab
	 */
	public FrameLayout buildTabItem(int tabId, int textBg, int imageBg,
			String typeface, boolean checked)
	{
		// The item is inflated without a parent, so the weighted layout params set below are the
		// ones the container uses.
		FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(context)
				.inflate(R.layout.local_tab_item, null);
		itemLayout.setBackgroundResource(textBg);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With width WRAP_CONTENT and weight 1 on each of the four items, the tab bar's width is
		// shared among them.
		para.weight = 1;
		itemLayout.setLayoutParams(para);

		RadioButton rbView = (RadioButton) itemLayout
				.findViewById(R.id.tab_rb);
		rbView.setTag(tabId);
		// The button is appended here, so the order of calls in initTabs fixes each tab's index.
		tabRadioButtons.add(rbView);
		// The listener is attached before setChecked below. For the homepage tab, setChecked(true)
		// therefore fires tabCheckListener while the tabs are still being built.
		rbView.setOnCheckedChangeListener(tabCheckListener);
		rbView.setBackgroundResource(textBg);
		Drawable top = context.getResources().getDrawable(imageBg);
		rbView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
		rbView.setSingleLine();

		rbView.setText(typeface);
		// The text colour is chosen once here from the initial checked state.
		if (checked)
		{
			rbView.setTextColor(getResources().getColor(
					R.color.tab_typeface_highlight));
		} else
		{
			rbView.setTextColor(getResources().getColor(
					R.color.tab_typeface_normal));
		}
		// TODO 使用计算方式设置TextSize
		rbView.setTextSize(13);
		rbView.setGravity(Gravity.CENTER);
		rbView.setChecked(checked);
		return itemLayout;
	}

	/* 
	 * 这是程序的入口
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;

		setContentView(R.layout.activity_fragment_tab);
		//用户配置SP
		userSp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// An empty ucode, including a missing one, counts as logged out.
		ucode = userSp.getString("ucode", "");
		userEditor = userSp.edit();
		if(ucode.equals(""))
		{
			boolLogin = false;
		}else
		{
			boolLogin = true;
		}
		
		//初始化全局信息
		if (AppGlobal.screenWidth == 0 || AppGlobal.screenHeight == 0
				||  TextUtils.isEmpty(AppGlobal.channel)
				|| TextUtils.isEmpty(AppGlobal.versionName))
		{
			// Runs only when any of the four globals is unset. onDestroy calls AppGlobal.clear, so
			// a later instance of this activity initialises them again.
			AppGlobal.init(activity);
		}
		// fragment manager
		fragmentManager = getSupportFragmentManager();
		// content container
		contentLayout = (FrameLayout) findViewById(R.id.tab_content);
		// container contains buttons
		tabContainer = (LinearLayout) findViewById(R.id.ll_tab_container);
		// initiate tabs
		initTabs();		
		// add buttons to container
		for (FrameLayout frameLayout : tabLayouts)
		{
			// Both intent handlers below run after the tabs exist, because changeTab indexes
			// tabRadioButtons.
			tabContainer.addView(frameLayout);
		}
		
		//处理登录/注册页过来的登录状态变化
		handleLoginIntent(getIntent());
		//处理推送类型跳转
		handleIntentType(getIntent());
		
		//初始化播放时长处理器
		initPlayTimeHandler();
				
		// onAppStart is called on every create. pushAgent is kept to hand to AddTagTask.
		pushAgent = PushAgent.getInstance(context);
		PushAgent.getInstance(context).onAppStart();
		//判断在sp中是否保存了add_tag标记位
		if(userSp.getBoolean("is_push", true))
		{
			// The tag task runs only while is_push is true or missing and is_add_tag is false or
			// missing.
			if(!userSp.getBoolean("is_add_tag", false))
			{
				//发送接收消息的需求
				AddTagTask task = new AddTagTask(pushAgent);
				task.execute(new String[]{"texta"});
			}
		}
	}
	
	/**
	 * 说明：填充tabs
	 */
	private void initTabs()
	{
		// 画第一个底部框Tab中的内容
		tabLayouts.add(buildTabItem(homepageTabId,R.color.tab_bg,R.drawable.tab_bg_homepage, getTabName(R.string.tab_name_homepage), true));
		// 画第二个底部框Tab中的内容
		tabLayouts.add(buildTabItem(liveTabId,R.color.tab_bg,R.drawable.tab_bg_live, getTabName(R.string.tab_name_live), false));
		// 画第三个底部框Tab中的内容
		tabLayouts.add(buildTabItem(columnTabId,R.color.tab_bg,R.drawable.tab_bg_column, getTabName(R.string.tab_name_column), false));
		// 画第四个底部框Tab中的内容
		tabLayouts.add(buildTabItem(mineTabId,R.color.tab_bg,R.drawable.tab_bg_mine, getTabName(R.string.tab_name_mine), false));
	}

	/**
	 * The mine tab is the last radio button. With no adverts, the plain icon is put back if the
	 * activity icon was showing, and isActivityFirstOpen is removed so it reads as true again the
	 * next time adverts appear.
	 */
	public void isShowEvent(){
		if (AppGlobal.advList == null || AppGlobal.advList.size() == 0)
		{
			//如果之前显示过就要去除
			if(activityIconShown){
				tabRadioButtons
				.get(tabRadioButtons.size() - 1)
				.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.tab_bg_mine), null, null);
			}
			CommonUtil.removePreference(this, "isActivityFirstOpen");
		}else{//有活动
			// The preference defaults to true, so the activity icon shows until something stores
			// false under this key.
			firstOpen = CommonUtil.getPreferenceBoolean(this, "isActivityFirstOpen", true);
			if(firstOpen){
				tabRadioButtons
				.get(tabRadioButtons.size() - 1)
				.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.tab_bg_mine_activity), null, null);
				activityIconShown = true;
			}else{
				tabRadioButtons
				.get(tabRadioButtons.size() - 1)
				.setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(R.drawable.tab_bg_mine), null, null);
				activityIconShown = false;
			}
		}
	}
	
	/**
	 * 说明：tab切换函数，该函数会先hide上一个Fragment（如果该Fragment已经加载到FragmentManager中了）
	 * @param previousFragment
	 * @param currentFragment
	 * @param tag
	 */
	public void switchFragmentNotCreate(Fragment previousFragment,
			Fragment currentFragment, String tag){
		// The check is against the stored current fragment, not previousFragment, so asking for
		// the fragment already shown does nothing. Both arguments must be BaseFragment instances
		// because of the casts below.
		if (this.currentFragment != currentFragment){
			this.currentFragment = currentFragment;
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// previousFragment may be null, for example on the first switch, and then nothing is
			// hidden.
			if (previousFragment != null){
				ft.hide(previousFragment);
				((BaseFragment)previousFragment).afterHideFragment();
			}
			// The first display adds the fragment under its tag, and later ones only show it.
			// commitAllowingStateLoss lets the switch run even after state is saved. The commit is
			// asynchronous, so afterShowFragment runs before the transaction executes.
			if (!currentFragment.isAdded())
			{
				ft.add(R.id.tab_content, currentFragment, tag)
						.commitAllowingStateLoss();
			} else
			{
				ft.show(currentFragment).commitAllowingStateLoss();
			}
			((BaseFragment)currentFragment).afterShowFragment();
		}
	}
	
	/**
	 * 说明：切换到指定的tab内容
	 * @param i the index of tab
	 */
	public void changeTab(int i){
		// Checking the button fires tabCheckListener. The index must be 0 to 3, or get throws.
		tabRadioButtons.get(i).setChecked(true);
	}
	
	/**
	 * 说明：获取每一个tab的名称
	 * @param id resource id
	 * @return resource string
	 */
	private String getTabName(int id){
		return getResources().getString(id);
	}
	
	/* 
	 * 说明：用于处理Notification开启MainActivity
	 * 
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		SystemLog.debug("MainActivity", "onNewIntent", "onNewIntent");
		super.onNewIntent(intent);
		
		// 获取跳转意图中是否已经包含了FLAG_ACTIVITY_CLEAR_TOP标志
		final boolean IS_CONTAIN_FLAGS = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		final boolean isVerUpdating = intent.getBooleanExtra(
				"from_ver_upd", false);
		// 如果包含且来自版本更新，则结束该页面
		if (IS_CONTAIN_FLAGS && isVerUpdating)
		{
			MobclickAgent.onKillProcess(context);
			finish();
		}
	
		// 处理这个intent
		handleIntentType(intent);
		
		//处理登录/注册页过来的登录状态变化
		handleLoginIntent(intent);
	}
			
	/**
	 * 说明：处理不同推送进入的不同页面
	 * @param intent
	 */
	private void handleIntentType(Intent intent)
	{
		// One Intent is reused, and at most one branch starts an activity. A type with no matching
		// branch is ignored.
		Intent it = new Intent();

		intentType =
				intent.getStringExtra("type");
		// A missing or empty type returns at once.
		if (TextUtils.isEmpty(intentType))
		{
			return;
		}
		if (intentType.equals("1"))
		{// 切换到直播tab
			changeTab(1);
		} else if (intentType.equals("3"))
		{// 切换到首页tab
			changeTab(0);
		} else if (intentType.equals("11"))
		{// 打开直播详情
			it.setClass(context, VideoLiveActivity.class);
			it.putExtra("videoId", intent.getStringExtra("videoId"));// 视频Id
			context.startActivity(it);
		} else if (intentType.equals("2"))
		{// 打开点播页，页面类型1
			it.setClass(context, VideoOnDemandActivity.class);
			it.putExtra("page_type", 1);
			it.putExtra("videoId", intent.getStringExtra("videoId"));// 视频Id
			context.startActivity(it);
		} else if (intentType.equals("4"))
		{// 打开点播页，页面类型2
			it.setClass(context, VideoOnDemandActivity.class);
			it.putExtra("page_type", 2);
			it.putExtra("topicId", intent.getStringExtra("topicId"));// 话题Id
			it.putExtra("videoId", intent.getStringExtra("videoId"));// 视频Id
			context.startActivity(it);
		} else if (intentType.equals("5"))
		{// 打开点播页，页面类型3
			it.setClass(context, VideoOnDemandActivity.class);
			it.putExtra("page_type", 3);
			it.putExtra("topicId", intent.getStringExtra("topicId"));// 话题Id
			it.putExtra("videoId", intent.getStringExtra("videoId"));// 视频Id
			context.startActivity(it);
		} else if(intentType.equals("6")){
			it.setClass(context, SignHtml5DetailActivity.class);
			context.startActivity(it);
		} else if (intentType.equals("7"))
		{// 打开h5详情
			it.setClass(context, Html5DetailActivity.class);
			it.putExtra("html5Id", intent.getStringExtra("html5Id"));
			context.startActivity(it);
		}
	}
	
	/**
	 * 说明：处理登录状态推送过来的Intent
	 * @param intent 
	 */
	private void  handleLoginIntent(Intent intent){
		// Only the value "0" acts; it switches to the mine tab at index 3. Any other value is
		// ignored.
		loginParam = intent.getStringExtra("login");
		if (TextUtils.isEmpty(loginParam))
		{
			return;
		}
		if (loginParam.equals("0"))
		{// 未登录
			changeTab(3);
		}
	}
	
	/*
	 * 销毁时清理全局信息并移除播放时长消息
	 * 
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clearing the globals makes the next onCreate call AppGlobal.init again. Cancelling the
		// messages stops this activity's scheduled sends.
		AppGlobal.clear();
		cancelPlayTimeMessages();
	}

	/*
	 * 在屏幕上可视 (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);		
	}

	/*
	 * 禁止在屏幕上可视  (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);		
	}
	
	/**
	 * 说明：初始化播放时长保存功能和定时发送处理器
	 */
	private void initPlayTimeHandler(){
		playTimeSp = context.getSharedPreferences(playTimeSpName, Context.MODE_PRIVATE);		
		app = (MCApplication) getApplication();
		// The handler is stored on the application object. scheduleNextSend and
		// cancelPlayTimeMessages fetch it back through app.getPlayTimeHandler.
		app.setPlayTimeHandler(new MainMessageHandler(this));
	}
	
	/** 
	* 说明：保存每条播放记录的信息
	* @param bundle
	*/
	public static void handlePlayData(MainActivity ins, Bundle bundle){
		ins.savePlayTime(bundle);
	}
	
	/** 
	* 说明：保存每条播放记录的信息
	* @param bundle
	*/
	private void savePlayTime(Bundle bundle){		
		if(bundle == null){
			return;
		}		
		String id = bundle.getString("id");
		String start = bundle.getString("start");
		String end = bundle.getString("end");
		String playTime = bundle.getString("len");
		// id, start and end are required, but len is not. A null len is written as the text "null"
		// by the concatenation.
		if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
			playTimeEditor = playTimeSp.edit();
			// The key is the save time. For example, id v1, start 100, end 160 and len 60 become
			// "v1;100;160;60". Two saves in the same millisecond share a key, and the later one
			// overwrites the earlier.
			long now = System.currentTimeMillis();
			playTimeEditor.putString(now+"", id+";"+start+";"+end+";"+playTime);
			playTimeEditor.commit();
		}
	}
	
	public static void uploadPlayTimeRecords(MainActivity ins){
		ins.uploadPlayTimeRecords();
	}
	
	/**
	 * 
	 * 说明：每次网络请求前都将本地播放时间数据打包成UserBatchHisDataBean并存入HashMap中
	 */
	private void uploadPlayTimeRecords(){
		UserBatchHisDataBean playTimeBean = new UserBatchHisDataBean();
		ArrayList<TimeLenDataBean> dataList = new ArrayList<TimeLenDataBean>();
		Map<String, String> requestMap = null;
		String jsonString = null;
		// This snapshot is passed to the response listener, so only the keys read here are cleared
		// after a success. Records saved while the request is in flight stay for the next send.
		Map allMap = playTimeSp.getAll();
		// With nothing stored, the count is reset before scheduling, so the next attempt comes
		// after the base 15 minutes.
		if(allMap.size() == 0){//无新的播放时长记录
			retryCount = 0;
			scheduleNextSend();
			return;
		}
		Set recordEntrySet = allMap.entrySet();
		Iterator recordIterator = recordEntrySet.iterator();
		Map.Entry recordEntry;
		while(recordIterator.hasNext())
		{
			recordEntry=(Map.Entry)recordIterator.next();
			String recordInfo = (String)recordEntry.getValue();
			if(!TextUtils.isEmpty(recordInfo)){
				// The limit -1 keeps a trailing empty len, so such a record is uploaded as well; a
				// successful send deletes every record in allMap.
				String[] recordFields = recordInfo.split(";", -1);
				// Records with fewer than four fields are left out of the payload.
				if(recordFields.length >= 4){
					dataList.add(new TimeLenDataBean(recordFields[0], recordFields[1], recordFields[2], recordFields[3]));				
				}
			}						
		}		
		playTimeBean.setTimelen(dataList);
		Gson requestGson = new GsonBuilder().create();
		jsonString = requestGson.toJson(playTimeBean);
		// The whole batch travels as one JSON string under "log", next to the request key and the
		// channel.
		requestMap = new HashMap<String, String>();
		requestMap.put("log", jsonString);
		requestMap.put("key", AppGlobal.getRequestKey(context));
		requestMap.put("channel", AppGlobal.channel);
		NetWorkApi netWorkApi = new NetWorkApi();
		// Only the success listener gets the snapshot. On error nothing is removed, so the records
		// stay stored.
		netWorkApi.doReqHttpPostWithoutVerify("/user.batchHis.do", requestMap,
				new PlayTimeResponseListener(MainActivity.this, allMap),
				new PlayTimeErrorListener(MainActivity.this));		
	}
	
	/** 
	* 说明：播放时长向服务器发送成功后清除本地播放时长缓存，并释放对HashMap的引用
	*/
	public static void clearSentPlayTime(MainActivity ins, Map allMap){
		ins.clearSentPlayTime(allMap);
	}
	
	/** 
	* 说明：播放时长向服务器发送成功后清除本地播放时长缓存，并释放对HashMap的引用
	*/
	@SuppressWarnings("unchecked")
	private void clearSentPlayTime(Map<String, String> allMap){
		// Only keys from the snapshot are removed, and commit writes them synchronously. If
		// anything throws, the error is logged and no next send is scheduled here.
		try{
			playTimeEditor = playTimeSp.edit();			
	        Set<Map.Entry<String, String>> set = allMap.entrySet();
	        Iterator<Map.Entry<String, String>> it = set.iterator();
	        Map.Entry<String, String> entry;
	        while (it.hasNext()) {
	            entry = it.next();
	            String key = entry.getKey();
	            playTimeEditor.remove(key);
	        }
	        playTimeEditor.commit();
	        SystemLog.debug("MainActivity", "afterSendTimeLenDataSuccess", "time len data clear success");
	        //已发送成功的数据被清理完成，接着安排下一次尝试发送
	        retryCount = 0;
	        scheduleNextSend();
		}catch(Exception e){
			SystemLog.error("MainActivity", "afterSendTimeLenDataSuccess", e.toString());
			e.printStackTrace();
		}
	}
	/** 
	* 说明：两次尝试发送播放时长的时间间隔
	*/
	private void scheduleNextSend(){
		PlayTimeHandler timeHandler = app.getPlayTimeHandler();
		// obtainMessage ties the message to this handler. Its what value marks it as a send, which
		// cancelPlayTimeMessages removes by that value.
		Message countMsg = timeHandler.obtainMessage();
		countMsg.what=PlayTimeHandler.WHAT_SEND;
		// The delay is 15 minutes times 2^retryCount: 15, 30, then 60 minutes for counts 0, 1 and
		// 2. A send with nothing to send, or a successful one, resets the count first.
		timeHandler.sendMessageDelayed(countMsg, retryDelay * Math.round(Math.pow(2, retryCount)));
		// The count is raised after use, so the next call without a reset waits twice as long.
		retryCount++;
	}
	
	/** 
	* 说明：销毁时去除所有播放时间计数、发送消息
	*/
	private void cancelPlayTimeMessages(){
		try{
			// If app or its handler is missing, the exception is only printed and onDestroy
			// carries on.
			PlayTimeHandler timeHandler = app.getPlayTimeHandler();
			// WHAT_SEND is the scheduled send. WHAT_SAVE is removed as well.
			timeHandler.removeMessages(PlayTimeHandler.WHAT_SEND);
			timeHandler.removeMessages(PlayTimeHandler.WHAT_SAVE);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 *  说明：添加点播次数
	 */
	public static void requestAddPoint(MainActivity ins, String videoId){
		ins.requestAddPoint(videoId);
	}
	
	/**
	 *  说明：添加点播次数
	 */
	private void requestAddPoint(String vodId) {
		SystemLog.debug("MainActivity.addPoint");
		// The ucode is read again here, so a login or logout since onCreate is picked up. An empty
		// ucode is still sent.
		ucode = userSp.getString("ucode", "");		
		Map<String, String> requestMap = null;
		requestMap = new HashMap<String, String>();
		requestMap.put("ucode", ucode);
		requestMap.put("loginOs", "1");
		requestMap.put("vodId", vodId);
		requestMap.put("type" , "2");
		NetWorkApi netWorkApi = new NetWorkApi();
		netWorkApi.doReqHttpGet("/user.addPoint.do", requestMap,
								 new MainAddPointResponseListener(MainActivity.this),
								 new MainAddPointErrorListener(MainActivity.this)
							);
	}
}
