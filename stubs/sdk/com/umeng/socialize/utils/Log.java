// Stand-in for Umeng social's com.umeng.socialize.utils.Log: only its LOG switch, which the app
// turns off.
package com.umeng.socialize.utils;

public class Log {

	public static boolean LOG = true;
}
