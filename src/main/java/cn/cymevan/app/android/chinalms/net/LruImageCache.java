/*
 * Keeps downloaded images for Volley's ImageLoader in two layers: a memory LRU of bitmaps and a
 * disk cache under the "images" subfolder of the given directory. Each incoming key is first
 * turned into a disk-safe key by hashKey, so both layers share that key. Lookups try memory, then
 * disk, copying disk hits into memory. Stores go to memory and then to disk as PNG.
 */
package cn.cymevan.app.android.chinalms.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ImageMemoryCache;

public class LruImageCache implements ImageLoader.ImageCache {
	
	
	/**
	 * 5 * 1024 * 1024 = 5,242,880, the limit passed to the memory cache; 30 * 1024 * 1024 =
	 * 31,457,280 bytes is the disk limit.
	 */
	private static final int memoryCacheSize = 5 * 1024 * 1024;
	private static final long diskCacheSize = 30 * 1024 * 1024;
	
	//内存缓存
	private LruCache<String, Bitmap> memoryCache = new ImageMemoryCache(this,memoryCacheSize);
	//磁盘缓存
	private DiskLruCache diskCache;

	
	
	
	/**
	 * 构建缓存对象
	 * @param cacheDir 缓存位置
	 */
    public LruImageCache(Context context,String cacheDir){
    	
    	//初始化磁盘缓存
		File diskFile = new File(cacheDir, "images");
		// mkdir creates only the last folder, so cacheDir itself must already exist.
		if (!diskFile.exists()) {
			diskFile.mkdir();
		}
		try {
			String packName =  context.getPackageName();
			// The app's version code becomes the disk cache's version, and each entry holds one
			// value (the 1 below).
			int versionCode = context.getPackageManager().getPackageInfo(packName, 0).versionCode;
			diskCache = DiskLruCache.open(diskFile, versionCode, 1, diskCacheSize);
		}catch (Exception e) {
			e.printStackTrace();
		}
    }

	//获取指定key对应的图片
	@Override
	public Bitmap getBitmap(String key) {
		String imageKey = hashKey(key);
    	Bitmap bitmap=memoryCache.get(imageKey);
    	if (bitmap==null) {
    		// On a memory miss the disk copy is decoded and put into memory so the next lookup
    		// skips the disk.
    		bitmap=readDiskCache(imageKey);
    		if (bitmap!=null) {
				memoryCache.put(imageKey, bitmap);
			}
		}
    	return bitmap;
	}

	//将一张图片存储到LruCache中。
	@Override
	public void putBitmap(String key, Bitmap bitmap){
		String imageKey = hashKey(key);
		memoryCache.put(imageKey, bitmap);
		writeDiskCache(imageKey,bitmap);
	}
	
	/**
	 * 将图片写入磁盘缓存
	 * @param key 下载URL地址
	 * @param bitmap 图片对象
	 */
	private void writeDiskCache(String key,Bitmap bitmap) {
		OutputStream outputSteam=null;
		DiskLruCache.Editor editor = null;
		try {
			// A null editor means no write happens for this call.
			editor =  diskCache.edit(key);
			if (editor!=null) {
				outputSteam=editor.newOutputStream(0);
				// PNG is lossless, so the quality argument 0 does not lower the image quality.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputSteam);
				// The stream is closed before commit so the committed value holds all bytes.
				outputSteam.close();
				editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the stream is closed and the edit aborted so no half-written entry is
			// kept.
			try {
				if (outputSteam != null) {
					outputSteam.close();
				}
				if (editor != null) {
					editor.abort();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 从磁盘缓存读出图片
	 * @param key 下载URL地址
	 * @return 图片对象
	 */
	private Bitmap readDiskCache(String key){
		Bitmap bitmap=null;
		InputStream inputStream=null;
		try {
			DiskLruCache.Snapshot snapShot=diskCache.get(key);
			if (snapShot!=null) {
				inputStream=snapShot.getInputStream(0);
				if (inputStream!=null) {
					// decodeStream returns null for data it cannot decode, and the caller treats
					// that as a miss.
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 将传入的key转换为磁盘缓存使用的key并返回。
	 */
	private String hashKey(String key){
		
		return LruCacheUtils.hashKeyForDisk(key);
	}
}
