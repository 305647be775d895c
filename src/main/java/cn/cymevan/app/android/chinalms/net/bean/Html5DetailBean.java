/*
 * Carries four String values, html5Title, html5Url, html5Share and html5Image, on top of what
 * JsonBeanBase holds. Each value stays null until its setter runs.
 */
package cn.cymevan.app.android.chinalms.net.bean;

public class Html5DetailBean extends JsonBeanBase {

	private static final long serialVersionUID = -6579997658583086373L;
	private String html5Title;
	private String html5Url;
	private String html5Share;
	private String html5Image;

	public String getHtml5Title() {
		return html5Title;
	}

	public void setHtml5Title(String html5Title) {
		this.html5Title = html5Title;
	}

	public String getHtml5Url() {
		return html5Url;
	}

	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}

	public String getHtml5Share() {
		return html5Share;
	}

	public void setHtml5Share(String html5Share) {
		this.html5Share = html5Share;
	}

	public String getHtml5Image() {
		return html5Image;
	}

	public void setHtml5Image(String html5Image) {
		this.html5Image = html5Image;
	}

}
