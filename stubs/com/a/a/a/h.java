package com.a.a.a;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Stand-in for an obfuscated copy of an HTTP client library's binary handler: a(byte[]) with the
 * body, a(Throwable) when no answer came, b(Throwable) on an error status or a content type that
 * is not allowed.
 */
public abstract class h extends BinaryHttpResponseHandler {

	public h(String[] allowedContentTypes) {
		super(allowedContentTypes);
	}

	public abstract void a(byte[] body);

	public abstract void a(Throwable error);

	public abstract void b(Throwable error);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
		a(body);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		if (statusCode == 0) {
			a(error);
		} else {
			b(error);
		}
	}
}
