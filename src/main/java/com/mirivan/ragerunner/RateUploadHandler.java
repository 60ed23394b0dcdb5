/*
 * Receives the reply to the rate request and ignores both success and failure, so nothing reports
 * whether the rating was stored.
 */
package com.mirivan.ragerunner;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class RateUploadHandler extends AsyncHttpResponseHandler {

    final RateNonceHandler parent;
    
    RateUploadHandler(RateNonceHandler parent)
    {
        this.parent = parent;
    }

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
	}
}
