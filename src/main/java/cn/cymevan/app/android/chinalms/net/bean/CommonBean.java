/*
 * Adds no fields beyond JsonBeanBase; it declares only its own serialVersionUID.
 */
package cn.cymevan.app.android.chinalms.net.bean;

public class CommonBean extends JsonBeanBase {

	private static final long serialVersionUID = -5407685655545129284L;

}
