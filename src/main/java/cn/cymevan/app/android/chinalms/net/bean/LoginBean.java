package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /user.login.do: the user's ucode.
 */
public class LoginBean extends JsonBeanBase {

	private static final long serialVersionUID = -8286475232374167830L;

	private String ucode;

	public String getUcode() {
		return ucode;
	}
}
