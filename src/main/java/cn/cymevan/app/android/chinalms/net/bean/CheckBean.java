package cn.cymevan.app.android.chinalms.net.bean;

/**
 * Reply of CheckJsonParser; no data field is read.
 */
public class CheckBean extends JsonBeanBase {

	private static final long serialVersionUID = -6732061160799017047L;

}
