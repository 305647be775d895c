/*
 * Finishes the held AgreementActivity when the clicked view's id is R.id.ll_back; clicks from any
 * other view the listener is attached to are ignored.
 */
package unnamed;

import android.view.View;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.ui.activity.AgreementActivity;

/**
 * 协议页面返回按钮事件.
 */
public class AgreementBackClickListener implements View.OnClickListener {

    /**
     * The activity this listener ends, set once in the constructor.
     */
    final AgreementActivity activity;

    /**
     * 含一个参数构造函数.
     * 
     * @param activity
     *            AgreementActivity
     */
    public AgreementBackClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_back == v.getId()) {
            activity.finish();
        }
    }
}
