/*
 * Wraps a list of NewLiveInfoBean items; getLiveList returns the stored list itself, null until
 * set, so a caller's edits change the bean.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.util.ArrayList;

public class NewLiveListBean extends JsonBeanBase {

	private static final long serialVersionUID = -7126433340501825412L;
	private ArrayList<NewLiveInfoBean> liveList;

	public ArrayList<NewLiveInfoBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(ArrayList<NewLiveInfoBean> liveList) {
		this.liveList = liveList;
	}
}
