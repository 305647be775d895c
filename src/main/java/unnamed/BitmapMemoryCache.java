/*
 * LRU bitmap store whose maxSize counts bytes, not entries, since sizeOf returns each bitmap's
 * pixel bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.cymevan.app.android.chinalms.net.VolleyCacheHelper;

/**
 * VolleyCacheHelper's memory cache; an entry's size is its bitmap's bytes.
 */
public class BitmapMemoryCache extends LruCache<String, Bitmap> {

	final VolleyCacheHelper helper;

	public BitmapMemoryCache(VolleyCacheHelper helper, int maxSize) {
		super(maxSize);
		this.helper = helper;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// For example, 400 row bytes times a height of 50 weighs 20,000 against maxSize.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
