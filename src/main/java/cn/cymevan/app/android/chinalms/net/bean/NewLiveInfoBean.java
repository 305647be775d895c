/*
 * Describes one live item: title, start, source, intro and id, plus three codes for status, type
 * and appointment state, with int constants for the values those codes take. It implements
 * Serializable directly, and the fixed serialVersionUID lets earlier serialized instances still be
 * read as long as the field set stays compatible.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

public class NewLiveInfoBean implements Serializable {
	private static final long serialVersionUID = -8685220030501784748L;

	/**
	 * Values for liveStatus; a liveStatus that was never set stays 0, which matches none of these
	 * three.
	 */
	public static final int LIVE_STATUS_READY = 1;
	public static final int LIVE_STATUS_LIVE = 2;
	public static final int LIVE_STATUS_REPLAY = 3;

	/**
	 * These constants are ints, but liveType is stored as a String, so a comparison must parse it
	 * or compare against the digit text.
	 */
	public static final int LIVE_TYPE_TRIAL = 1;
	public static final int LIVE_TYPE_CONFERENCE = 2;// 会议
	public static final int LIVE_TYPE_OTHER = 3;// 其他

	/**
	 * An int field defaults to 0, so a bean whose liveAppointStatus was never set reads as
	 * UNAPPOINT.
	 */
	public static final int LIVE_APPOINT_STATUS_UNAPPOINT = 0;
	public static final int LIVE_APPOINT_STATUS_APPOINTED = 1;

	private String liveStamp;
	private String liveTitle;
	private String liveStart;
	private int liveStatus;
	private String liveSrc;
	private String liveIntro;
	private String id;
	private int liveAppointStatus;
	private String liveType;
	
	public int getLiveAppointStatus() {
		return liveAppointStatus;
	}

	public void setLiveAppointStatus(int liveAppointStatus) {
		this.liveAppointStatus = liveAppointStatus;
	}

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

	public String getLiveIntro() {
		return liveIntro;
	}

	public void setLiveIntro(String liveIntro) {
		this.liveIntro = liveIntro;
	}

}
