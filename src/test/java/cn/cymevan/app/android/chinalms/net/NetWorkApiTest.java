/*
 * Starts a JDK HttpServer on a free loopback port and points the JVM's http.proxyHost and
 * http.proxyPort at it, so the GET that NetWorkApi builds arrives there whatever host it names.
 * The handler records the raw path and query and answers 200 with no body. Each test compares that
 * recorded line with the expected signed form, and tearDown stops the server and clears both
 * properties.
 */
package cn.cymevan.app.android.chinalms.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import cn.cymevan.app.android.chinalms.AppTestSupport;

/** NetWorkApi's signed GET, as a server sees it. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkApiTest {

	/**
	 * The list is synchronized because the server's handler thread adds to it while the test
	 * thread reads it.
	 */
	private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	private String send(Map<String, String> params) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen.add(exchange.getRequestURI().getRawPath() + "|" + exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Either listener sets done, so the wait ends on a reply or an error alike; only what the
		// server saw is checked.
		final boolean[] done = new boolean[1];
		new NetWorkApi().doReqHttpGet("/user.test.do", params, new Response.Listener<String>() {
			public void onResponse(String s) { done[0] = true; }
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError e) { done[0] = true; }
		});
		AppTestSupport.idleUntil(() -> done[0]);
		return seen.get(0);
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void signedGetSortsKeysEncodesValuesAndSignsTheRawPairs() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("word", "新 闻&");
		params.put("Key", "a");
		params.put("count", "8");
		// HashMap order is arbitrary, so the expected query shows NetWorkApi sorting keys itself:
		// "Key" comes before "count" because uppercase letters sort first in String order. The
		// space becomes "+" and the "&" becomes "%26".
		String request = send(params);
		// env = MD5("Key=a&count=8&word=新 闻&&YOUR_SIGN_SALT"), the pairs unencoded, then the salt
		assertEquals("/CmvOmi/user.test.do|Key=a&count=8&word=%E6%96%B0+%E9%97%BB%26&env=bebc739facc9bf89e529ffe832440686", request);
	}

	@Test
	public void getWithoutParamsHasNoQueryAndNoSignature() throws Exception {
		String request = send(new HashMap<String, String>());
		// getRawQuery returns null when the URI has no query part, which is what the "|null"
		// suffix records.
		assertEquals("/CmvOmi/user.test.do|null", request);
		assertFalse(request.contains("env"));
	}
}
