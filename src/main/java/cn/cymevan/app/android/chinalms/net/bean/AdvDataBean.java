/*
 * Holds one advert's id, image, name and request address. The fields have no setters, so whatever
 * reads the reply fills them directly.
 */
package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

/**
 * One advert of MainListBean.advList.
 */
public class AdvDataBean implements Serializable {

	/**
	 * Fixed so that serialized adverts stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = -2857240149130508882L;

	private String advId;
	private String advImg;
	private String advName;
	private String advReqAddress;

	public String getAdvId() {
		return advId;
	}

	public String getAdvImg() {
		return advImg;
	}

	public String getAdvName() {
		return advName;
	}

	public String getAdvReqAddress() {
		return advReqAddress;
	}
}
