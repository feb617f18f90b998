/*
 * Volley request that sends an HTTP DELETE and uses Gson to parse the JSON reply into an instance
 * of the given class. getUrl writes the parameter map into the query string, and getParams also
 * returns that map. Volley calls parseNetworkResponse on a worker thread, where decoding and
 * syntax failures become ParseError for the error listener. A successful object then reaches the
 * listener through deliverResponse. The retry policy sets a 15 second socket timeout.
 */
package com.jalmetor.allcollection.network;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonDeleteRequest<T> extends Request<T> {
	private static final int SOCKET_TIMEOUT = 15 * 1000; // 15 seconds
	
	private Gson mGson;
    private Class<T> mJavaClass;
    private final Response.Listener<T> mListener;
	/**
	 * Source of the query parameters; when null, the URL is left unchanged.
	 */
	private final Map<String, String> mRequestBody;
	
	/**
     * Make a DELETE request and return a parsed object from JSON.
     *
     * @param url URL of the request to make
     * @param clazz Relevant class object, for Gson's reflection
     * @param requestBody Map of request parameters
     */
    public GsonDeleteRequest(String url, Class<T> clazz, Map<String, String> requestBody,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
    	super(Method.DELETE, url, errorListener);
    	this.mGson = new Gson();
        this.mJavaClass = clazz;
        this.mListener = listener;
		this.mRequestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
    
    @Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mRequestBody;
	}

    /**
     * DELETE carries no body, so the parameters go in the query string.
     */
    @Override
    public String getUrl() {
        // Rebuilds from the base URL on every call, so repeated calls by Volley never append the
        // same parameters twice. Uri.Builder percent-encodes keys and values, so a base of /items
        // with id=5 gives /items?id=5. Parameter order follows the map's iteration order.
        Uri.Builder builder = Uri.parse(super.getUrl()).buildUpon();
        if (mRequestBody != null) {
            for (Map.Entry<String, String> entry : mRequestBody.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.toString();
    }
    
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
		try {
			// The charset comes from the Content-Type header, falling back to Volley's default
			// when none is given. An unknown charset name throws UnsupportedEncodingException,
			// which is reported as ParseError.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// Malformed JSON throws JsonSyntaxException. An empty body makes Gson return null,
			// which is still delivered as a success.
			T parsedGSON = mGson.fromJson(jsonString, mJavaClass);
			// parseCacheHeaders builds the cache entry from the response headers, so caching
			// follows the server's cache headers.
			result = Response.success(parsedGSON, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
    }
   
    /**
	 * 设置请求时间
	 */
	@Override
	public RetryPolicy getRetryPolicy() {
		// Volley reads the socket timeout and retry decision from this policy. It is built fresh
		// on every call with 15 000 ms, a retry count of 1 and a backoff multiplier of 1.0.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT,
				1,
				1.0F);
		return retryPolicy;
	}
}
