/*
 * Second step of uploading one of the player's own levels. It reads the nonce, then posts a signed
 * "vote" request carrying the level name, the author and the level file from the Mine folder,
 * leaving the reply to VoteUploadHandler. Failed requests, JSON arrays, plain text bodies, parse
 * errors and a missing file all report uploadFinished(false) to the callback. The nonce is also
 * stored in LevelService.lastNonce.
 */
package com.mirivan.ragerunner;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VoteNonceHandler extends JsonHttpResponseHandler {

    final String levelName;
    final String author;
    final ActivityCallback callback;
    final AsyncHttpClient client;
	
	VoteNonceHandler(String levelName, String author, ActivityCallback callback, AsyncHttpClient client) {
		// A body that is not JSON counts as an answer that is not a JSON object, not as a failure.
		super(false);
		this.levelName = levelName;
		this.author = author;
		this.callback = callback;
		this.client = client;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        Log.i("LevelStorage", "Timeout fetching URL");
        callback.uploadFinished(false);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
		// Casting null to JSONObject selects the object overload, so all three failure forms share
		// one log line and one false report.
		onFailure(statusCode, headers, error, (JSONObject) null);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		onFailure(statusCode, headers, error, (JSONObject) null);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject object) {
        try {
            String nonce = String.valueOf(object.getInt("nonce"));
            LevelService.lastNonce = nonce;
            RequestParams rp = new RequestParams();
            rp.put("action", "vote");
            rp.put("level", levelName);
            rp.put("author", author);
            rp.put("nonce", nonce);
            // The signed string lists action, level, author and nonce in that order, unescaped,
            // and leaves out the file. For example, level "hill", author "abc" and nonce 7 give
            // "?action=vote&level=hill&author=abc&nonce=7".
            String unsignedString = "?action=vote&level=" + levelName + "&author=" + author + "&nonce=" + nonce;
            // If signing throws, the exception is only printed and the upload still goes out,
            // without a signature parameter.
            try {
                String signature = LevelService.signHmacSha1(unsignedString, "SIGNING_SECRET_PLACEHOLDER");
                rp.put("signature", signature);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            
            try {
                // RequestParams.put with a File throws FileNotFoundException right away when the
                // file is absent. The upload then stops here with a false report before any
                // request is sent.
                rp.put("file", new File("/sdcard/RageRunner/Mine/" + levelName + ".hcs"));
            } catch (FileNotFoundException e) {
                callback.uploadFinished(false);
                e.printStackTrace();
                return;
            }
            client.post(
            	AppConfig.apiUrl, 
                rp, 
                new VoteUploadHandler(this));
        } catch (JSONException e) {
            callback.uploadFinished(false);
        }
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        Log.i("LevelStorage", "Failed fetching URL");
        callback.uploadFinished(false);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		// A plain text body is handled like an unexpected array: it is logged and reported as
		// false.
		onSuccess(statusCode, headers, (JSONArray) null);
	}
}
