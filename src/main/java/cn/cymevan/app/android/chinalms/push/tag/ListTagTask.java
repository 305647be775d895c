/*
 * Fetches the push agent's current tags in the background, then on the UI thread adds the tag
 * given to execute. When 60 or more tags already exist, it first starts deletes for the first 30,
 * skipping AppConstValue.PUSH_TAG. If listing fails, the list is empty and the tag is still added.
 */
package cn.cymevan.app.android.chinalms.push.tag;

import android.os.AsyncTask;

import cn.cymevan.app.android.chinalms.helper.AppConstValue;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ListTagTask extends AsyncTask<String, Void, List<String>> {

	private String tag = "";
	private PushAgent pushAgent;

	public ListTagTask(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	@Override
	protected List<String> doInBackground(String... tags) {
		// Stored so that onPostExecute, which receives only the list, knows which tag to add.
		tag = tags[0];
		List<String> result = new ArrayList<String>();
		try {
			result = new ArrayList<String>(pushAgent.getTagManager().list());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<String> result) {
		if (result != null) {
			// For example, with 65 tags the entries at indexes 0 to 29 are deleted, each as its
			// own task, leaving at most 35 before the add.
			if (result.size() >= 60) {
				for (int i = 0; i < 30; i++) {
					if (!result.get(i).equals(AppConstValue.PUSH_TAG)) {
						new DeleteTagTask(pushAgent).execute(result.get(i));
					}
				}
				new AddTagTask(pushAgent).execute(tag);
			} else {
				new AddTagTask(pushAgent).execute(tag);
			}

		}
	}
}
