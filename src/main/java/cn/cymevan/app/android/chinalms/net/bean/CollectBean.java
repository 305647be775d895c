package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /user.collection.do: 1 collected, 0 not collected.
 */
public class CollectBean extends JsonBeanBase {

	private static final long serialVersionUID = -6993552668693252911L;

	private int status;

	public int getStatus() {
		return status;
	}
}
