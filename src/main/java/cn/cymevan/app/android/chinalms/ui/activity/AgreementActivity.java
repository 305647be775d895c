/*
 * Shows the agreement text stored as the bundled asset agreement.html. onCreate sets the title and
 * back handler, then loadAgreement reads the whole asset into a string with readFileFromAssets and
 * passes it to the WebView as HTML. If reading fails, the error is only printed and the WebView
 * stays empty. onResume and onPause pair the Umeng page start and end calls under the same page
 * name.
 */
package cn.cymevan.app.android.chinalms.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cymevan.app.android.chinalms.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AgreementBackClickListener;

/**
 * 用户协议
 */
public class AgreementActivity extends Activity{
    private Context context;
    private TextView titleView;
    private LinearLayout backLayout;
    private WebView webView;

    private View.OnClickListener backClickListener=new AgreementBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_agreement);

        titleView=(TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.head_agreement);

        backLayout=(LinearLayout)findViewById(R.id.ll_back);
        backLayout.setOnClickListener(backClickListener);
        webView=(WebView)findViewById(R.id.wv_content);
        loadAgreement ();
        PushAgent.getInstance(context).onAppStart();
    }
    
    private void loadAgreement ( ) {
        try {
            // A null base URL makes WebView resolve relative links in the page against
            // about:blank, so the HTML cannot pull in other asset files by relative path.
            webView.loadDataWithBaseURL(null, readFileFromAssets(context,"agreement.html"), "text/html", "UTF-8", null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rejects a null context or a null or empty name before touching the assets, so callers see
     * IllegalArgumentException for bad input and IOException when the asset is missing or
     * unreadable.
     */
    public static String readFileFromAssets(Context context, String fileName) throws IOException,IllegalArgumentException{
        if(context==null||TextUtils.isEmpty(fileName)){
            throw new IllegalArgumentException("bad arguments!");
        }
        InputStream inputStream=context.getAssets().open(fileName);
        ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
        byte[] buffer=new byte[1024];
        int len;
        // read returns -1 only at end of stream, and only the len bytes actually read are copied;
        // for example a 2500-byte file arrives as 1024, 1024 and 452 bytes.
        while ((len=inputStream.read(buffer))!=-1){
            outputStream.write(buffer,0,len);
        }
        outputStream.close();
        inputStream.close();
        // ByteArrayOutputStream.toString() decodes with the platform default charset, not the
        // UTF-8 later passed to the WebView.
        return outputStream.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AgreementActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AgreementActivity");
        MobclickAgent.onPause(this);
    }

}
