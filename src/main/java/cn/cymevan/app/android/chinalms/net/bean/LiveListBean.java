/*
 * Holds the day's lives as a LiveInfoBean list, on top of the code and message that every reply
 * carries.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.util.ArrayList;

/**
 * Reply of /live.getShowByDay.do: the day's lives.
 */
public class LiveListBean extends JsonBeanBase {

	private static final long serialVersionUID = 8642328324663639697L;

	private ArrayList<LiveInfoBean> liveList;

	public ArrayList<LiveInfoBean> getLiveList() {
		return liveList;
	}
}
