// Stand-in for Umeng push's com.umeng.message.IUmengRegisterCallback: told the device's
// registration id once PushAgent.enable has registered the device.
package com.umeng.message;

public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
