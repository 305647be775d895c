/*
 * Bitmap LRU cache whose maxSize is a byte budget, because each entry is weighed by its pixel
 * bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.cymevan.app.android.chinalms.net.VolleyImageCacheHelper;

/**
 * VolleyImageCacheHelper's memory cache; an entry's size is its bitmap's bytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> {

	final VolleyImageCacheHelper helper;

	public BitmapLruCache(VolleyImageCacheHelper helper, int maxSize) {
		super(maxSize);
		this.helper = helper;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// For example, 100 px wide in ARGB_8888 gives 400 row bytes; times 50 rows, that is
		// 20,000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
