/*
 * Adds one tag to the Umeng push agent's tag manager on a background thread, using only the first
 * argument. It returns the result's string form, or "Fail" on any exception, which onPostExecute
 * ignores.
 */
package cn.cymevan.app.android.chinalms.push.tag;

import android.os.AsyncTask;

import com.umeng.message.PushAgent;

public class AddTagTask extends AsyncTask<String, Void, String> {

	private PushAgent pushAgent;

	public AddTagTask(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	@Override
	protected String doInBackground(String... tags) {
		String result;
		try {
			result = pushAgent.getTagManager().add(tags[0]).toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = "Fail";
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {

	}

}
