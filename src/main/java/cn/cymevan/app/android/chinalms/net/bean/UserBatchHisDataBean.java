/*
 * Wraps one list of TimeLenDataBean items in a Serializable holder; the list is null until
 * setTimelen runs, and the getter returns it without copying.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBatchHisDataBean implements Serializable {

	private static final long serialVersionUID = 578030378031421958L;

	private ArrayList<TimeLenDataBean> timelen;

	public ArrayList<TimeLenDataBean> getTimelen() {
		return timelen;
	}

	public void setTimelen(ArrayList<TimeLenDataBean> timelen) {
		this.timelen = timelen;
	}
}
