/*
 * Groups the lists of a main page reply: topic pictures, live entries, column video groups and
 * ads. Each NewVideoBean group holds an id, a name and its own list of NewVideoInfoBean entries,
 * so videos sit two levels deep, under colList and then vodList. TopPicBean keeps its type as an
 * int to match against the TOP_PIC_TYPE_* constants. TopPicTypeEnum renders codes 1 to 3 as text.
 * liveList uses the package's top-level LiveInfoBean, because this class declares no nested class
 * of that name.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MainListBean extends JsonBeanBase {

	private static final long serialVersionUID = 2712916186864744274L;

	private ArrayList<TopPicBean> topicList;
	private ArrayList<LiveInfoBean> liveList;
	/**
	 * Typed as NewVideoBean column groups, not ColumnListBean's ColumnInfo, despite sharing the
	 * colList name.
	 */
	private ArrayList<NewVideoBean> colList;
	private ArrayList<AdvDataBean> advList;

	/**
	 * One video inside a group; every field is a String, including vodNum, so numeric use needs
	 * parsing.
	 */
	public class NewVideoInfoBean implements Serializable {
		private static final long serialVersionUID = -7524752705728014836L;
		private String vodTimeLen;
		private String vodTitle;
		private String vodImage;
		private String id;
		private String vodNum;

		public String getVodNum() {
			return vodNum;
		}

		public void setVodNum(String vodNum) {
			this.vodNum = vodNum;
		}

		public String getVodTitle() {
			return vodTitle;
		}

		public void setVodTitle(String vodTitle) {
			this.vodTitle = vodTitle;
		}

		public String getVodImage() {
			return vodImage;
		}

		public void setVodImage(String vodImage) {
			this.vodImage = vodImage;
		}

		public String getVodTimeLen() {
			return vodTimeLen;
		}

		public void setVodTimeLen(String vodTimeLen) {
			this.vodTimeLen = vodTimeLen;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

	/**
	 * A non-static inner class; each group and its vodList belong to an enclosing MainListBean.
	 */
	public class NewVideoBean implements Serializable {

		private static final long serialVersionUID = 7006243127365275299L;
		private String columnId;
		private String columnName;
		private ArrayList<NewVideoInfoBean> vodList;

		public String getColumnId() {
			return columnId;
		}

		public void setColumnId(String columnId) {
			this.columnId = columnId;
		}

		public String getColumnName() {
			return columnName;
		}

		public void setColumnName(String columnName) {
			this.columnName = columnName;
		}

		public ArrayList<NewVideoInfoBean> getVodList() {
			return vodList;
		}

		public void setVodList(ArrayList<NewVideoInfoBean> vodList) {
			this.vodList = vodList;
		}
	}

	public class TopPicBean implements Serializable {

		private static final long serialVersionUID = 1204904517104514082L;
		/**
		 * These compile-time constants are allowed inside an inner class. An unset type is 0 and
		 * matches none of them.
		 */
		public static final int TOP_PIC_TYPE_DEMAND = 1;
		public static final int TOP_PIC_TYPE_TOPICS = 2;
		public static final int TOP_PIC_TYPE_UNIQUE = 3;
		public static final int TOP_PIC_TYPE_HTML5 = 4;

		private String topicTitle;
		private String topicImage;
		/**
		 * An int here, while the other beans in this package hold ids as Strings.
		 */
		private int id;
		private int type;
		/**
		 * Stored as delivered; nothing in this class orders topicList by it.
		 */
		private int sort;

		public String getTopicImage() {
			return topicImage;
		}

		public void setTopicImage(String topicImage) {
			this.topicImage = topicImage;
		}

		public String getTopicTitle() {
			return topicTitle;
		}

		public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}
	}

	/**
	 * 轮播推荐类型
	 */
	public enum TopPicTypeEnum {
		/**
		 * Only codes 1 to 3 exist here; TopPicBean's TOP_PIC_TYPE_HTML5 value 4 has no enum
		 * counterpart.
		 */
		DEMAND(1),
		TOPICS(2),
		UNIQUE(3);

		private int nCode;

		private TopPicTypeEnum(int _nCode) {
			this.nCode = _nCode;
		}

		@Override
		public String toString() {
			// TOPICS.toString() returns "2", but name() is still "TOPICS", so
			// TopPicTypeEnum.valueOf("2") throws IllegalArgumentException.
			return String.valueOf(this.nCode);
		}
	}

	public ArrayList<TopPicBean> getTopicList() {
		return topicList;
	}

	public void setTopicList(ArrayList<TopPicBean> topicList) {
		this.topicList = topicList;
	}

	public ArrayList<LiveInfoBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(ArrayList<LiveInfoBean> liveList) {
		this.liveList = liveList;
	}

	public ArrayList<NewVideoBean> getColList() {
		return colList;
	}

	public void setColList(ArrayList<NewVideoBean> colList) {
		this.colList = colList;
	}

	public ArrayList<AdvDataBean> getAdvList() {
		return advList;
	}

	public void setAdvList(ArrayList<AdvDataBean> advList) {
		this.advList = advList;
	}

}
