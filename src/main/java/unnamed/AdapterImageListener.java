/*
 * Volley image callback that puts each delivered bitmap straight into the one ImageView given at
 * construction. A failed download leaves the view as it was.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 图片下载监听器
 * 
 * 
 */
public class AdapterImageListener implements ImageLoader.ImageListener {
    
    /**
     * 展示的imageView
     */
    private final ImageView imageView;
    /**
     * 所属的数据适配器
     */
    final BaseAdapter adapter;
    
    public AdapterImageListener(BaseAdapter adp, ImageView view) {
        this.adapter = adp;
        this.imageView = view;
    }
    
    @Override
    public void onErrorResponse(VolleyError response) {
    }
    
    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley may call this first with isImmediate true before the image has loaded, then again
        // when the download finishes. The view is set on every call.
        imageView.setImageBitmap(container.getBitmap());
    }
}
