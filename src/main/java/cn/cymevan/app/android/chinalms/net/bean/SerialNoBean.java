package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of /user.pushReg.do: the device's serial number.
 */
public class SerialNoBean extends JsonBeanBase {

	private static final long serialVersionUID = 406156608517702168L;

	private String serialNo;

	public String getSerialNo() {
		return serialNo;
	}
}
