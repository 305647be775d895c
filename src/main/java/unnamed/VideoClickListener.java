/*
 * Opens VideoOnDemandActivity in a new task for the video whose id is the clicked view's tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

public class VideoClickListener implements View.OnClickListener {
    
    final FragmentHomePage fragmentHomePage;
    
    public VideoClickListener(FragmentHomePage fragmentHomePage) {
        this.fragmentHomePage = fragmentHomePage;
    }
    
    @Override
    public void onClick(View view) {
        // String.valueOf turns a null tag into the text "null" instead of throwing, so the
        // activity then receives "null" as videoId.
        String videoId = String.valueOf(view.getTag());
        Intent intent = new Intent(fragmentHomePage.mContext, VideoOnDemandActivity.class);
        intent.putExtra("videoId", videoId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragmentHomePage.startActivity(intent);
    }
}
