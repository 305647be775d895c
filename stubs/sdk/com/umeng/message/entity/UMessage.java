// Stand-in for Umeng push's com.umeng.message.entity.UMessage: a push message with the extra
// key/value pairs its sender attached.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

	public String title;
	public String text;
	public Map<String, String> extra = new HashMap<String, String>();
}
