/*
 * Holds a list of live entries on top of what the JsonBeanBase parent carries. Inside this class,
 * the name LiveInfoBean refers to the nested class, not the package's top-level LiveInfoBean. The
 * nested class stores every field as a String, including liveStatus, which the top-level class
 * keeps as an int.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BespeakRecordBean extends JsonBeanBase {

	private static final long serialVersionUID = 7458902963457756331L;

	/**
	 * Null until set; the getter returns the stored list itself, so edits through it change this
	 * bean.
	 */
	private ArrayList<LiveInfoBean> liveList;

	/**
	 * A non-static inner class, so each entry can only be created through an enclosing
	 * BespeakRecordBean and keeps a reference to it.
	 */
	public class LiveInfoBean implements Serializable {

		private static final long serialVersionUID = -5373205135024803951L;
		private String liveStatus;
		private String liveTitle;
		private String liveStamp;
		private String id;
		private String liveType;
		private String liveStart;

		public String getLiveStatus() {
			return liveStatus;
		}

		public void setLiveStatus(String liveStatus) {
			this.liveStatus = liveStatus;
		}

		public String getLiveTitle() {
			return liveTitle;
		}

		public void setLiveTitle(String liveTitle) {
			this.liveTitle = liveTitle;
		}

		public String getLiveStamp() {
			return liveStamp;
		}

		public void setLiveStamp(String liveStamp) {
			this.liveStamp = liveStamp;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLiveType() {
			return liveType;
		}

		public void setLiveType(String liveType) {
			this.liveType = liveType;
		}

		public String getLiveStart() {
			return liveStart;
		}

		public void setLiveStart(String liveStart) {
			this.liveStart = liveStart;
		}
	}

	public ArrayList<LiveInfoBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(ArrayList<LiveInfoBean> liveList) {
		this.liveList = liveList;
	}

}
