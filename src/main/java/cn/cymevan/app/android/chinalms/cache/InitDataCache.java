/*
 * Stores strings and JSON objects as files in a cache subfolder of the app, one file per key. The
 * static get method creates the folder if needed and returns a new instance bound to it. put
 * writes the value and getAsString or getAsJSONObject reads it back. Each key first loses its
 * query part through stripQuery, and the file name is then the decimal hashCode of what is left.
 */
package cn.cymevan.app.android.chinalms.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 简单的数据缓存类
 *
 */
public class InitDataCache {
	/**
	 * 缓存目录名
	 */
	private static final String CACHE_DIR_NAME = "data_cache";
	/**
	 * 同步锁
	 */
	private static final byte[] cacheLock = new byte[4];
	/**
	 * 缓存目录
	 */
	private File cacheDir = null;
	
	/**
	 * 在context中创建一个新的缓存
	 * @param cacheDir —— 让这个缓存使用指定的目录
	 * @param context —— 在缓存目录不可用的情况下，使用它创建缓存
	 */
	private InitDataCache(File cacheDir, Context context) {
		// An existing folder is used as given; otherwise the path is rebuilt from the context but
		// not created here, since get has already tried to create it.
		if (cacheDir != null && cacheDir.exists()) {
			this.cacheDir = cacheDir;
		} else {
			// 缓存目录无效
			this.cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
		}
	}
	
	/**
	 * 打开一个缓存通道
	 * @param context
	 * @return 这个缓存
	 */
	public static InitDataCache get(Context context) {
		
		// 缓存目录
		File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);

		// 缓存目录不存在
		if (!cacheDir.exists()) {
			// The lock is static, so all instances share it; the exists check is repeated inside
			// it so that only one thread calls mkdirs.
			synchronized (cacheLock) {
				// 双重检查
				cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
			}
		}
		// 创建一个新的缓存
		return new InitDataCache(cacheDir, context);
	}

	/**
	 * 取得一个缓存文件的句柄
	 * @param key
	 * @return 这个缓存
	 */
	private File getCacheFile(String key) {
		// The file name is the key's hashCode as decimal text, which can be negative, for example
		// "-1234567".
		return new File(cacheDir, key.hashCode() + "");
	}
	
	 /**
     * 返回key所对应的JSON对象
     * @param key
     * @return JSON对象，如果找不到key对应的JSON对象，返回null
     */
    public JSONObject getAsJSONObject(String key) {
	    String JSONString = getAsString(key);
	    JSONObject obj = null;
	    try {
	        if (JSONString != null) {
	            obj = new JSONObject(JSONString);
	        }
        } catch (Exception e) {
	        e.printStackTrace();
        }
	    return obj;
    }
	
	/**
	 * 返回key所对应的String对象
	 * @param key
	 * @return
	 */
	public String getAsString(String key) {
		String ret = null;
		// Keys that differ only in their query string, such as "a/b?x=1" and "a/b?x=2", both
		// become "a/b" and share one file.
		File cacheFile = getCacheFile(stripQuery(key));
		if (cacheFile.exists()) {
			String read;
			String content = "";
			BufferedReader reader = null;
			
			try {
				reader = new BufferedReader(
						new FileReader(cacheFile));
				// readLine drops line terminators, so the returned text is the stored content
				// joined without its line breaks; this does not matter for JSON.
				while ((read = reader.readLine()) != null) {
					content += read;
				}
				// ret is set only after the whole file is read, so an IOException part way through
				// returns null rather than partial text.
				ret = content;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 将key所对应的数据应答设置为String
	 * @param key —— key
	 * @param value —— key 所对应的应答值
	 * @return
	 */
	public String put(String key, String value) {
		String ret = null;
	    File cacheFile = getCacheFile(stripQuery(key));
		BufferedWriter writer = null;
		try {
			// FileWriter without an append flag replaces any earlier value for the key.
			writer = new BufferedWriter(
			        new FileWriter(cacheFile), 1024);
        	writer.write(value);
        	
        	// The absolute path is the success result; on IOException the method returns null.
        	ret = cacheFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					// The nested finally makes close run even when flush throws.
					try {
						writer.flush();
					} finally {
						writer.close();
					}
		        } catch (IOException e) {
		        	e.printStackTrace();
		        }
			}
		}
		return ret;
	}
	

    /**
     * 将key所对应的数据应答设置为String
     * @param jo
     */
    public void put(String key, JSONObject jo) {
	    put(key, jo.toString());
    }
	
	
	/**
	 * 去掉查询条件
	 * @param url
	 * @return
	 */
	private String stripQuery(String url) {
		String key = null;
		if (url != null && !"".equals(url)) {
			key = url;
			int pos = url.indexOf("?");
			if (pos > 0) {
				key = url.substring(0, pos);
			}
		}
		return key;
	}
}
