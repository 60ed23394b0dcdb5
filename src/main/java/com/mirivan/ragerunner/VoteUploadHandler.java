/*
 * Turns the reply to the level upload into the final result, reaching the callback through the
 * nonce handler that started the upload. Any success response reports uploadFinished(true), and
 * any failure reports false.
 */
package com.mirivan.ragerunner;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class VoteUploadHandler extends AsyncHttpResponseHandler {

    final VoteNonceHandler parent;
    
    VoteUploadHandler(VoteNonceHandler parent) {
        this.parent = parent;
    }

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
		parent.callback.uploadFinished(false);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] body) {
		parent.callback.uploadFinished(true);
	}
}
