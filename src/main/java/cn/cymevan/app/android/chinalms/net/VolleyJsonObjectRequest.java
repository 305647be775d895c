/*
 * A Volley request that decodes the response body as UTF-8 text, parses it into a JSONObject and
 * hands the result to a listener. Three constructors choose the HTTP method: explicit, GET by
 * default, or POST with form parameters. For POST, Volley encodes those parameters into the body
 * through getParams. Parsing runs in parseNetworkResponse on a Volley worker thread;
 * deliverResponse then passes the parsed object to the listener.
 */
package cn.cymevan.app.android.chinalms.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//--------------------------------------------------------------
//类名	： VolleyJsonObjectRequest
//功能	： 转成json对象
//--------------------------------------------------------------
public class VolleyJsonObjectRequest extends Request<JSONObject> {
	/**
	 * Receives successes only; failures go to the error listener kept by the superclass. It is not
	 * null-checked, so a null listener fails at delivery.
	 */
	private Response.Listener<JSONObject> listener;
	/**
	 * Stays null for the GET and explicit-method constructors; Volley then sends no form body.
	 */
	private Map<String, String> params;

	//--------------------------------------------------------------
	// 构造方法 	： VolleyJsonObjectRequest
	// 功能    	： 指定请求方式的初始化方法[以请求方式、url、请求监听、错误监听形式构造方法]
	// 返回值  	： 无
	//--------------------------------------------------------------
	public VolleyJsonObjectRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	//--------------------------------------------------------------
	// 构造方法 	： VolleyJsonObjectRequest
	// 功能    	： 以url、请求监听、错误监听的默认发送请求方式的自定义类型的json对象请求构造方法
	// 返回值  	： 无
	//--------------------------------------------------------------
	public VolleyJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Method.GET is Volley's constant 0.
		this(Method.GET, url, listener, errorListener);
	}

	//--------------------------------------------------------------
	// 构造方法 	： VolleyJsonObjectRequest
	// 功能    	： 以url、请求参数、请求监听、错误监听的POST请求方式的自定义类型的json对象请求构造方法
	// 返回值  	： 无
	//--------------------------------------------------------------
	public VolleyJsonObjectRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, listener, errorListener);
		// Assigned after delegating because the chained constructor takes no params. For example,
		// {"page":"1"} is sent as the form body page=1, encoded in UTF-8 by Volley's default.
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		JSONObject result = null;
		try {
			// Any charset in the response headers is ignored; the bytes are always read as UTF-8.
			String jsonString = new String(response.data, "utf-8");
			// A body that is not a JSON object, such as "[1,2]" or an empty string, throws
			// JSONException here.
			result = new JSONObject(jsonString);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return Response.error(new ParseError(e1));
		} catch (JSONException e) {
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}
		// A body that fails to parse goes to the error listener. The cache entry comes from the
		// response headers.
		return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Volley calls this only for successful parses, on its delivery thread, which is the main
		// thread by default.
		listener.onResponse(response);
	}
}
