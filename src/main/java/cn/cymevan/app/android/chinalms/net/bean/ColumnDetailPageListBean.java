/*
 * Holds one page of a column's detail. It carries two lists of videos, recvodList and comvodList,
 * both using the nested ColumnVideoBean type. It also holds the column's id, name, description and
 * image, plus the paging totals. totalPage and totalCount are ints, so a missing value reads as 0,
 * unlike MyCollectBean, where the same totals are Strings and read as null.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnDetailPageListBean extends JsonBeanBase {

	private static final long serialVersionUID = 6587625562411461061L;

	/**
	 * Both lists are null until set, and the getters return the stored lists, not copies.
	 */
	private ArrayList<ColumnVideoBean> recvodList;
	private ArrayList<ColumnVideoBean> comvodList;
	private String colImage;
	private String columnId;
	private String columnName;
	private String columnDesc;
	/**
	 * Primitive, so an unset value is 0 rather than null.
	 */
	private int totalPage;
	private int totalCount;

	/**
	 * A non-static inner class: entries are created through an enclosing bean and keep a reference
	 * to it.
	 */
	public class ColumnVideoBean implements Serializable {

		private static final long serialVersionUID = -8079842263628223417L;
		private String vodTitle;
		private String vodImage;
		private String id;
		/**
		 * Like playNum, this is text, so numeric use needs parsing first, for example
		 * Integer.parseInt("120").
		 */
		private String vodTimeLen;
		private String playNum;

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

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getVodTimeLen() {
			return vodTimeLen;
		}

		public void setVodTimeLen(String vodTimeLen) {
			this.vodTimeLen = vodTimeLen;
		}

		public String getPlayNum() {
			return playNum;
		}

		public void setPlayNum(String playNum) {
			this.playNum = playNum;
		}
	}

	public ArrayList<ColumnVideoBean> getRecvodList() {
		return recvodList;
	}

	public void setRecvodList(ArrayList<ColumnVideoBean> recvodList) {
		this.recvodList = recvodList;
	}

	public ArrayList<ColumnVideoBean> getComvodList() {
		return comvodList;
	}

	public void setComvodList(ArrayList<ColumnVideoBean> comvodList) {
		this.comvodList = comvodList;
	}

	public String getColImage() {
		return colImage;
	}

	public void setColImage(String colImage) {
		this.colImage = colImage;
	}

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

	public String getColumnDesc() {
		return columnDesc;
	}

	public void setColumnDesc(String columnDesc) {
		this.columnDesc = columnDesc;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
