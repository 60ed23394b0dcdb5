/*
 * Second step of rating a level. It reads the nonce from the response, then posts a "rate" request
 * with the level id, the vote, the player and an HMAC signature, leaving the reply to
 * RateUploadHandler. The nonce is also stored in LevelService.lastNonce.
 */
package com.mirivan.ragerunner;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

final class RateNonceHandler extends JsonHttpResponseHandler {
    final Long levelId; 
    final boolean vote;
    final String player;
    final AsyncHttpClient client;
	
	RateNonceHandler(Long levelId, boolean vote, String player, AsyncHttpClient client) {
		// A body that is not JSON counts as an answer that is not a JSON object, not as a failure.
		super(false);
		this.levelId = levelId;
		this.vote = vote;
		this.player = player;
		this.client = client;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject object) {
        try {
            // getInt throws JSONException when "nonce" is missing or not a number. The empty catch
            // at the end then means no rate request is sent.
            String nonce = String.valueOf(object.getInt("nonce"));
            LevelService.lastNonce = nonce;
            RequestParams rp = new RequestParams();
            rp.put("action", "rate");
            rp.put("id", levelId.toString());
            rp.put("nonce", nonce);
            String voteStr = (vote ? "1" : "0");
            rp.put("vote", voteStr);
            rp.put("player", player);
            // The signed string covers action, id, vote and nonce in that order, but not the
            // player. For example, id 42 with a good vote and nonce 7 gives
            // "?action=rate&id=42&vote=1&nonce=7". Changing the order or format changes the
            // signature.
            String unsignedRateString = "?action=rate&id=" + levelId.toString() + "&vote=" + voteStr + "&nonce=" + nonce;
            // If signing throws, the exception is only printed and the request is still posted,
            // just without a signature parameter.
            try {
                String signature = LevelService.signHmacSha1(unsignedRateString, "SIGNING_SECRET_PLACEHOLDER");
                rp.put("signature", signature);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            
            client.post(
            	AppConfig.apiUrl, 
                rp, 
                new RateUploadHandler(this));
        } catch (JSONException e) {
        }
	}
}
