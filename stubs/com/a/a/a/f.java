package com.a.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Stand-in for an obfuscated copy of an HTTP client library's plain handler: a_() on a 2xx answer,
 * a(Throwable) on failure.
 */
public abstract class f extends AsyncHttpResponseHandler {

	public abstract void a_();

	public abstract void a(Throwable error);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
		a_();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		a(error);
	}
}
