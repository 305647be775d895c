package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /vod.getSubjectDetail.do: the topic's header picture, description and title.
 */
public class Special2DetailBean extends JsonBeanBase {

	private static final long serialVersionUID = 5184115465042714520L;

	private String image;
	private String desc;
	private String title;

	public String getImage() {
		return image;
	}

	public String getDesc() {
		return desc;
	}

	public String getTitle() {
		return title;
	}
}
