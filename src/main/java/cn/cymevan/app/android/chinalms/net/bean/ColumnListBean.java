/*
 * Holds a list of columns, each a nested ColumnInfo with a title, an image and an id, all kept as
 * Strings.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnListBean extends JsonBeanBase {

	private static final long serialVersionUID = -8320187791698794683L;

	/**
	 * Null until set; the getter hands back the same list, not a copy.
	 */
	private ArrayList<ColumnInfo> colList;

	/**
	 * A non-static inner class, so each ColumnInfo needs an enclosing ColumnListBean.
	 */
	public class ColumnInfo implements Serializable {

		private static final long serialVersionUID = 1896065455850884467L;
		private String colTitle;
		private String colImage;
		private String id;

		public String getColTitle() {
			return colTitle;
		}

		public void setColTitle(String colTitle) {
			this.colTitle = colTitle;
		}

		public String getColImage() {
			return colImage;
		}

		public void setColImage(String colImage) {
			this.colImage = colImage;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

	public ArrayList<ColumnInfo> getColList() {
		return colList;
	}

	public void setColList(ArrayList<ColumnInfo> colList) {
		this.colList = colList;
	}

}
