package cn.cymevan.app.android.chinalms.net.bean;

import java.util.ArrayList;

/**
 * Reply of /column.getSubjectRecList.do: one page of a topic's items and the total item count.
 */
public class IndexRecListBean extends JsonBeanBase {

	private static final long serialVersionUID = 5458602490285227121L;

	private int totalCount;
	private ArrayList<RecContentItemBean> cntList;

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<RecContentItemBean> getCntList() {
		return cntList;
	}
}
