package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /user.getHisList.do: one page of the play history. totalCount stays a string as
 * received.
 */
public class PlayRecordBean extends JsonBeanBase {

	private static final long serialVersionUID = 3423567633130110377L;

	private String totalCount;
	private ArrayList<NewVodListBean> newvodList;

	public String getTotalCount() {
		return totalCount;
	}

	public ArrayList<NewVodListBean> getNewvodList() {
		return newvodList;
	}

	/**
	 * One played video. Not static, like the other beans' inner classes.
	 */
	public class NewVodListBean implements Serializable {
		private static final long serialVersionUID = -5425273439930800602L;
		private String id;
		private String vodTitle;
		private String vodImage;
		private String playNum;
		private String vodTimeLen;

		public String getId() {
			return id;
		}

		public String getVodTitle() {
			return vodTitle;
		}

		public String getVodImage() {
			return vodImage;
		}

		public String getPlayNum() {
			return playNum;
		}

		public String getVodTimeLen() {
			return vodTimeLen;
		}
	}
}
