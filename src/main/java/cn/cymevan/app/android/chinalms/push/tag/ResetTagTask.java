/*
 * Calls reset on the push agent's tag manager on a background thread, ignoring any arguments. It
 * returns the result's string form, or "Fail" on exception, and onPostExecute does nothing with
 * it.
 */
package cn.cymevan.app.android.chinalms.push.tag;

import android.os.AsyncTask;

import com.umeng.message.PushAgent;

public class ResetTagTask extends AsyncTask<String, Void, String> {

	private PushAgent pushAgent;

	public ResetTagTask(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	@Override
	protected String doInBackground(String... tags) {
		String result;
		try {
			result = pushAgent.getTagManager().reset().toString();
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
