package com.mirivan.ragerunner;

import com.a.a.a.a_2;
import com.a.a.a.i;
import com.a.a.a.j;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

final class RateNonceHandler extends i {
    final Long levelId; 
    final boolean vote;
    final String player;
    final a_2 client;
	
	RateNonceHandler(Long levelId, boolean vote, String player, a_2 client) {
		this.levelId = levelId;
		this.vote = vote;
		this.player = player;
		this.client = client;
	}

	@Override
	public final void a(JSONObject object) {
        try {
            String nonce = String.valueOf(object.getInt("nonce"));
            LevelService.lastNonce = nonce;
            j rp = new j();
            rp.a("action", "rate");
            rp.a("id", levelId.toString());
            rp.a("nonce", nonce);
            String voteStr = (vote ? "1" : "0");
            rp.a("vote", voteStr);
            rp.a("player", player);
            String unsignedRateString = "?action=rate&id=" + levelId.toString() + "&vote=" + voteStr + "&nonce=" + nonce;
            try {
                String signature = LevelService.signHmacSha1(unsignedRateString, "SIGNING_SECRET_PLACEHOLDER");
                rp.a("signature", signature);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            
            client.b(
            	AppConfig.apiUrl, 
                rp, 
                new RateUploadHandler(this));
        } catch (JSONException e) {
        }
	}
}
