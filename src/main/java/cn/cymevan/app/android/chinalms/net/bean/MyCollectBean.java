/*
 * Holds a page of favorites: a list of FavListBean entries plus totalPage and totalCount. Here the
 * totals are Strings, so a missing value is null rather than 0. Arithmetic needs a parse first,
 * for example Integer.parseInt("3") gives 3.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCollectBean extends JsonBeanBase {

	private static final long serialVersionUID = 6891050963667180756L;

	private ArrayList<FavListBean> favList;
	private String totalPage;
	private String totalCount;

	/**
	 * A non-static inner class; its type field is a String too, so comparing it with int codes
	 * needs a parse.
	 */
	public class FavListBean implements Serializable {

		private static final long serialVersionUID = -6586443607932769545L;

		private String id;
		private String type;
		private String vodTitle;
		private String vodImage;
		private String vodTimeLen;
		/**
		 * Kept as delivered text; no date parsing or ordering happens in this class.
		 */
		private String releaseTime;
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

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getVodTimeLen() {
			return vodTimeLen;
		}

		public void setVodTimeLen(String vodTimeLen) {
			this.vodTimeLen = vodTimeLen;
		}

		public String getReleaseTime() {
			return releaseTime;
		}

		public void setReleaseTime(String releaseTime) {
			this.releaseTime = releaseTime;
		}

		public String getPlayNum() {
			return playNum;
		}

		public void setPlayNum(String playNum) {
			this.playNum = playNum;
		}
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<FavListBean> getFavList() {
		return favList;
	}

	public void setFavList(ArrayList<FavListBean> favList) {
		this.favList = favList;
	}

}
