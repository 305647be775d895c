/*
 * Image cache for Volley's ImageLoader with a memory LRU in front of Volley's DiskBasedCache, both
 * keyed by the URL text as given. Reads check memory, then decode any disk entry and copy it into
 * memory. Writes store the bitmap in memory if absent and always rewrite the disk entry as JPEG
 * bytes.
 */
package cn.cymevan.app.android.chinalms.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

import unnamed.BitmapMemoryCache;

public class VolleyCacheHelper implements ImageLoader.ImageCache {
	
	private static final int memoryCacheSize = 5 * 1024 * 1024;
	/**
	 * 20 * 1024 * 1024 = 20,971,520 bytes on disk.
	 */
	private static final int diskCacheSize = 20 * 1024 * 1024;
	
	private LruCache<String, Bitmap> memoryCache = new BitmapMemoryCache(this,memoryCacheSize);
	private DiskBasedCache diskCache;

	public VolleyCacheHelper(String cacheDir) {
		diskCache = new DiskBasedCache(new File(cacheDir), diskCacheSize);
		// initialize loads the index of files already in the folder, so earlier entries can be
		// read.
		diskCache.initialize();
	}

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		// An empty or null URL returns null without touching either cache.
		if (!TextUtils.isEmpty(url) && memoryCache != null) {
			if (memoryCache.get(url) != null) {
				bitmap = memoryCache.get(url);
			}else if (diskCache != null) {
				Cache.Entry entry = diskCache.get(url);
				if (entry != null && entry.data.length > 0) {
					bitmap = decodeBitmap(entry.data);
					if (bitmap != null) {
						memoryCache.put(url, bitmap);
					}
				}
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (memoryCache != null) {
			// An existing memory entry is kept, but the disk entry below is written every time.
			if (memoryCache.get(url) == null) {
				memoryCache.put(url, bitmap);
			}
		}
		if (diskCache != null) {
			Cache.Entry entry = new Cache.Entry();
			entry.data = encodeBitmap(bitmap);
			diskCache.put(url, entry);
		}
	}
	
	private byte[] encodeBitmap(Bitmap bitmap){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// JPEG keeps no alpha, so transparent pixels do not survive a round trip through the disk.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}
	
	private Bitmap decodeBitmap(byte[] data){
		if (data == null ||data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

}
