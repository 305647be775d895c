/*
 * Shows an event web page whose name and address come from intent extras. onCreate reads four
 * strings from the extras, uses advName as the title and loads advReqAddress into a WebView. The
 * WebView has JavaScript enabled, both scroll bars hidden and an EventWebViewClient attached. The
 * back key steps back through the WebView's history before it leaves the activity.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

import com.umeng.message.PushAgent;

import unnamed.EventBackClickListener;
import unnamed.EventWebViewClient;

public class EventActivity extends Activity {
    private Context context;
    private TextView titleView;
    private LinearLayout backLayout;
    private WebView webView;

    private String advId;
    private String advImg;
    private String advName;
    private String advReqAddress;

    private View.OnClickListener backClickListener=new EventBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_event);
        titleView=(TextView)findViewById(R.id.tv_title);
        backLayout=(LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(backClickListener);
        // The launching intent must carry extras, because the values are read from the bundle
        // without checking it.
        Bundle bundle=getIntent().getExtras();
        advId=bundle.getString("advId");
        advImg=bundle.getString("advImg");
        advName=bundle.getString("advName");
        advReqAddress=bundle.getString("advReqAddress");
        titleView.setText(advName);
        initWebView(advReqAddress);
        PushAgent.getInstance(context).onAppStart();
    }


    private void initWebView(String url) {
        // 配置wevView
        webView=(WebView)findViewById(R.id.webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new EventWebViewClient(this));
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // A null or empty address leaves the WebView blank, with only the title showing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page history first. Only when the WebView cannot go back does the
        // key fall through to the normal activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
