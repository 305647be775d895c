/*
 * Builds and holds one shared Volley RequestQueue and an ImageLoader backed by an in-memory bitmap
 * cache. init must run first. It creates a started queue with a disk cache in a "net" subfolder
 * and wraps that queue in the ImageLoader. Until then, getRequestQueue and getImageLoader throw
 * IllegalStateException. newRequestQueue picks the HTTP stack by API level, and getDiskCacheDir
 * picks external or internal cache storage. All state lives in static fields, so the singleton
 * instance carries none.
 */
package cn.cymevan.app.android.chinalms.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class VolleyHelper {

	/**
	 * Appended by getDiskCacheDir to whichever cache root it picks.
	 */
	public static final String DEFAULT_CACHE_DIR = "volley";
	/**
	 * Subfolder for the queue's DiskBasedCache, giving <cache root>/volley/net.
	 */
	public static final String DEFAULT_NET_CACHE_UNIQUENAME = "net";
	public static final String DEFAULT_IMAGES_CACHE_UNIQUENAME = "images";

	/**
	 * Set only by init; addRequest and cancelAll use it directly, and the two getters check it for
	 * null.
	 */
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	//--------------------------------------------------------------
	// 方法名  	： newRequestQueue
	// 功能  	： 内部构造RequestQueue[新建一个请求队列]
	// 返回值  	： RequestQueue
	//--------------------------------------------------------------
	public static RequestQueue newRequestQueue(Context context, HttpStack stack, boolean trustAllSsl) {
		// The folder is handed to DiskBasedCache below; it is not created here.
		File cacheDir = new File(getDiskCacheDir(context), DEFAULT_NET_CACHE_UNIQUENAME);

		// Fallback used when the package lookup fails; the agent only reaches the network on the
		// HttpClientStack path.
		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// For a package named p at versionCode 12 this gives "p/12".
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// A caller-supplied stack is used as is, so trustAllSsl only has an effect when stack is
		// null and the API level is 9 or higher.
		if (stack == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				// 针对https协议使用独立的SSLSocketFactory
				if (trustAllSsl) {
					// The null first argument means no URL rewriter. HurlStack applies the factory
					// to HTTPS connections only when it is non-null, so a null from
					// createSslSocketFactory leaves the platform default in place.
					stack = new HurlStack(null, createSslSocketFactory());
				} else {
					stack = new HurlStack();
				}
			} else {
				// Below API 9 the Apache-based client is used, and this is where the user agent
				// built above is applied.
				stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
			}
		}

		BasicNetwork network = new BasicNetwork(stack);

		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
		// start() launches the cache and network dispatcher threads; requests added before this
		// would sit unprocessed.
		queue.start();
		return queue;
	}

	//--------------------------------------------------------------
	// 方法名  	： createSslSocketFactory
	// 功能  	： 网络https连接 
	// 返回值  	： SSLSocketFactory
	//--------------------------------------------------------------
	private static SSLSocketFactory createSslSocketFactory() {
		// Passing null key managers and null trust managers to init selects the installed default
		// providers.
		SSLContext sslContext;
		SSLSocketFactory ssl = null;
		try {
			sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, null, new SecureRandom());
			ssl = sslContext.getSocketFactory();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		// When either step throws, the stack trace is printed and null is returned, so no
		// exception reaches newRequestQueue.
		return ssl;
	}

	/**
	 * Singleton
	 */
	private VolleyHelper() {
		// no instances
	}

	private static VolleyHelper instance = null;

	/**
	 * Created lazily on first call; the instance holds no fields of its own, since every member is
	 * static.
	 */
	public static VolleyHelper getInstance() {
		if (instance == null) {
			instance = new VolleyHelper();
		}
		return instance;
	}
	
	//--------------------------------------------------------------
	// 方法名  	： init
	// 功能  	： 初始化
	// 返回值  	： 无
	//--------------------------------------------------------------
	public static void init(Context context) {
		// Passes no custom stack and trustAllSsl false, so on API 9 and later this is a plain
		// HurlStack.
		requestQueue = newRequestQueue(context, false);
		// The ImageLoader runs its image requests through the same queue, and each init supplies a
		// new memory cache.
		imageLoader = new ImageLoader(requestQueue, new VolleyImageCacheHelper());
	}

	public static RequestQueue getRequestQueue() {
		if (requestQueue != null) {
			return requestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	/**
	 * A null tag leaves any tag already set on the request untouched; cancelAll can only reach
	 * requests that carry a tag.
	 */
	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		// If init has not run, requestQueue is null and this line throws NullPointerException
		// rather than the IllegalStateException that getRequestQueue gives.
		requestQueue.add(request);
	}

	public static void cancelAll(Object tag) {
		// Volley matches tags by identity (==), so the same object passed to addRequest must be
		// used here; a null tag makes Volley throw IllegalArgumentException.
		requestQueue.cancelAll(tag);
	}

	//--------------------------------------------------------------
	// 方法名  	： getImageLoader
	// 功能  	： 获取imageLoader[以url 、宽 、高形式加载网络图]
	// 返回值  	： ImageLoader
	//--------------------------------------------------------------
	public static ImageLoader getImageLoader() {
		if (imageLoader != null) {
			return imageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}

	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, null, false);
	}

	/**
	 * Both overloads leave the stack null, so newRequestQueue chooses one by API level.
	 */
	public static RequestQueue newRequestQueue(Context context, boolean trustAllSsl) {
		return newRequestQueue(context, null, trustAllSsl);
	}

	@SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable() {
		// Environment.isExternalStorageRemovable exists only from API 9, so older devices always
		// get true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	public static String getDiskCacheDir(Context context) {
		String cachePath = null;
		try {
			// Uses the external cache when storage is mounted or built in and its cache dir is there.
			// Otherwise it uses the internal cache dir. Both paths end in "volley".
			if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
				// Concatenating the File uses its path string, for example <external
				// cache>/volley.
				cachePath = context.getExternalCacheDir() + File.separator + DEFAULT_CACHE_DIR;
			} else {
				cachePath = context.getCacheDir().getPath() + File.separator + DEFAULT_CACHE_DIR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 如果无法拿到外部扩展存储卡则拿内部储存空间作为网络缓存目录
			cachePath = context.getCacheDir().getPath() + File.separator + DEFAULT_CACHE_DIR;
		}
		// Every branch assigns cachePath, so the method returns a path unless the internal
		// fallback itself throws.
		return cachePath;
	}
}
