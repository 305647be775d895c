package cn.cymevan.app.android.chinalms.net.bean;

import java.util.ArrayList;

/**
 * Reply of /live.getLiveDetail.do. liveStatus is a string here; "3" is a replay, the only one
 * that can seek. topList holds the recommended videos.
 */
public class LiveVideoDetailBean extends JsonBeanBase {

	private static final long serialVersionUID = -5000774225785144979L;

	private String id;
	private String liveTitle;
	private String liveType;
	private String liveSrc;
	private String liveCnt;
	private String liveImage;
	private String liveStatus;
	private String sdUrl;
	private String hdUrl;
	private ArrayList<VideoDetailBean> topList;

	public String getId() {
		return id;
	}

	public String getLiveTitle() {
		return liveTitle;
	}

	public String getLiveType() {
		return liveType;
	}

	public String getLiveSrc() {
		return liveSrc;
	}

	public String getLiveCnt() {
		return liveCnt;
	}

	public String getLiveImage() {
		return liveImage;
	}

	public String getLiveStatus() {
		return liveStatus;
	}

	public String getSdUrl() {
		return sdUrl;
	}

	public String getHdUrl() {
		return hdUrl;
	}

	public ArrayList<VideoDetailBean> getTopList() {
		return topList;
	}
}
