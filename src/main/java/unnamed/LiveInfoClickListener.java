/*
 * Opens VideoLiveActivity for the LiveInfoBean held in the clicked view's tag, passing its id as
 * the videoId extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.net.bean.LiveInfoBean;
import cn.cymevan.app.android.chinalms.ui.activity.VideoLiveActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

public class LiveInfoClickListener implements View.OnClickListener {
    
    final FragmentHomePage homePage;
    
    public LiveInfoClickListener(FragmentHomePage homePage) {
        this.homePage = homePage;
    }
    
    @Override
    public void onClick(View view) {
        // A null tag makes item.getId() throw NullPointerException, so each clickable view needs
        // its bean set as the tag.
        LiveInfoBean item = (LiveInfoBean) view.getTag();
        Intent intent = new Intent(homePage.mContext, VideoLiveActivity.class);
        intent.putExtra("videoId", item.getId());
        homePage.startActivity(intent);
    }
}
