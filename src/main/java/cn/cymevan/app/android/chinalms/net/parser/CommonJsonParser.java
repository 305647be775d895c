/*
 * Generic form of the response parsing, typed by the bean class passed in. The response must be an
 * object whose "enc" string holds the real JSON and whose "env" string signs it. Only when
 * verifySignature passes is "enc" parsed and its error code checked. On success the "data" object
 * is mapped by Gson, and otherwise an empty instance of the class is created; code and message are
 * then set on it. Every failure path yields null.
 */
package cn.cymevan.app.android.chinalms.net.parser;

import android.text.TextUtils;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.chinalms.net.NetConstValue;
import cn.cymevan.app.android.chinalms.net.bean.JsonBeanBase;
import cn.cymevan.app.android.utils.CommonUtil;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public class CommonJsonParser<T extends JsonBeanBase>{

	public T parse(String json, Class<? extends T> cl){
		T data = null; 
		if(!TextUtils.isEmpty(json)){
			SystemLog.debug("CommonJsonParser", "parse", "response : " + json);
			try{
				JSONObject envelope = new JSONObject(json);	
				// A bad or missing signature skips parsing entirely, so parse returns null rather
				// than a bean.
				if(verifySignature(envelope)){
					String enc = envelope.getString("enc");
					JSONObject o = new JSONObject(enc);
					JSONObject error = o.getJSONObject("error");
					String value = error.getString("code");
					String message = error.getString("message");
					if (NetConstValue.ERROR_CODE_SUCCESS.equals(value)) {
						data = parseBean(o , cl);
					} else {
						data = createEmptyBean(cl);
					}
					data.setMessage(message);
					data.setCode(value);	
				}
			}catch(Exception e){
				SystemLog.error("CommonJsonParser", "parse", e.toString());
			}
		}
		return data;
	}
	
	private T parseBean(JSONObject jsonObject , Class<? extends T> cl){
		T data = null;
		try{
			if(jsonObject.has("data"))
			{
				GsonBuilder gson = new GsonBuilder();
				data = gson.create().fromJson(jsonObject.getJSONObject("data").toString(), cl);
			}else{
				// A success response with no "data" key still yields a bean built by the class's
				// no-arg constructor; if that constructor is missing or not accessible, the
				// exception is logged and null is returned.
				data = cl.newInstance();
			}
		}catch(Exception e ){
			SystemLog.error("CommonJsonParser", "parse", e.toString());
		}
		return data;
	}
	
	private T createEmptyBean(Class<? extends T> cl){
		T bean = null;
		try {
			bean = cl.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	// "env" must be the MD5 of "enc" joined with the salt by "&"
	private boolean verifySignature(JSONObject o){
		boolean flag = false;
		try{
			if(o.has("enc") && o.has("env")){
				String enc = o.getString("enc");
				if(TextUtils.isEmpty(enc)){
					return flag;
				}
				String env = o.getString("env");
				if(TextUtils.isEmpty(env)){
					return flag;
				}
				StringBuilder sb = new StringBuilder();
				sb.append(enc).append("&").append("SIGNATURE_SALT_PLACEHOLDER");
				String signature = CommonUtil.mD5crypt(sb.toString());
				// The comparison is case-sensitive, so env must equal the exact string mD5crypt
				// returns.
				if(signature.equals(env)){
					flag = true;
				}
			}
		}catch(Exception e){
			SystemLog.error("CommonJsonParser","check", e.toString());
		}
		return flag;
	}
	
}
