package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

/**
 * The reply's error part: code ("10000" on success) and message. Every reply bean extends it.
 */
public class JsonBeanBase implements Serializable {

	private static final long serialVersionUID = 2154317157832907837L;

	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
