/*
 * Builds and sends the app's HTTP requests through Volley. GET URLs and signed POST parameters are
 * made the same way: sort the keys, join "name=value" with "&", append "&" plus the salt, and put
 * the MD5 of that string in the env parameter. Signatures use the raw values, while what goes on
 * the wire is URL-encoded. Public static wrappers give the POST request classes access to the
 * private signing and sorting methods.
 */
package cn.cymevan.app.android.chinalms.net;

import cn.cymevan.app.android.chinalms.log.SystemLog;
import cn.cymevan.app.android.utils.CommonUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.BytesRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UnverifiedPostRequest;
import unnamed.VerifiedPostRequest;

public class NetWorkApi {

	/**
	 * Example: {b:"x y", a:"1"} gives ?a=1&b=x+y&env=MD5("a=1&b=x y&YOUR_SIGN_SALT"), because
	 * URLEncoder turns a space into "+" only in the URL part.
	 */
	private String buildGetUrl(String apiName, Map<String,String> mapParams) {
		
		StringBuffer buffer = new StringBuffer();
		buffer.append(NetConstValue.HOST_BASE_URL).append(apiName);
		
		//如果是通过map拼接参数列表
		String tmpParams="";
		String paramsUrl="";
		
		// A null or empty map gives the bare URL with no "?" and no env.
		if (mapParams != null && mapParams.size() > 0) {

			//对key进行排序
			List<String> keys = new ArrayList<String>();
			for(Map.Entry<String, String> paramItem:mapParams.entrySet()){
				keys.add(paramItem.getKey());
			}
			Collections.sort(keys);
						
			StringBuffer bufTmp = new StringBuffer();
			StringBuffer bufParamsUrl = new StringBuffer();
			
			for (int i = 0; i < keys.size(); i++) {
				String name = keys.get(i);
				bufTmp.append(name);
				bufParamsUrl.append(name);
				bufTmp.append("=");
				bufParamsUrl.append("=");
				bufTmp.append(mapParams.get(name));
				
				try {
					bufParamsUrl.append(URLEncoder.encode(mapParams.get(name), "UTF-8"));
				} catch (Exception e) {}
							
				if (i < keys.size() - 1) {
					bufTmp.append("&");
					bufParamsUrl.append("&");
				}
			}
				
			tmpParams = bufTmp.toString();
			paramsUrl = bufParamsUrl.toString();
			
			String temp = "";
			try {			
				buffer.append("?");
				buffer.append(paramsUrl);
				
				// The signature covers the unencoded text, so the server must decode values before
				// checking it.
				temp = CommonUtil.mD5crypt(tmpParams + "&" + "YOUR_SIGN_SALT");
				
				buffer.append("&" + NetConstValue.ENV + "=" + temp);
				
			} catch (Exception e) {
				SystemLog.error("NetWorkApi", "buildUrl", e.toString());
			}
		}
		
		return buffer.toString();	
	}
	
	private String buildUrl(String apiName) {
		return NetConstValue.HOST_BASE_URL+ apiName;
	}
	
	/**
	 * Static bridge that takes the instance explicitly, so code outside this class can use the
	 * private signer.
	 */
	public static Map signPostParamsOf(NetWorkApi instance, Map mapParams){
		return instance.signPostParams(mapParams);
	} 
	
	/**
	 * Returns a new map holding the URL-encoded values plus env. The input map is not changed.
	 * Null or empty input returns an empty map with no env.
	 */
	private  Map<String,String> signPostParams(Map<String,String> mapParams){
		Map<String,String> retMap = new HashMap<String,String>();
		
		if(mapParams == null || mapParams.size()==0){
			return retMap;
		}
		
		//如果是通过map拼接参数列表
		String tmpParams="";
		
		//对key进行排序
		List<String> keys = new ArrayList<String>();
		if (mapParams != null && mapParams.size() > 0) {
			for(Map.Entry<String, String> item:mapParams.entrySet()){
				keys.add(item.getKey());
			}
			// Sorting fixes the order of the signature string only; the returned HashMap keeps no
			// order.
			Collections.sort(keys);
		}
		
		StringBuffer buf = new StringBuffer();		
		for (int i = 0; i < keys.size(); i++) {
			if(i != 0){
				buf.append("&");
			}
			
			String name = keys.get(i);
			buf.append(name+"="+mapParams.get(name));
			try {	//对map数据进行URL编码.
				retMap.put(name, URLEncoder.encode(mapParams.get(name),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		tmpParams = buf.toString();
		SystemLog.debug("NetWorkApi", "buildPostPrams", "tmpParams: " + tmpParams);
		retMap.put(NetConstValue.ENV, CommonUtil.mD5crypt(tmpParams + "&" + "YOUR_SIGN_SALT"));
	
		return retMap;
	}
	
	public static Map sortPostParamsOf(NetWorkApi instance, Map mapParams){
		return instance.sortParams(mapParams);
	} 
	
	/**
	 * Copies each entry unchanged, neither encoded nor signed, into a new HashMap.
	 */
	private  Map<String,String> sortParams(Map<String,String> mapParams){
		Map<String,String> retMap = new HashMap<String,String>();
		
		if(mapParams == null || mapParams.size()==0){
			return retMap;
		}
		
		//对key进行排序
		List<String> keys = new ArrayList<String>();
		if (mapParams != null && mapParams.size() > 0) {
			for(Map.Entry<String, String> item:mapParams.entrySet()){
				keys.add(item.getKey());
			}
			Collections.sort(keys);
		}
		
		for (int i = 0; i < keys.size(); i++) {
			String name = keys.get(i);
			retMap.put(name, mapParams.get(name));
		}
		
		return retMap;
	}
	
	public void doReqHttpPost(final String apiName, Map<String, String> mapParams, final Response.Listener<String> netListener,final Response.ErrorListener errListener) {
		String url = buildUrl(apiName);
		VerifiedPostRequest postReq = new VerifiedPostRequest(this,Method.POST, url, netListener,errListener,mapParams);
		
		try {
			SystemLog.debug("NetWorkApi", "doReqHttpPost", "url: " + url);
			// getBody is called here only to log the body; the request is then queued as built.
			SystemLog.debug("NetWorkApi", "doReqHttpPost", "body: " + new String(postReq.getBody()));
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		
		VolleyHelper.addRequest(postReq, null);
	}
	
	public void doReqHttpPostWithoutVerify(final String apiName, Map<String, String> mapParams, final Response.Listener<String> netListener,final Response.ErrorListener errListener) {
		String url = buildUrl(apiName);
		UnverifiedPostRequest postReq = new UnverifiedPostRequest(this,Method.POST, url, netListener,errListener,mapParams);
			
		try {
			SystemLog.debug("NetWorkApi", "doReqHttpPostWithoutVerify", "url: " + url);
			SystemLog.debug("NetWorkApi", "doReqHttpPostWithoutVerify", "body: " + new String(postReq.getBody()));
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		
		VolleyHelper.addRequest(postReq, null);
	}
	
	public void doReqHttpGet(final String apiName, Map<String, String> mapParams, final Response.Listener<String> netListener,final Response.ErrorListener errListener) {
		// GET parameters and their env signature go into the URL itself.
		String url = buildGetUrl(apiName, mapParams);
		SystemLog.debug("NetWorkApi", "doReqHttpGet", "url: " + url);
		VolleyHelper.addRequest(new StringRequest(Method.GET, url,netListener, errListener), null);
	}
	
	public void UpdateVersion(final Response.Listener<String> netListener,final Response.ErrorListener errListener) {
		
	}

	/**
	 * The URL is used as given, with no base host and no signature, and the response arrives as
	 * raw bytes.
	 */
	public void DownloadApk(String url,final Response.Listener<byte[]> netListener,final Response.ErrorListener errListener){
		BytesRequest bytesRequest = new BytesRequest(Method.GET, url, netListener, errListener);
		SystemLog.debug("NetWorkApi", "DownloadApk", "url: " + url);
		SystemLog.debug(bytesRequest.toString());
		VolleyHelper.addRequest(bytesRequest, null);
	}
}
