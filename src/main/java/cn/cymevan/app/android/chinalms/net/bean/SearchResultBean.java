/*
 * Holds one page of search results: totalPage and totalCount as strings, and a list of TopListBean
 * video entries. The getters and setters store and return these references unchanged.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultBean extends JsonBeanBase {
	private static final long serialVersionUID = -6714970332027487339L;
	/**
	 * Paging totals arrive as text, so parse them before comparing; in string order "10" sorts
	 * before "9".
	 */
	private String totalPage;
	private String totalCount;
	private ArrayList<TopListBean> topList;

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

	public ArrayList<TopListBean> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<TopListBean> topList) {
		this.topList = topList;
	}

	/**
	 * A non-static inner class, so each entry keeps a reference to the SearchResultBean it was
	 * made through. Its fields match SearchBean.HotSearchListBean one for one, yet the two types
	 * stay distinct, and a change to one is not carried over to the other.
	 */
	public class TopListBean implements Serializable {
		private static final long serialVersionUID = 4603848165660842822L;
		private String id;// 视频id
		private String vodTitle;// 视频标题
		private String vodImage;// 视频封面
		private String type;// 视频类型
		private String vodTimeLen;// 视频时长
		private String releaseTime;// 视频发布时间
		private String playNum;// 视频播放量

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
