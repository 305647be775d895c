/*
 * Volley request that hands the raw response body bytes to a listener, without parsing them.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class BytesRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    
    public BytesRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public BytesRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }
    
    @Override
    protected void deliverResponse(byte[] response) {
        // Passes the bytes to the listener given at construction.
        mListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is passed on unchanged. The cache entry is built from the response headers so
        // that Volley can cache the result.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
