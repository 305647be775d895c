/*
 * Holds search-page data: an array of hot words and a list of HotSearchListBean video entries,
 * each behind a getter and setter that store and return the same reference without copying. Every
 * field stays null until set, so callers must check before iterating.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBean extends JsonBeanBase {
	private static final long serialVersionUID = -2276410003071947148L;
	private ArrayList<HotSearchListBean> hotSearchList;
	private String[] hotwords;

	public String[] getHotwords() {
		return hotwords;
	}

	public void setHotwords(String[] hotwords) {
		this.hotwords = hotwords;
	}

	public ArrayList<HotSearchListBean> getHotSearchList() {
		return hotSearchList;
	}

	public void setHotSearchList(ArrayList<HotSearchListBean> hotSearchList) {
		this.hotSearchList = hotSearchList;
	}

	/**
	 * A non-static inner class, so each entry holds a reference to its enclosing SearchBean and
	 * can only be made through one. It has the same fields as SearchResultBean.TopListBean but is
	 * a separate type, so the two cannot be assigned to each other.
	 */
	public class HotSearchListBean implements Serializable{
		private static final long serialVersionUID = 7430800984813823414L;
		private String id;//视频id
		private String vodTitle;//视频标题
		private String vodImage;//视频封面
		private String type;//视频类型
		/**
		 * Duration, release time and play count are all strings here, so sorting or summing them
		 * needs parsing first.
		 */
		private String vodTimeLen;//视频时长
		private String releaseTime;//视频发布时间
		private String playNum;//视频播放量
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
}
