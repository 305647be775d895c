package cn.cymevan.app.android.chinalms.net.bean;

import java.io.Serializable;

/**
 * One play-time record of /user.batchHis.do: video id, start, end and played length. Only Gson
 * reads it, so the field names are the JSON keys.
 */
public class TimeLenDataBean implements Serializable {

	private static final long serialVersionUID = -8588138443112458292L;

	private String id;
	private String start;
	private String end;
	private String len;

	public TimeLenDataBean(String id, String start, String end, String len) {
		this.id = id;
		this.start = start;
		this.end = end;
		this.len = len;
	}
}
