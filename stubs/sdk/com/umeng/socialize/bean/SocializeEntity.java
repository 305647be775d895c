// Stand-in for Umeng social's com.umeng.socialize.bean.SocializeEntity: what one social service
// shares (title, text, image and link), handed back to the share listener.
package com.umeng.socialize.bean;

public class SocializeEntity {

	private String shareTitle;
	private String shareContent;
	private String shareImage;
	private String targetUrl;

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
