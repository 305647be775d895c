/*
 * Opens the detail screen for a tapped home-page carousel picture. The tapped position is wrapped
 * onto the image list, and the matching TopPicBean's type picks the target activity and extras.
 * The intent is then started from the fragment. Any exception along the way is caught and logged
 * instead of propagating.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;
import cn.cymevan.app.android.chinalms.ui.activity.Html5DetailActivity;
import cn.cymevan.app.android.chinalms.ui.activity.VideoOnDemandActivity;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

/**
 * 首页轮播图的点击监听类
 * 
 */
public class HomeGalleryItemClickListener implements AdapterView.OnItemClickListener {
    
    final FragmentHomePage homePage;
    
    public HomeGalleryItemClickListener(FragmentHomePage fragment) {
        this.homePage = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        try {
            // Positions wrap by the size of the image list: position 10 with 4 images gives 2. The
            // same index is then used on the top-picture list, so both lists need at least that
            // many entries. An empty image list throws ArithmeticException, which the catch below
            // logs.
            position = position % FragmentHomePage.getImages(homePage).size();
            intent = new Intent();
            switch (FragmentHomePage.getTopPicList(homePage).get(position).getType()) {
                // All three video types go to VideoOnDemandActivity, told apart by page_type 1, 2
                // or 3. Type 1 passes its id as videoId, while types 2 and 3 pass it as topicId.
                // In each case the id is turned into a String by concatenating it with "".
                case MainListBean.TopPicBean.TOP_PIC_TYPE_DEMAND: // 单个视频
                    intent.setClass(homePage.mContext, VideoOnDemandActivity.class);
                    intent.putExtra("page_type", 1);
                    intent.putExtra("videoId", FragmentHomePage.getTopPicList(homePage).get(position).getId()+"");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case MainListBean.TopPicBean.TOP_PIC_TYPE_TOPICS:// 专栏
                    intent.setClass(homePage.mContext, VideoOnDemandActivity.class);
                    intent.putExtra("page_type", 2);
                    intent.putExtra("topicId", FragmentHomePage.getTopPicList(homePage).get(position).getId()+"");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case MainListBean.TopPicBean.TOP_PIC_TYPE_UNIQUE:// 独家
                    intent.setClass(homePage.mContext, VideoOnDemandActivity.class);
                    intent.putExtra("page_type", 3);
                    intent.putExtra("topicId", FragmentHomePage.getTopPicList(homePage).get(position).getId()+"");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case MainListBean.TopPicBean.TOP_PIC_TYPE_HTML5:// HTML 5
                    // Only the HTML5 type is started without FLAG_ACTIVITY_NEW_TASK, and its id
                    // goes in the html5Id extra.
                    intent.setClass(homePage.mContext, Html5DetailActivity.class);
                    intent.putExtra("html5Id", FragmentHomePage.getTopPicList(homePage).get(position).getId()+"");
                    break;
                default:
                    break;
            }
            homePage.startActivity(intent);
        } catch (Exception e) {
            // Logs the exception text under the FragmentHomePage tag; the tap then opens nothing.
            SystemLog.error("FragmentHomePage", "gallery.onItemClick", e.toString());
        }
        
    }
    
}
