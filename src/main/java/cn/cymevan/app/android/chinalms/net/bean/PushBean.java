/*
 * Holds one push payload: a type and typeid, a start time, an h5url and a video id, each with a
 * plain getter and setter. It implements Serializable itself.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

public class PushBean implements Serializable {

	private static final long serialVersionUID = -7024760701014144219L;
	private String type;
	private String typeid;
	/**
	 * A boxed Long, so it may be null; unboxing it into a long while null throws
	 * NullPointerException.
	 */
	private Long livestart;// 直播开始时间
	private String h5url;
	private String topicvid;// 视频id

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public Long getLivestart() {
		return livestart;
	}

	public void setLivestart(Long livestart) {
		this.livestart = livestart;
	}

	public String getTopicvid() {
		return topicvid;
	}

	public void setTopicvid(String topicvid) {
		this.topicvid = topicvid;
	}

	public String getH5url() {
		return h5url;
	}

	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
}
