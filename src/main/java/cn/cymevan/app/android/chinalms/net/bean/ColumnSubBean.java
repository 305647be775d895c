package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /column.sub.do: 1 subscribed, 0 not subscribed.
 */
public class ColumnSubBean extends JsonBeanBase {

	private static final long serialVersionUID = -909772272381038925L;

	private int status;

	public int getStatus() {
		return status;
	}
}
