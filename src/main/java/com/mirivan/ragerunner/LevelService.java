/*
 * Static entry points for the level server. Each builds query parameters around an "action" value,
 * sends a request to AppConfig.apiUrl and leaves the reply to a response handler. Rating and
 * voting first ask for a nonce, and their handlers then sign and post the real request. levels
 * holds the list that downloadLevel searches, and lastNonce is written by the nonce handlers.
 */
package com.mirivan.ragerunner;

import android.util.Base64;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class LevelService {
	static String lastNonce;
	public static List levels = new ArrayList();
	
	public static void rateLevel(AsyncHttpClient client, Long levelId, boolean isGood, String userId)
	{
    	RequestParams rp = new RequestParams();
    	rp.put("action", "nonce");
		client.get(
				AppConfig.apiUrl, 
				rp, 
				new RateNonceHandler(levelId, isGood, userId, client));
	}
	
	public static void voteLevel(AsyncHttpClient client, String levelName, String userId, ActivityCallback callback)
	{
		RequestParams rp = new RequestParams();
    	rp.put("action", "nonce");
		client.get(AppConfig.apiUrl, rp, 
				new VoteNonceHandler(levelName, userId, callback, client));
	}
	
	public static void fetchLevelList(AsyncHttpClient client, String levelFilter, ActivityCallback callback)
	{
    	// A null filter is sent as an empty uuid value rather than leaving the parameter out.
    	if (levelFilter == null)
    		levelFilter = "";
    	RequestParams rp = new RequestParams();
		rp.put("action", "levels");
		rp.put("uuid", levelFilter);
		client.get(AppConfig.apiUrl, rp, new LevelListHandler(callback));
	}
	
	public static void downloadLevel(AsyncHttpClient client, long l, ActivityCallback callback)
	{
		Level l_obj = null;
    	// Linear search by id in which the first match wins, so only levels present in the cached
    	// list can be downloaded.
    	for (int i = 0; i < levels.size(); i++)
    	{
    		Level candidate = (Level) levels.get(i);
    		if (candidate.id == l)
    		{
    			l_obj = candidate;
    			break;
    		}
    	}
    	// An unknown id is only logged and the callback is never called, so the caller gets no
    	// downloadFinished for it.
    	if (l_obj == null)
    	{
    		Log.w("LevelStorage", "The level did not exist, not downloading");
    		return;
    	}
    	String levelName = l_obj.name;
    	String fileName = Level.buildFileName(levelName, l);
    	
    	RequestParams rp = new RequestParams();
        rp.put("action", "level");
        rp.put("id", String.valueOf(l));
        client.get(
            AppConfig.apiUrl,
            rp, 
    		new LevelDownloadHandler(new String[] {"application/binary"}, fileName, callback));
	}
	
    public static String signHmacSha1(String value, String secretKey)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        // Returns the Base64 HMAC-SHA1 of value, keyed by secretKey, with both taken as UTF-8
        // bytes. NO_WRAP keeps the result on one line with no trailing newline, so it fits into a
        // request parameter as is.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), mac.getAlgorithm()));
        return Base64.encodeToString(mac.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
