package com.a.a.a;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for an obfuscated copy of an HTTP client library's request parameters: hands on to
 * android-async-http.
 */
public class j extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
