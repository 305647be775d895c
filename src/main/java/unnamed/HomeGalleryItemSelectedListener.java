/*
 * Keeps the carousel's indicator dots, caption and type badge in step with the selected picture.
 * On each selection it wraps the position onto the image list, dims the dot at the stored current
 * index and highlights the new one. It then sets the caption from the titles list and shows or
 * hides the badge by picture type. Finally it stores the wrapped position as the current index, so
 * the next selection knows which dot to dim.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.cymevan.app.android.chinalms.R;
import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.bean.MainListBean;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

/**
 * 首页轮播图上的点
 * 
 */
public class HomeGalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    
    final FragmentHomePage homePage;
    
    public HomeGalleryItemSelectedListener(FragmentHomePage fragment) {
        this.homePage = fragment;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With no images nothing happens, which also keeps the modulo below from dividing by zero.
        if (FragmentHomePage.getImages(homePage).size() > 0) {
            // For example, the gallery reporting position 9 with 4 images gives 1.
            position = position % FragmentHomePage.getImages(homePage).size();
            // Dots are found by view id equal to their index. The old dot at getCurrentIndex is
            // reset to ic_focus before the new dot gets ic_focus_select; a missing dot makes
            // findViewById return null, and the catch logs it.
            try {
                ((ImageView) FragmentHomePage.getFocusIndicatorContainer(homePage).findViewById(FragmentHomePage.getCurrentIndex(homePage)))
                        .setImageDrawable(homePage.mContext.getResources().getDrawable(R.drawable.ic_focus));
                ((ImageView) FragmentHomePage.getFocusIndicatorContainer(homePage).findViewById(position))
                        .setImageDrawable(homePage.mContext.getResources().getDrawable(R.drawable.ic_focus_select));
                FragmentHomePage.getImgDescView(homePage).setText(FragmentHomePage.getTitles(homePage).get(position));
                // Plain videos hide the badge. Topics and HTML5 share the topics_highlight badge,
                // and exclusives use unique_highlight. Unknown types leave the badge as it was.
                switch (FragmentHomePage.getTopPicList(homePage).get(position).getType()) {
                    case MainListBean.TopPicBean.TOP_PIC_TYPE_DEMAND:
                        FragmentHomePage.getImageTypeView(homePage).setVisibility(View.INVISIBLE);
                        break;
                    case MainListBean.TopPicBean.TOP_PIC_TYPE_TOPICS:
                    case MainListBean.TopPicBean.TOP_PIC_TYPE_HTML5:
                        FragmentHomePage.getImageTypeView(homePage).setBackgroundResource(R.drawable.topics_highlight);
                        FragmentHomePage.getImageTypeView(homePage).setVisibility(View.VISIBLE);
                        break;
                    case MainListBean.TopPicBean.TOP_PIC_TYPE_UNIQUE:
                        FragmentHomePage.getImageTypeView(homePage).setBackgroundResource(R.drawable.unique_highlight);
                        FragmentHomePage.getImageTypeView(homePage).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                SystemLog.error("FragmentHomePage", "gallery.onItemSelected", e.toString());
                e.printStackTrace();
            }
            // Stored even when the update above threw, so the next selection dims this position's
            // dot.
            FragmentHomePage.setCurrentIndex(homePage, position);
        }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
    
}
