package com.mirivan.ragerunner;

import android.util.Log;

import com.a.a.a.a_2;
import com.a.a.a.i;
import com.a.a.a.j;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

final class VoteNonceHandler extends i {

    final String levelName;
    final String author;
    final ActivityCallback callback;
    final a_2 client;
	
	VoteNonceHandler(String levelName, String author, ActivityCallback callback, a_2 client) {
		this.levelName = levelName;
		this.author = author;
		this.callback = callback;
		this.client = client;
	}

	@Override
	public final void a(Throwable error) {
        Log.i("LevelStorage", "Timeout fetching URL");
        callback.setEnabled(false);
	}

	@Override
	public final void a(JSONObject object) {
        try {
            String nonce = String.valueOf(object.getInt("nonce"));
            LevelService.lastNonce = nonce;
            j rp = new j();
            rp.a("action", "vote");
            rp.a("level", levelName);
            rp.a("author", author);
            rp.a("nonce", nonce);
            String unsignedString = "?action=vote&level=" + levelName + "&author=" + author + "&nonce=" + nonce;
            try {
                String signature = LevelService.signHmacSha1(unsignedString, "SIGNING_SECRET_PLACEHOLDER");
                rp.a("signature", signature);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            
            try {
                rp.a("file", new File("/sdcard/RageRunner/Mine/" + levelName + ".hcs"));
            } catch (FileNotFoundException e) {
                callback.setEnabled(false);
                e.printStackTrace();
                return;
            }
            client.b(
            	AppConfig.apiUrl, 
                rp, 
                new VoteUploadHandler(this));
        } catch (JSONException e) {
            callback.setEnabled(false);
        }
	}

	@Override
	public final void b() {
        Log.i("LevelStorage", "Failed fetching URL");
        callback.setEnabled(false);
	}
}
