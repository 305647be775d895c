// Stand-in for Umeng push's tag manager (com.umeng.message.tag.TagManager): keeps the device's tags,
// in the order they were added, in the app's SharedPreferences, so list returns what add put.
package com.umeng.message.tag;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagManager {

	private static final String PREFS_NAME = "umeng_push_stand_in_tags";
	private static final String KEY_TAGS = "tags";

	private final SharedPreferences prefs;

	public TagManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public synchronized Result add(String... tags) throws Exception {
		List<String> kept = list();
		for (String tag : tags) {
			if (!kept.contains(tag)) {
				kept.add(tag);
			}
		}
		save(kept);
		return new Result("add", tags, kept.size());
	}

	public synchronized Result delete(String... tags) throws Exception {
		List<String> kept = list();
		kept.removeAll(Arrays.asList(tags));
		save(kept);
		return new Result("delete", tags, kept.size());
	}

	public synchronized Result reset() throws Exception {
		save(new ArrayList<String>());
		return new Result("reset", new String[0], 0);
	}

	public synchronized List<String> list() throws Exception {
		JSONArray array = new JSONArray(prefs.getString(KEY_TAGS, "[]"));
		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			tags.add(array.getString(i));
		}
		return tags;
	}

	private void save(List<String> tags) {
		prefs.edit().putString(KEY_TAGS, new JSONArray(tags).toString()).commit();
	}

	/** What a tag call did: its name, the tags it was given and how many tags the device now has. */
	public static class Result {
		public final String status = "ok";
		public final String action;
		public final String[] tags;
		public final int remain;

		Result(String action, String[] tags, int remain) {
			this.action = action;
			this.tags = tags;
			this.remain = remain;
		}

		@Override
		public String toString() {
			return "Result{status=" + status + ", action=" + action + ", tags=" + Arrays.toString(tags) + ", remain=" + remain + "}";
		}
	}
}
