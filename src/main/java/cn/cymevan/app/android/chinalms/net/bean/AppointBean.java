package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /live.appoint.do: 1 booked, 0 not booked.
 */
public class AppointBean extends JsonBeanBase {

	private static final long serialVersionUID = 5470614261052142824L;

	private int status;

	public int getStatus() {
		return status;
	}
}
