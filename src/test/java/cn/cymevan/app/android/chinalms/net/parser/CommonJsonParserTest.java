/*
 * Builds replies in the signed envelope by hand and passes them to CommonJsonParser.parse with
 * CheckVersionBean as the target. A valid signature with code 10000 fills the bean from data, a
 * wrong or absent env yields null, and any other code fills only code and message.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevan.app.android.chinalms.net.bean.CheckVersionBean;

/** The reply envelope {"enc": json text, "env": MD5(enc + "&" + salt)} as CommonJsonParser reads it. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsonParserTest {

	private static String reply(String enc, String env) throws Exception {
		// JSONObject.toString escapes the enc text, so the parser must read enc as a string before
		// parsing the JSON inside it.
		return new JSONObject().put("enc", enc).put("env", env).toString();
	}

	@Test
	public void goodSignatureGivesTheBeanWithItsData() throws Exception {
		String enc = "{\"error\":{\"code\":\"10000\",\"message\":\"成功\"},\"data\":{\"versionCode\":\"7\",\"updatePath\":\"http://h/a.apk\"}}";
		// MD5(enc + "&SIGNATURE_SALT_PLACEHOLDER")
		String reply = reply(enc, "9de3ffb7a66dd11e8d9d1a134857c779");
		CheckVersionBean bean = (CheckVersionBean) new CommonJsonParser().parse(reply, CheckVersionBean.class);
		assertEquals("10000", bean.getCode());
		assertEquals("成功", bean.getMessage());
		assertEquals("7", bean.getVersionCode());
		assertEquals("http://h/a.apk", bean.getUpdatePath());
	}

	@Test
	public void wrongOrMissingSignatureGivesNull() throws Exception {
		String enc = "{\"error\":{\"code\":\"10000\",\"message\":\"\"},\"data\":{\"versionCode\":\"7\"}}";
		// MD5(enc + "&other"): signed with another salt
		assertNull(new CommonJsonParser().parse(reply(enc, "fadfc689699d78ef7e960c51f1e2d24a"), CheckVersionBean.class));
		// The second case has no env key at all.
		assertNull(new CommonJsonParser().parse(new JSONObject().put("enc", enc).toString(), CheckVersionBean.class));
	}

	@Test
	public void otherCodeGivesOnlyCodeAndMessage() throws Exception {
		String enc = "{\"error\":{\"code\":\"10008\",\"message\":\"用户不存在\"},\"data\":{\"versionCode\":\"7\"}}";
		// This digest is accepted, as the non-null bean shows, so the missing versionCode comes
		// from code 10008 and not from a rejected signature.
		String reply = reply(enc, "78ccc561361fabed3c95d0746ef04c87");
		CheckVersionBean bean = (CheckVersionBean) new CommonJsonParser().parse(reply, CheckVersionBean.class);
		assertEquals("10008", bean.getCode());
		assertEquals("用户不存在", bean.getMessage());
		assertNull(bean.getVersionCode());
	}
}
