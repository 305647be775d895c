/*
 * A Volley StringRequest whose form body comes from NetWorkApi.sortPostParamsOf, applied to the
 * params held at construction; Volley asks getParams for the body of a POST.
 */
package unnamed;

import cn.cymevan.app.android.chinalms.net.NetWorkApi;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * NetWorkApi's unsigned POST: the form body is the params as given, without env.
 */
public class UnverifiedPostRequest extends StringRequest {

	final NetWorkApi api;
	final Map<String, String> params;

	public UnverifiedPostRequest(NetWorkApi api, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, listener, errorListener);
		this.api = api;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// This runs on each call, and the stored map goes through NetWorkApi rather than being
		// sent directly.
		return NetWorkApi.sortPostParamsOf(api, params);
	}
}
