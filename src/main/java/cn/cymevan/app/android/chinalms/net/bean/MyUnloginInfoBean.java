/*
 * Carries a nested HisRcBean record plus the ispush and appointCount strings, each behind a getter
 * and setter that do no checks; every field stays null until it is set.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

public class MyUnloginInfoBean extends JsonBeanBase{
	private static final long serialVersionUID = 4469457427004745173L;
	private HisRcBean hisRc;
	public HisRcBean getHisRc() {
		return hisRc;
	}
	public void setHisRc(HisRcBean hisRc) {
		this.hisRc = hisRc;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to an enclosing
	 * MyUnloginInfoBean and can only be created through one.
	 */
	public class HisRcBean implements Serializable{
		private static final long serialVersionUID = -1516364653776904940L;
		private String vodTitle;
		private String publishTime;
		public String getVodTitle() {
			return vodTitle;
		}
		public void setVodTitle(String vodTitle) {
			this.vodTitle = vodTitle;
		}
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		
	}
	/**
	 * Held as a String rather than a boolean, so any test on it compares text.
	 */
	private String ispush;
	public String getIspush() {
		return ispush;
	}
	public void setIspush(String ispush) {
		this.ispush = ispush;
	}
	private String appointCount;

	public String getAppointCount() {
		return appointCount;
	}
	public void setAppointCount(String appointCount) {
		this.appointCount = appointCount;
	}
}
