/*
 * Builds the "mine" page: the login area, play and appointment records, favourite and subscription
 * counts, and a scrolling advert gallery. onCreateLocalView inflates the layout, binds the views,
 * reads the "user_info" preferences and registers the account-change receiver, so it must run
 * before any refresh. On resume, or on a later show, dealWithNet runs when the network is up. It
 * requests the not-logged-in record info, switches the layout on MainActivity.boolLogin, asks for
 * the logged-in counts only when that flag is set, and then refreshes the adverts from
 * AppGlobal.advList. onDestroy unregisters the receiver and stops the gallery timer.
 */
package cn.cymevan.app.android.chinalms.ui.fgmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.VolleyHelper;
import cn.cymevan.app.android.chinalms.net.bean.AdvDataBean;
import cn.cymevan.app.android.chinalms.net.bean.MyLoginInfoBean;
import cn.cymevan.app.android.chinalms.net.bean.MyUnloginInfoBean;
import cn.cymevan.app.android.chinalms.ui.activity.MainActivity;
import cn.cymevan.app.android.chinalms.view.MyGallery;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdapterImageListener;
import unnamed.AdvItemClickListener;
import unnamed.LoginInfoErrorListener;
import unnamed.LoginInfoResponseListener;
import unnamed.MineClickListener;
import unnamed.MineLoginHandler;
import unnamed.UnloginInfoErrorListener;
import unnamed.UnloginInfoResponseListener;

/**
 * 我的 的视图容器
 * */
public class FragmentMine extends BaseFragment {

    private View rootView;
    private TextView titleView;
    private Button searchButton;
    private Button loginButton;
    private Button loginOutButton;
    private Button settingsButton;
    private LinearLayout loginLayout;// 登录账号
    private TextView loginIdView;
    private LinearLayout playRecordLayout;// 播放记录
    private LinearLayout bespeakRecordLayout;// 预约记录
    private LinearLayout collectLayout;// 收藏
    private LinearLayout subscribeLayout;// 订阅

    private TextView playRecordTitleView;// 播放记录标题
    private TextView playRecordTimeView;// 播放记录的日期
    private TextView bespeakRecordTitleView;// 预约记录标题
    private TextView collectTitleView;// 收藏标题
    private TextView subscribeTitleView;// 订阅标题

    private MyGallery eventGallery;
    private ImageView bannerImage;// 广告图片
    private ImageAdapter imageAdapter;
    private ImageLoader imageLoader;

    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;
    private String ucode;// 用户登录返回码
    private String loginAccount;// 登录的账号

    private String serialNo;// 终端号
    private ReceiveBroadCast receiver;


    public UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * One listener instance serves the search, login, logout and settings buttons and all four
     * record layouts, so it must tell them apart by the clicked view; the handler is likewise
     * built once against this fragment.
     */
    private  View.OnClickListener clickListener = new MineClickListener(this);
    private Handler handler = new MineLoginHandler(this);


    /**
     * These static accessors let a caller holding the fragment reach its private labels and
     * preferences without any wider field visibility.
     */
    public static TextView getPlayRecordTitleView(FragmentMine fragmentMine) {
        return fragmentMine.playRecordTitleView;
    }

    public static TextView getPlayRecordTimeView(FragmentMine fragmentMine) {
        return fragmentMine.playRecordTimeView;
    }

    public static TextView getBespeakRecordTitleView(FragmentMine fragmentMine) {
        return fragmentMine.bespeakRecordTitleView;
    }
    public static TextView getCollectTitleView(FragmentMine fragmentMine) {
        return fragmentMine.collectTitleView;
    }

    public static TextView getSubscribeTitleView(FragmentMine fragmentMine) {
        return fragmentMine.subscribeTitleView;
    }

    public static SharedPreferences getUserPrefs(FragmentMine fragmentMine) {
        return fragmentMine.userPrefs;
    }

    public static SharedPreferences.Editor getPrefsEditor(FragmentMine fragmentMine) {
        return fragmentMine.prefsEditor;
    }


    @Override
	public View onCreateLocalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SystemLog.debug("FragmentMine.onCreateLocalView");

        // Inflated with a null parent, so the root's layout parameters come from the fragment's
        // container handling, not from this call.
        rootView = inflater.inflate(R.layout.fragment_mine, null);

        // 视图对象初始化
        titleView = (TextView)rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.mine_title);
        searchButton = (Button)rootView.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(clickListener);

        initViews();// 视图对象初始化

        // 用来获取登录的返回信息
        userPrefs = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);// 0 表示私有
        prefsEditor = userPrefs.edit();
        // The serial number is read only once, when the view is created, so a later change to
        // "serial_no" is not sent by getData until the view is rebuilt.
        serialNo = userPrefs.getString("serial_no", "");

        // 注册广播 -- 登录状态改变
        receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.cymevan.action.broadcast.account");
        mContext.registerReceiver(receiver, filter);

        return rootView;
    }


    /**
     * 视图对象初始化
     * */
    private void initViews() {

        // 登录按钮
        loginButton = (Button)rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(clickListener);

        // 退出登录按钮
        loginOutButton = (Button)rootView.findViewById(R.id.btn_login_out);
        loginOutButton.setOnClickListener(clickListener);


        settingsButton = (Button)rootView.findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(clickListener);


        // 登录账号(若未登录就不显示)
        loginLayout = (LinearLayout)rootView.findViewById(R.id.ll_login);
        loginIdView = (TextView)rootView.findViewById(R.id.tv_login_id);

        // 播放记录
        playRecordLayout = (LinearLayout)rootView.findViewById(R.id.ll_play_record);
        playRecordLayout.setOnClickListener(clickListener);
        playRecordTitleView = (TextView)rootView.findViewById(R.id.tv_play_record_title);
        playRecordTimeView = (TextView)rootView.findViewById(R.id.tv_play_record_time);

        // 我预约的
        bespeakRecordLayout = (LinearLayout)rootView.findViewById(R.id.ll_bespeak_record);
        bespeakRecordLayout.setOnClickListener(clickListener);
        bespeakRecordTitleView = (TextView)rootView.findViewById(R.id.tv_bespeak_record_title);


        // 收藏(若未登录就不显示)
        collectLayout = (LinearLayout)rootView.findViewById(R.id.ll_mine_collect);
        collectLayout.setOnClickListener(clickListener);
        collectTitleView = (TextView)rootView.findViewById(R.id.tv_collect_title);

        // 订阅(若未登录就不显示)
        subscribeLayout = (LinearLayout)rootView.findViewById(R.id.ll_mine_subscribe);
        subscribeLayout.setOnClickListener(clickListener);
        subscribeTitleView = (TextView)rootView.findViewById(R.id.tv_subscribe_title);


        // 无网视图
        llWithoutNet = (LinearLayout)rootView.findViewById(R.id.rl_coommon_rootview);
    }


    /**
     * 处理有网的情况
     *
     * */
    @Override
	protected void dealWithNet() {

        // The not-logged-in record info is fetched in both branches below, so play and appointment
        // records refresh whatever the login state is.
        getData();

        // 已经登录
        if(MainActivity.boolLogin)
        {
            showLoggedInState();
            loadLoginData();
        }
        // 未登录
        else
        {
            loginOut();
        }

        // 广告
        refreshAdvert();
    }


    /**
     * 处理无网的情况：不显示无网视图
     *
     * */
    @Override
	protected void dealWithoutNet()
    {
    }


    /**
     * 刷新广告
     * */
    private void refreshAdvert() {
        // A null or empty advert list hides the whole event block and returns early, so
        // setupGallery is never reached without at least one advert.
        if(null == AppGlobal.advList || 0 == AppGlobal.advList.size()){
            LinearLayout llEvent = (LinearLayout)rootView.findViewById(R.id.ll_event);
            llEvent.setVisibility(View.GONE);
            return;
        }
        rootView.findViewById(R.id.ll_event).setVisibility(View.VISIBLE);

        // Once the gallery and adapter exist, a refresh reuses them: the timer is stopped before
        // the list is swapped, and it is rebuilt and restarted only after notifyDataSetChanged.
        if(null != eventGallery && null != imageAdapter)
        {
            eventGallery.stopTimer();// 停掉定时器
            imageAdapter.advList = AppGlobal.advList;// each home load brings a new list
            imageAdapter.notifyDataSetChanged();// 更新适配器数据

            // The auto-scroll timer runs only when there are two or more adverts; with exactly one
            // it stays stopped, so a single banner does not cycle.
            if(AppGlobal.advList.size() > 1)
            {
                eventGallery.rebuildTimer();
                eventGallery.startTimerPeriod();
            }
        }
        else
        {
            // This branch runs on the first non-empty refresh, because both fields are still null
            // before it.
            setupGallery();
        }
    }

    /**
     * 广告
     * */
    private void setupGallery() {
        // The item click listener gets this fragment, and imageLoader is assigned before
        // setAdapter because ImageAdapter.getView reads this outer field when it loads each image.
        eventGallery = (MyGallery)rootView.findViewById(R.id.event_gallery);
        eventGallery.setFocusable(true);// 设置可否获取焦点
        eventGallery.setOnItemClickListener(new AdvItemClickListener(this));//item事件
        imageLoader = VolleyHelper.getImageLoader();
        imageAdapter = new ImageAdapter(mContext, AppGlobal.advList);
        eventGallery.setAdapter(imageAdapter);// 设置适配器

        if(AppGlobal.advList.size() > 1) {
            eventGallery.startTimerPeriod();// 启动定时器timer,timertask
        }

    }


    @Override
	public void initData()
    {}

    public void getData() {
        SystemLog.debug("FragmentMine.getData");

        // 获取未登录用户信息
        Map<String, String> map = new HashMap<String, String>();
        // The request key is the stored serial number, or an empty string when "serial_no" was
        // never saved.
        map.put("key", serialNo);

        NetWorkApi netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/user.getUnLoginUserInfo.do", map,
                new UnloginInfoResponseListener(this),
                new UnloginInfoErrorListener(this));
    }

    /**
     * A null bean leaves every label as it was. A missing play record swaps in the no_play_record
     * text and clears the time, so the previous title does not stay on screen.
     */
    public void dealNetData(MyUnloginInfoBean bean) {
        if(null != bean)
        {
            if(null != bean.getHisRc())
            {
                playRecordTitleView.setText(bean.getHisRc().getVodTitle());
                playRecordTimeView.setText(bean.getHisRc().getPublishTime());
            }
            else
            {
                playRecordTitleView.setText( mContext.getResources().getString(R.string.no_play_record));
                playRecordTimeView.setText("");
            }

            // The appointment count is placed between two string resources; for a count of 3 the
            // label reads br_number1 + "3" + br_number2.
            bespeakRecordTitleView.setText(  mContext.getResources().getString(R.string.br_number1)
                                                + bean.getAppointCount() + mContext.getResources().getString(R.string.br_number2)
                                                );
        }
    }

    private void loadLoginData() {
        SystemLog.debug("FragmentMine.getLoginData");

        // key--登录回调的ucode值
        Map<String, String> map = new HashMap<String, String>();

        // ucode is re-read from preferences on each call, so a login that saved a new "ucode"
        // takes effect on the next refresh.
        ucode = userPrefs.getString("ucode", "");
        map.put("ucode", ucode);

        NetWorkApi netWorkApi = new NetWorkApi();
        netWorkApi.doReqHttpGet("/user.getLoginUserInfo.do", map,
                new LoginInfoResponseListener(this),
                new LoginInfoErrorListener(this));
    }

    /**
     * As in dealNetData, a null bean changes nothing. Otherwise the history and subscription
     * counts are each wrapped between their prefix and suffix resources.
     */
    public void dealLoginNetData(MyLoginInfoBean bean) {
        if(null != bean)
        {
            collectTitleView.setText(  mContext.getResources().getString(R.string.cl_number1)
                    + bean.getHisCount() + mContext.getResources().getString(R.string.cl_number2)

            );
            subscribeTitleView.setText(  mContext.getResources().getString(R.string.sc_number1)
                    + bean.getSubCount() + mContext.getResources().getString(R.string.sc_number2)
            );
        }
    }


    /**
     * 非第一次显示时的回调，有网时刷新
     * */
    @Override
	public void afterNotFirstShowFrgmt()
    {
        SystemLog.debug("FragmentMine.afterNotFirstShowFrgmt");
        // A later show refreshes only when the network is available; offline, the page keeps
        // whatever it showed before.
        if(NetState.isNetworkAvailable(mContext))
        {
            dealWithNet();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentMine"); //统计页面
        SystemLog.debug("FragmentMine.onResume");


        // 选中不同的标签，判断是否改变气泡视图
        ((MainActivity)mActivity).isShowEvent();

        // The same network check as afterNotFirstShowFrgmt. The cast above requires the host
        // activity to be MainActivity.
        if(NetState.isNetworkAvailable(mContext))
        {
            dealWithNet();
        }


    }



    /**
     * 已登录的视图处理
     *
     * */
    private void showLoggedInState() {
        // 显示登录账号、收藏、订阅
        loginLayout.setVisibility(View.VISIBLE);

        // 隐藏登录按钮，显示退出登录
        loginButton.setVisibility(View.GONE);
        loginOutButton.setVisibility(View.VISIBLE);


        collectTitleView.setVisibility(View.VISIBLE);
        subscribeTitleView.setVisibility(View.VISIBLE);


        // 获取登录账号
        loginAccount = userPrefs.getString("account", "");
        // An unsaved "account" shows as an empty login id.
        loginIdView.setText(loginAccount);
    }

    /**
     * Public so the logged-out layout can be applied from outside as well as from dealWithNet. It
     * only changes visibility and leaves the count texts unchanged.
     */
    public void loginOut()
    {
        // 隐藏登录账号、收藏、订阅
        loginLayout.setVisibility(View.GONE);

        // 显示登录按钮，隐藏退出登录
        loginButton.setVisibility(View.VISIBLE);
        loginOutButton.setVisibility(View.GONE);

        collectTitleView.setVisibility(View.GONE);
        subscribeTitleView.setVisibility(View.GONE);

    }


    /**
     * 广播账号变化
     * */
    public class ReceiveBroadCast extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sbAccount = intent.getStringExtra("sb_account");

            // An empty "sb_account" extra is replaced by the login_name resource, so the id view
            // never shows a blank after an account broadcast.
            if(sbAccount.equals(""))
            {
                sbAccount = mContext.getResources().getString(R.string.login_name);
            }

            loginIdView.setText(sbAccount);
        }
    }



    /**
     * Feeds adverts to the gallery as a list with no practical end, mapping each position back
     * onto the real list by remainder.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<AdvDataBean> advList;

        public ImageAdapter(Context context, ArrayList<AdvDataBean> advList) {
            this.context = context;
            // Keeps the list reference it was given; refreshAdvert hands it the current list
            // before notifyDataSetChanged.
            this.advList = advList;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the gallery keep scrolling in one direction; getView folds
            // every position onto the real list size.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            // The position itself is returned as the item, because the advert is only resolved
            // inside getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh ImageView is built for every call and convertView is ignored. FIT_XY
            // stretches each image to fill the gallery cell.
            ImageView img = new ImageView(context);
            img.setAdjustViewBounds(true);

            img.setScaleType(ImageView.ScaleType.FIT_XY);// 生成的图片会完全填充整个ImageView
            img.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT));

            // With an empty list the cell stays a blank ImageView, and the remainder below is
            // never computed, which avoids dividing by zero.
            if(advList.size() > 0) {

                // With 3 adverts, position 7 gives 7 % 3 = 1, so the second advert is shown;
                // positions 0, 3 and 6 all map to the first.
                String imgUrl = advList.get(position % advList.size()).getAdvImg();// 实现无限轮播广告

                imageLoader.get(imgUrl, new AdapterImageListener(this, img));
            }

            return img;
        }

    }


    /**
     * Exposes the private login handler to a caller that holds the fragment.
     */
    public static Handler getHandler(FragmentMine that) {
        return that.handler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateLocalView ran.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }

        if(null != eventGallery)
        {
            // Any exception from stopping the gallery timer is printed and swallowed, so
            // destruction always completes.
            try {
                eventGallery.stopTimer();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics counts the time this page was visible.
        MobclickAgent.onPageEnd("FragmentMine");
    }
    @Override
    public void onStart() {
        super.onStart();
        SystemLog.debug("FragmentMine", "onStart", "----- onStart ----- ");

    }

}
