/*
 * Carries the fields of a version-check reply as Strings, among them version code, publish time,
 * file size, update path and share path. Callers convert values themselves. For example,
 * versionCode must be parsed before comparing, because as text "10" sorts before "9".
 */
package cn.cymevan.app.android.chinalms.net.bean;

public class CheckVersionBean extends JsonBeanBase {

	private static final long serialVersionUID = -6016192930977176582L;

	private String versionCode;// 版本号
	private String publishTime;// 发布日期
	private String versionDesc;// 版本描述
	/**
	 * Kept as text; nothing here turns it into a boolean, so the caller decides which value means
	 * optional.
	 */
	private String isoptional;// 是否可选
	/**
	 * Stored exactly as delivered; no unit is fixed by this class.
	 */
	private String fileSize;// 文件大小
	private String updatePath;// 更新包路径
	private String bugDesc;// 版本bug描述

	private String sharePath;   //分享的地址

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public String getIsoptional() {
		return isoptional;
	}

	public void setIsoptional(String isoptional) {
		this.isoptional = isoptional;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getUpdatePath() {
		return updatePath;
	}

	public void setUpdatePath(String updatePath) {
		this.updatePath = updatePath;
	}

	public String getBugDesc() {
		return bugDesc;
	}

	public void setBugDesc(String bugDesc) {
		this.bugDesc = bugDesc;
	}

	public String getSharePath() {
		return sharePath;
	}

	public void setSharePath(String sharePath) {
		this.sharePath = sharePath;
	}
}
