package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Stand-in for an obfuscated copy of an HTTP client library: hands on to android-async-http.
 */
public class a_2 extends AsyncHttpClient {

	/** GET, with the params in the query. */
	public void a(String url, j params, ResponseHandlerInterface handler) {
		get(url, params, handler);
	}

	/** POST; multipart when a file is in the params. */
	public void b(String url, j params, ResponseHandlerInterface handler) {
		post(url, params, handler);
	}
}
