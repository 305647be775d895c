package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /user.addPoint.do: the points just added ("0" for none).
 */
public class AddPointBean extends JsonBeanBase {

	private static final long serialVersionUID = 8074270124662468795L;

	private String myPoint;

	public String getMyPoint() {
		return myPoint;
	}
}
