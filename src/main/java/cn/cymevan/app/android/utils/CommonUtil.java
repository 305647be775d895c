package cn.cymevan.app.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class CommonUtil {

	/** Preferences file of the forms that name none. */
	private static final String DEFAULT_PREFS = "user_info";

	private static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * String preference from the default file; "" when absent.
	 */
	public static String getPreference(Context context, String key) {
		return getPreference(context, DEFAULT_PREFS, key);
	}

	/**
	 * String preference from the named file; "" when absent.
	 */
	public static String getPreference(Context context, String file, String key) {
		return prefs(context, file).getString(key, "");
	}

	public static void setPreference(Context context, String key, String value) {
		prefs(context, DEFAULT_PREFS).edit().putString(key, value).commit();
	}

	public static boolean getPreferenceBoolean(Context context, String key, boolean defValue) {
		return prefs(context, DEFAULT_PREFS).getBoolean(key, defValue);
	}

	public static void setPreferenceBoolean(Context context, String key, boolean value) {
		prefs(context, DEFAULT_PREFS).edit().putBoolean(key, value).commit();
	}

	public static void removePreference(Context context, String key) {
		prefs(context, DEFAULT_PREFS).edit().remove(key).commit();
	}

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String mD5crypt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * JSON text {"userId":…,"channelId":…}.
	 */
	public static String writeKeyJson(String userId, String channelId) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("channelId", channelId);
		} catch (JSONException e) {
		}
		return json.toString();
	}

	/**
	 * True when the text is one or more digits only.
	 */
	public static boolean isNumeric(String str) {
		return NUMBER_PATTERN.matcher(str).matches();
	}

	public static boolean isEmailValid(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd"; other text comes back as given.
	 */
	public static String formatDate(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * Size in bytes of a file, or of everything under a directory.
	 */
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += getFileSize(child);
				}
			}
		} else {
			size = file.length();
		}
		return size;
	}

	/**
	 * A size in bytes as text: "512B", "1.5K", "2.25M", "1G".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	/**
	 * Deletes everything under the directory; the directory itself stays.
	 */
	public static void delAllFile(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				delAllFile(child);
			}
			child.delete();
		}
	}
}
