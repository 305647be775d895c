/*
 * Volley image callback that only logs topic-picture downloads. Each response logs whether it was
 * immediate, along with the url given at construction. The bitmap is not used, and errors are
 * ignored.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.ui.fgmt.FragmentHomePage;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

public class TopicPicLoadListener implements ImageLoader.ImageListener {
    
    private final String url;
    
    final FragmentHomePage homePage;
    
    public TopicPicLoadListener(FragmentHomePage fragmentHomePage, String url) {
        this.homePage = fragmentHomePage;
        this.url = url;
    }
    
    @Override
    public void onErrorResponse(VolleyError response) {
    }
    
    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can call this once with isImmediate true and again when the download completes,
        // so one url may be logged twice.
        SystemLog.debug("FragmentHomePage", "downlaodTopicPic", "isImmediate = " + isImmediate + " ; url = " + url);
    }
}
