package com.a.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for an obfuscated copy of an HTTP client library's JSON handler: a(JSONObject) with a
 * JSON-object body, a(Throwable) when the request fails, b() when the body is not a JSON object,
 * a() once the request is over, whatever came of it.
 */
public abstract class i extends JsonHttpResponseHandler {

	public i() {
		// A body that is not JSON counts as an answer that is not a JSON object, not as a failure.
		super(false);
	}

	public abstract void a(JSONObject response);

	public void a(Throwable error) {
	}

	public void b() {
	}

	public void a() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(response);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		b();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		b();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
		a(error);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
		a(error);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		a(error);
	}

	@Override
	public final void onFinish() {
		a();
	}
}
