/*
 * Lets the user pick one of two playback modes and marks the current one with a check icon. The
 * choice lives under the "model" key of the "user_info" preferences: taps go to a separate click
 * listener, which gets this activity's editor through getEditor, and onResume reads the key back
 * to place the check.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import unnamed.PlayModelClickListener;

/**
 * 播放模式选择
 */
public class PlayModelActivity extends Activity{

    private Context context;
    private TextView titleView;
    private LinearLayout backLayout;
    private LinearLayout playFlowLayout;
    private LinearLayout playHighLayout;
    private ImageView flowCheckIcon;
    private ImageView highCheckIcon;

    private SharedPreferences sharedPreferences;
    /**
     * Created once in onCreate and shared with the click listener; edits made through it reach
     * sharedPreferences only after commit or apply is called on it.
     */
    private SharedPreferences.Editor editor; 
    
    
    /**
     * One listener handles the back layout and both mode rows.
     */
    private View.OnClickListener clickListener = new PlayModelClickListener(this);
    
    /**
     * Static bridge so the listener class in the other package can write the chosen mode through
     * this activity's editor.
     */
    public static SharedPreferences.Editor getEditor(PlayModelActivity instance) {
        return instance.editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.context = this;
        setContentView(R.layout.activity_play_model);

        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.play_choose);

        backLayout = (LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(clickListener);
        
        sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        
        this.initViews();
        
        
        PushAgent.getInstance(context).onAppStart();
    }

    private void initViews() {
        playFlowLayout = (LinearLayout)findViewById(R.id.ll_play_flow);
        playFlowLayout.setOnClickListener(clickListener);
        playHighLayout = (LinearLayout)findViewById(R.id.ll_play_high);
        playHighLayout.setOnClickListener(clickListener);
        flowCheckIcon = (ImageView)findViewById(R.id.iv_check_flow);
        highCheckIcon = (ImageView)findViewById(R.id.iv_check_high);

    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PlayModelActivity");
        MobclickAgent.onResume(this);
        
        // "0" checks the flow row and "1" the high row; any other value, including a missing key
        // read as "", falls back to the flow row, so before any choice is saved flow is shown
        // checked.
        if (sharedPreferences.getString("model", "").equals("0")) {
            flowCheckIcon.setVisibility(View.VISIBLE);
            highCheckIcon.setVisibility(View.GONE);
        } else if (sharedPreferences.getString("model", "").equals("1")) {
            highCheckIcon.setVisibility(View.VISIBLE);
            flowCheckIcon.setVisibility(View.GONE);
        } else {
            flowCheckIcon.setVisibility(View.VISIBLE);
            highCheckIcon.setVisibility(View.GONE);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlayModelActivity");
        MobclickAgent.onPause(this);
    }

    
}
