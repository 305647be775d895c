/*
 * Describes one live entry. It holds the id, title, start and stamp text, type, status, booking
 * state and video source, together with int constants for the status, booking and type codes.
 * liveStatus and liveAppointStatus are ints and compare directly with their constants. liveType is
 * a String, so it must be parsed before matching: Integer.parseInt("2") equals
 * LIVE_TYPE_CONFERENCE. Unlike BespeakRecordBean's nested class of the same name, this class
 * stands alone and implements Serializable directly.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

public class LiveInfoBean implements Serializable {

	/** 预约状态：已预约 */
	public final static int LIVE_APPOINT_STATUS_APPOINTED = 1;
	/** 预约状态：未预约 */
	public final static int LIVE_APPOINT_STATUS_UNAPPOINT = 0;

	/** 直播状态：预告 */
	public final static int LIVE_STATUS_READY = 1;
	/** 直播状态：直播中 */
	public final static int LIVE_STATUS_LIVE = 2;
	/** 直播状态：回放 */
	public final static int LIVE_STATUS_REPLAY = 3;

	/** 直播类型：免费试听 */
	public final static int LIVE_TYPE_TRIAL = 1;
	/** 直播类型：学术会议 */
	public final static int LIVE_TYPE_CONFERENCE = 2;
	/** 直播类型：其他 */
	public final static int LIVE_TYPE_OTHER = 3;

	private static final long serialVersionUID = -4238976031239537649L;

	private String id;
	/** 直播类型，1：免费试听、2：学术会议、3：其它  */
	private String liveType;
	private String liveTitle;
	/**
	 * liveStart and liveStamp are kept as delivered text; no date parsing happens here.
	 */
	private String liveStart;
	private String liveStamp;
	/** 1：预约，2：直播，3：回放 */
	private int liveStatus;
	/** 是否预约 */
	private int liveAppointStatus;
	/** 视频url */
	private String liveSrc;

	public int getLiveAppointStatus() {
		return liveAppointStatus;
	}

	public void setLiveAppointStatus(int liveAppointStatus) {
		this.liveAppointStatus = liveAppointStatus;
	}

	/**
	 * An unset liveStatus is 0, which matches no LIVE_STATUS_* value. An unset liveAppointStatus is
	 * also 0, which reads as LIVE_APPOINT_STATUS_UNAPPOINT.
	 */
	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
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

	public String getLiveSrc() {
		return liveSrc;
	}

	public void setLiveSrc(String liveSrc) {
		this.liveSrc = liveSrc;
	}

}
