package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /user.getSubListV2.do: the subscribed columns, each with its newest videos. totalCount
 * stays a string as received.
 */
public class MySubscibeBean extends JsonBeanBase {

	private static final long serialVersionUID = 4029938935116744986L;

	private String totalCount;
	private ArrayList<NewVodBean> newvodList;

	public String getTotalCount() {
		return totalCount;
	}

	public ArrayList<NewVodBean> getNewvodList() {
		return newvodList;
	}

	/**
	 * One subscribed column. Not static, like the other beans' inner classes.
	 */
	public class NewVodBean implements Serializable {
		private static final long serialVersionUID = 4198928746005688738L;
		private String columnId;
		private String columnName;
		private String columnImage;
		private String publishTime;
		private ArrayList<VodBean> vodList;

		public String getColumnId() {
			return columnId;
		}

		public String getColumnName() {
			return columnName;
		}

		public String getColumnImage() {
			return columnImage;
		}

		public String getPublishTime() {
			return publishTime;
		}

		public ArrayList<VodBean> getVodList() {
			return vodList;
		}
	}

	/**
	 * One video of a subscribed column.
	 */
	public class VodBean implements Serializable {
		private static final long serialVersionUID = 5645899588291456284L;
		private String id;
		private String vodTitle;
		private String vodImage;

		public String getId() {
			return id;
		}

		public String getVodTitle() {
			return vodTitle;
		}

		public String getVodImage() {
			return vodImage;
		}
	}
}
