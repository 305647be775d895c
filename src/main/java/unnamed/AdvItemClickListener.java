/*
 * Handles taps on an advert list view in FragmentMine. It maps the tapped position onto the shared
 * AppGlobal.advList and sets the isActivityFirstOpen preference to false. It then starts
 * EventActivity with the advert's id, image, name and request address as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cymevan.app.android.chinalms.helper.AppGlobal;
import cn.cymevan.app.android.chinalms.net.bean.AdvDataBean;
import cn.cymevan.app.android.chinalms.ui.activity.EventActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentMine;
import cn.cymevan.app.android.utils.CommonUtil;

public class AdvItemClickListener implements AdapterView.OnItemClickListener {
    
    final FragmentMine mineFragment;
    
    public AdvItemClickListener(FragmentMine mineFragment) {
        this.mineFragment = mineFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The view may report positions past the end of the list, so the position wraps: with 3
        // adverts, position 7 becomes 1. advList must not be empty, or the modulo throws
        // ArithmeticException.
        position = position % AppGlobal.advList.size();
        AdvDataBean advDataBean = AppGlobal.advList.get(position);
        // Written before EventActivity starts, so the preference is already false when the new
        // screen opens.
        CommonUtil.setPreferenceBoolean(mineFragment.mContext, "isActivityFirstOpen", false);
        Intent intent = new Intent(mineFragment.mContext, EventActivity.class);
        intent.putExtra("advId", advDataBean.getAdvId());
        intent.putExtra("advImg", advDataBean.getAdvImg());
        intent.putExtra("advName", advDataBean.getAdvName());
        intent.putExtra("advReqAddress", advDataBean.getAdvReqAddress());
        mineFragment.startActivity(intent);
    }
    
}
