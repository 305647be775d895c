// Stand-in for Umeng push's com.umeng.message.UmengRegistrar: reads the registration id that
// PushAgent.enable keeps.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	/** The kept registration id; "" before the device is registered. */
	public static String getRegistrationId(Context context) {
		return PushAgent.getPrefs(context).getString(PushAgent.KEY_REGISTRATION_ID, "");
	}
}
