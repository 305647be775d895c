/*
 * Keeps Volley ImageLoader bitmaps in memory, keyed by the string ImageLoader passes in. Storage
 * is a BitmapLruCache created once in the constructor with a maximum size of 5 * 1024 * 1024 =
 * 5,242,880.
 */
package cn.cymevan.app.android.chinalms.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import unnamed.BitmapLruCache;

// ImageLoader里用到的图片缓存器[内存中的缓存]
public class VolleyImageCacheHelper implements ImageLoader.ImageCache {

	/**
	 * Passed to BitmapLruCache as its maximum; the unit follows how that class measures entries.
	 */
	private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024;

	private LruCache<String, Bitmap> bitmapCache;

	public VolleyImageCacheHelper() {
		this.bitmapCache = new BitmapLruCache(this, MAX_CACHE_SIZE);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return bitmapCache != null ? bitmapCache.get(url) : null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (bitmapCache != null) {
			// A second put for a key already cached keeps the first bitmap. The get also marks
			// that entry as recently used.
			if (bitmapCache.get(url) == null) {
				bitmapCache.put(url, bitmap);
			}
		}
	}
}
