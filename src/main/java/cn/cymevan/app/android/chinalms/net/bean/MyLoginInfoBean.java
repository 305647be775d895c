/*
 * Holds two counts, subCount and hisCount, as strings beside what JsonBeanBase carries; the
 * setters do no checks, so callers must parse the text before doing arithmetic.
 */
package cn.cymevan.app.android.chinalms.net.bean;

public class MyLoginInfoBean extends JsonBeanBase {
	private static final long serialVersionUID = 4597040310725844343L;
	private String subCount;
	private String hisCount;
	public String getSubCount() {
		return subCount;
	}
	public void setSubCount(String subCount) {
		this.subCount = subCount;
	}
	public String getHisCount() {
		return hisCount;
	}
	public void setHisCount(String hisCount) {
		this.hisCount = hisCount;
	}
	
}
