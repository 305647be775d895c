/*
 * Lists the current user's appointment records. onCreate reads serial_no from the user_info
 * preferences, then loadData checks connectivity. With a network it hides the root layout and
 * sends a GET to /user.getAppointList.do, whose listener objects are built with this activity.
 * Without one it shows the root layout and a toast. dealNetData takes a parsed response and fills
 * the list through showRecords. getActivityContext and reloadData are public static, so code
 * outside the class can read the context and rerun loadData.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.adapter.BespeakRecordAdapter;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetState;
import cn.cymevan.app.android.chinalms.net.NetWorkApi;
import cn.cymevan.app.android.chinalms.net.bean.BespeakRecordBean;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BespeakRecordClickListener;
import unnamed.BespeakRecordResponseListener;
import unnamed.BespeakRecordErrorListener;

/**
 * 预约记录
 */
public class BespeakRecordActivity extends Activity{
    private Context context;
    private TextView titleView;
    private LinearLayout backLayout;
    private ListView listView;
    private BespeakRecordAdapter adapter;
    private ArrayList<BespeakRecordBean.LiveInfoBean> records;
    private SharedPreferences prefs;
    /**
     * Sent as the key parameter of the request. It is an empty string when user_info holds no
     * serial_no, and the request is still sent.
     */
    private String serialNo;

    private LinearLayout rootLayout;

    /**
     * The same listener instance is set on both the back layout and the root layout, so both taps
     * run the same handler.
     */
    private View.OnClickListener backClickListener=new BespeakRecordClickListener(this);

    public static Context getActivityContext(BespeakRecordActivity instance){
        return instance.context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_bespeak_record);

        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.bespeak_record);

        backLayout=(LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(backClickListener);

        rootLayout=(LinearLayout)findViewById(R.id.rl_coommon_rootview);
        rootLayout.setOnClickListener(backClickListener);

        listView=(ListView)findViewById(R.id.list);
        prefs=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        serialNo=prefs.getString("serial_no","");
        loadData();
        PushAgent.getInstance(context).onAppStart();
    }

    private void requestRecords(){
        SystemLog.debug("BespeakRecordActivity.getData");
        Map<String,String> params=new HashMap<>();
        params.put("key",serialNo);
        params.put("page","-1");
        new NetWorkApi().doReqHttpGet("/user.getAppointList.do",params,
                new BespeakRecordResponseListener(this),
                new BespeakRecordErrorListener(this));
    }

    /**
     * A null bean is ignored, and the records currently on screen stay as they are.
     */
    public void dealNetData(BespeakRecordBean bean){
        if(null!=bean){
            records=bean.getLiveList();
            showRecords(records);
        }
    }

    private void showRecords(ArrayList<BespeakRecordBean.LiveInfoBean> records){
        // A null or empty list returns before any adapter is set, so the ListView keeps whatever
        // it showed before. An empty response therefore does not clear old records.
        if(records==null||records.size()==0){
            return;
        }
        // Each non-empty result gets a fresh adapter holding this list and the serial number. The
        // old adapter is dropped, not updated.
        adapter=new BespeakRecordAdapter(context,records,serialNo);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static void reloadData(BespeakRecordActivity instance){
        instance.loadData();
    }

    /**
     * The root layout is visible only while there is no network, and it hides again as soon as a
     * later call finds a connection.
     */
    private void loadData(){
        if(NetState.isNetworkAvailable(context)){
            rootLayout.setVisibility(View.GONE);
            requestRecords();
        }else{
            rootLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context,R.string.no_network, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BespeakRecordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BespeakRecordActivity");
        MobclickAgent.onPause(this);
    }

}
