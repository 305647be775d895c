package cn.cymevan.app.android.chinalms.net.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.cymevan.app.android.chinalms.net.bean.CheckVersionBean;
import cn.cymevan.app.android.utils.CommonUtil;

/** The reply envelope {"enc": json text, "env": MD5(enc + "&" + salt)} as CommonJsonParser reads it. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsonParserTest {

	private static String reply(String enc, String env) throws Exception {
		return new JSONObject().put("enc", enc).put("env", env).toString();
	}

	private static String signed(String enc) throws Exception {
		return reply(enc, CommonUtil.mD5crypt(enc + "&SIGNATURE_SALT_PLACEHOLDER"));
	}

	@Test
	public void goodSignatureGivesTheBeanWithItsData() throws Exception {
		String enc = "{\"error\":{\"code\":\"10000\",\"message\":\"成功\"},\"data\":{\"versionCode\":\"7\",\"updatePath\":\"http://h/a.apk\"}}";
		CheckVersionBean bean = (CheckVersionBean) new CommonJsonParser().parse(signed(enc), CheckVersionBean.class);
		assertEquals("10000", bean.getCode());
		assertEquals("成功", bean.getMessage());
		assertEquals("7", bean.getVersionCode());
		assertEquals("http://h/a.apk", bean.getUpdatePath());
	}

	@Test
	public void wrongOrMissingSignatureGivesNull() throws Exception {
		String enc = "{\"error\":{\"code\":\"10000\",\"message\":\"\"},\"data\":{\"versionCode\":\"7\"}}";
		assertNull(new CommonJsonParser().parse(reply(enc, CommonUtil.mD5crypt(enc + "&other")), CheckVersionBean.class));
		assertNull(new CommonJsonParser().parse(new JSONObject().put("enc", enc).toString(), CheckVersionBean.class));
	}

	@Test
	public void otherCodeGivesOnlyCodeAndMessage() throws Exception {
		String enc = "{\"error\":{\"code\":\"10008\",\"message\":\"用户不存在\"},\"data\":{\"versionCode\":\"7\"}}";
		CheckVersionBean bean = (CheckVersionBean) new CommonJsonParser().parse(signed(enc), CheckVersionBean.class);
		assertEquals("10008", bean.getCode());
		assertEquals("用户不存在", bean.getMessage());
		assertNull(bean.getVersionCode());
	}
}
